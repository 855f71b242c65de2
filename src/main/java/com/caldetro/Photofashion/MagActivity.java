/*
 * Shows a MagFragment full screen in a window without a title bar, with a back control that closes
 * the screen and a save control that hands off to the fragment. The fragment is created before the
 * layout so the save listener refers to the same instance later placed in content_frame. The
 * banner ad loads once and is paused and resumed with the activity, and analytics tracking follows
 * onStart and onStop.
 */
package com.caldetro.Photofashion;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.caldetro.Photofashion.fragment.MagFragment;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MagActivity extends FragmentActivity {
	FrameLayout fl_back,fl_save;
	MagFragment magFragment;
	AdView adView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		magFragment = new MagFragment();
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mag);
		
		fl_back = (FrameLayout) findViewById(R.id.fl_back);
		fl_save = (FrameLayout) findViewById(R.id.fl_save);
		adView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	 
	    adView.loadAd(adRequest);
		fl_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		fl_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				magFragment.save();
			}
		});
		
		// replace swaps out whatever sits in content_frame, and because this transaction is not
		// added to the back stack, pressing back leaves the activity.
		getSupportFragmentManager()
		.beginTransaction()
		.replace(R.id.content_frame, magFragment)
		.commit();
		
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    // adView is looked up in onCreate, so this assumes activity_mag contains R.id.adView;
	    // without it this call would throw.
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

}
