/*
 * Shows a MaskFragment full screen with back and save controls, and also starts GalleryService so
 * the shared gallery list loads on a background thread. It stores the banner ad's measured height
 * in the static ADVIEW_HEIGHT when window focus changes, because views have no laid-out height
 * during onCreate.
 */
package com.caldetro.Photofashion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.caldetro.Photofashion.fragment.MaskFragment;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MaskActivity extends FragmentActivity {
	FrameLayout fl_back, fl_save;
	MaskFragment maskFragment;
	/**
	 * Holds 70 until the first focus change overwrites it with the ad view's pixel height, so code
	 * that reads it earlier gets 70.
	 */
	public static int ADVIEW_HEIGHT =70;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startService(new Intent(this, GalleryService.class));
		
		maskFragment = new MaskFragment();
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mask);
		
		adView = (AdView) findViewById(R.id.adView);
		// Logs the value left by an earlier focus change, or 70 on first launch, because layout
		// has not happened yet.
		Log.i("ADVIEW_HEIGHT",""+ADVIEW_HEIGHT);
		AdRequest adRequest = new AdRequest.Builder().build();
		 
	    adView.loadAd(adRequest);

		fl_back = (FrameLayout) findViewById(R.id.fl_back);
		fl_save = (FrameLayout) findViewById(R.id.fl_save);

		fl_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		fl_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				maskFragment.save();
			}
		});

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, maskFragment).commit();

	}
	/**
	 * Although declared after onCreate, it is assigned there, and onPause, onResume and
	 * onWindowFocusChanged depend on that.
	 */
	AdView adView;
	@Override
	protected void onPause() {
	    super.onPause();
	    adView.pause();
	}

	// Called when returning to the activity
	@Override
	protected void onResume() {
	    super.onResume();
	    adView.resume();
	}
	@Override
	public void onStart() {
	  super.onStart();
	  EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain and loss, so the static value is refreshed each time, and
		// getHeight gives pixels once layout is done.
		ADVIEW_HEIGHT = adView.getHeight();
	}
	
}
