/*
 * Shows the same grid as the fragment by passing the window's decor view to
 * InstaGramFragment.GetPhotos, which finds the grid and progress bar inside it. A tap records the
 * full image link in UserObject and closes the activity.
 */
package com.torletor.instagram;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.util.UserObject;

import java.util.HashMap;

/**
 * Activity version of InstaGramFragment: a tap stores the photo's standard resolution link with
 * UserObject.setInstagramPhotoLink and closes, and the caller reads it from UserObject.
 */
public class InstagramActivty extends Activity {
	GridView mGalleryList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.facebookgallery);
		mGalleryList = (GridView) findViewById(R.id.gridView);
		new InstaGramFragment.GetPhotos(this, getWindow().getDecorView()).execute();
		mGalleryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
				HashMap<String, String> o = (HashMap<String, String>) mGalleryList
						.getItemAtPosition(position);
				// No result code is set, so the caller receives RESULT_CANCELED and gets the link
				// only from UserObject.
				UserObject.getInstance().setInstagramPhotoLink(o.get(InstaGramFragment.TAG_SOURCE));
				finish();
			}
		});
	}
}
