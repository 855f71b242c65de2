package com.caldetro.Photofashion.fragment.collage;
// SKELETON: to be written
import android.graphics.drawable.BitmapDrawable;
public class FilmStrip extends BaseFragment {
	public void save() {}
	public void setBackground(BitmapDrawable d) {}
	public void setBackgroundColor(int c) {}
	public void button_HorizontalClicked() {}
	public void button_verticalClicked() {}
}
