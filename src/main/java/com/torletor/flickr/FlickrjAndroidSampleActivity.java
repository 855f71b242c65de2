/*
 * A button press runs FindUser on the trimmed text. Its background step resolves the name to an
 * nsid through FlickrPhotosFragment.callMethod, and its post step, on the UI thread, either toasts
 * the error or records the user. In photo mode, showPhotos replaces the layout with the grid and
 * fills it through FlickrPhotosFragment.GetPhotos.
 */
package com.torletor.flickr;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.util.UserObject;
import com.torletor.instagram.InstaGramFragment;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Asks for a Flickr user name, looks it up (flickr.people.findByUsername) and stores the name and
 * id in UserObject. With "activity" true it then lists that user's photos and stores the tapped
 * one with UserObject.setFlickrImage; the caller reads both from UserObject.
 */
public class FlickrjAndroidSampleActivity extends Activity {
	EditText mUserName;
	GridView mGalleryList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flickr_username);
		mUserName = (EditText) findViewById(R.id.editText_flickr);
		findViewById(R.id.button_flickr).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new FindUser().execute(mUserName.getText().toString().trim());
			}
		});
	}

	class FindUser extends AsyncTask<String, Void, String> {
		/**
		 * Written in doInBackground and read in onPostExecute; error is set on every path that
		 * returns null.
		 */
		String name, error;

		@Override
		protected String doInBackground(String... params) {
			name = params[0];
			try {
				JSONObject json = FlickrPhotosFragment.callMethod("flickr.people.findByUsername&username="
						+ URLEncoder.encode(name, "UTF-8"));
				// An unknown name comes back with stat "fail" and a message instead of the user.
				JSONObject user = json.optJSONObject("user");
				if (user == null) {
					error = json.optString("message");
					return null;
				}
				// The nsid is the id that getPublicPhotos later takes as user_id.
				return user.getString("nsid");
			} catch (Exception e) {
				e.printStackTrace();
				error = e.getMessage();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String userId) {
			// A null id means the lookup failed, so nothing is stored in UserObject and the form
			// stays open for another try.
			if (userId == null) {
				Toast.makeText(FlickrjAndroidSampleActivity.this, error, Toast.LENGTH_SHORT).show();
				return;
			}
			UserObject.getInstance().setFlickrUserName(name);
			UserObject.getInstance().setFlickrUserId(userId);
			if (getIntent().getBooleanExtra("activity", false)) {
				// The activity stays open to show the photos, and RESULT_OK is set only after a
				// tap.
				showPhotos(userId);
			} else {
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	private void showPhotos(String userId) {
		// The new layout replaces the name form, so the grid must be looked up after this call.
		setContentView(R.layout.facebookgallery);
		mGalleryList = (GridView) findViewById(R.id.gridView);
		// The decor view is passed so that GetPhotos finds the grid and progress bar of the layout
		// just set.
		new FlickrPhotosFragment.GetPhotos(this, getWindow().getDecorView(), userId).execute();
		mGalleryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
				HashMap<String, String> o = (HashMap<String, String>) mGalleryList
						.getItemAtPosition(position);
				UserObject.getInstance().setFlickrImage(o.get(InstaGramFragment.TAG_SOURCE));
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
