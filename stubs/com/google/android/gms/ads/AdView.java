package com.google.android.gms.ads;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
public class AdView extends View {
	public AdView(Context c, AttributeSet a) { super(c, a); }
	public void loadAd(AdRequest r) {}
	public void pause() {}
	public void resume() {}
}
