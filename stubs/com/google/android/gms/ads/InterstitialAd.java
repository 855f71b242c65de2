package com.google.android.gms.ads;
import android.content.Context;
public class InterstitialAd {
	public InterstitialAd(Context c) {}
	public void setAdUnitId(String id) {}
	public void loadAd(AdRequest r) {}
	public boolean isLoaded() { return false; }
	public void show() {}
	public void setAdListener(AdListener l) {}
}
