/*
 * Shows HomeFragment as the window's content.
 */
package com.caldetro.Photofashion;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.caldetro.Photofashion.fragment.HomeFragment;

/**
 * The launcher: shows the home screen.
 */
public class HomeActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored state already holds the fragment, so adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new HomeFragment()).commit();
		}
	}
}
