package com.caldetro.Photofashion;
// SKELETON: to be written
import android.support.v4.app.FragmentActivity;
public class SaveActivity extends FragmentActivity {
	public void addStickerToSaveFragment() {}
}
