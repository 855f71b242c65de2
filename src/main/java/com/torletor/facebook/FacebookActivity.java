/*
 * Opens the active Facebook session, letting the SDK show login, and once the session is open with
 * user_photos granted, fetches /me/albums asynchronously. setAlbums turns the data array of the
 * reply into id and name maps in albumList, hides the progress bar and gives the list to
 * AlbumAdapter, which shows each album name in the grid. The tap handler reads the same map back
 * by position, so taps only work after setAlbums has set the adapter.
 */
package com.torletor.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.caldetro.Photofashion.R;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that lists the user's albums. A tap stores the album id in GetPhotosLayout.data; with
 * "activity" true GetPhotos is opened on that album and its result goes to this activity's caller,
 * otherwise the activity finishes with RESULT_OK and the caller shows GetPhotosLayout.
 */
public class FacebookActivity extends Activity {
	/**
	 * Keys shared by the Graph reply and the album maps: each reply entry's id and name are stored
	 * under the same names.
	 */
	private static final String TAG_ID = "id";
	private static final String TAG_NAME = "name";
	private static final String TAG_DATA = "data";
	/**
	 * Filled only by setAlbums, and the adapter keeps a reference to this same list rather than a
	 * copy.
	 */
	ArrayList<HashMap<String, String>> albumList;
	GridView mGalleryList;
	ProgressBar mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.facebookgallery);
		albumList = new ArrayList<HashMap<String, String>>();
		mGalleryList = (GridView) findViewById(R.id.gridView);
		mProgress = (ProgressBar) findViewById(R.id.progressBar1);
		Session.openActiveSession(FacebookActivity.this, true,
				new Session.StatusCallback() {
					@Override
					public void call(Session session, SessionState state,
							Exception exception) {
						// Nothing happens until the session is open, so a callback for any other
						// state is ignored.
						if (session.isOpened()) {
							// Without user_photos, this call only asks for the permission; the
							// albums are fetched by a later callback that finds it granted.
							if (!session.getPermissions().contains("user_photos")) {
								session.requestNewPublishPermissions(new Session.NewPermissionsRequest(
										FacebookActivity.this, "user_photos"));
							} else {
								// request the user's albums
								new Request(session, "/me/albums", null,
										HttpMethod.GET, new Request.Callback() {
											@Override
											public void onCompleted(Response response) {
												// Any exception while reading the reply is toasted,
												// and the progress bar then stays visible because
												// setAlbums never ran.
												try {
													setAlbums(response.getGraphObject()
															.getInnerJSONObject());
												} catch (Exception ex) {
													ex.printStackTrace();
													Toast.makeText(getApplicationContext(),
															ex.getMessage(),
															Toast.LENGTH_SHORT).show();
												}
											}
										}).executeAsync();
							}
						}
					}
				});

		mGalleryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> adapter, View v,
					int position, long arg3) {
				// getItem of AlbumAdapter returns the album map, which is why this cast holds.
				HashMap<String, String> o = (HashMap<String, String>) mGalleryList
						.getItemAtPosition(position);
				// Stored before the branch, so GetPhotosLayout sees the chosen album on both
				// paths.
				GetPhotosLayout.data = o.get(TAG_ID);
				if (getIntent().getBooleanExtra("activity", false)) {
					Intent intent = new Intent(FacebookActivity.this, GetPhotos.class);
					intent.putExtra("ALBUM_ID", o.get(TAG_ID));
					// GetPhotos answers this activity's caller, which reads the link from UserObject.
					intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					startActivity(intent);
				} else {
					// The caller gets RESULT_OK with no data and reads the album from
					// GetPhotosLayout.data.
					setResult(RESULT_OK);
				}
				// Finishes on both paths, so Back from GetPhotos returns to this activity's caller
				// instead of the album list.
				finish();
			}
		});
	}

	// ---Response and albums of the user
	public void setAlbums(JSONObject albumsObject) {
		try {
			// A reply without data throws and is toasted. An entry that lacks id or name stops the
			// loop there, keeping the albums already added but leaving the adapter unset.
			JSONArray albums = albumsObject.getJSONArray(TAG_DATA);
			for (int i = 0; i < albums.length(); i++) {
				JSONObject c = albums.getJSONObject(i);
				HashMap<String, String> album = new HashMap<String, String>();
				album.put(TAG_ID, c.getString(TAG_ID));
				album.put(TAG_NAME, c.getString(TAG_NAME));
				albumList.add(album);
			}
			// The progress bar is hidden only after every entry has been parsed.
			mProgress.setVisibility(View.GONE);
			mGalleryList.setAdapter(new AlbumAdapter(FacebookActivity.this, albumList));
		} catch (JSONException e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	// ---Custom Adapter for the album names---
	public class AlbumAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private ArrayList<HashMap<String, String>> Data;

		public AlbumAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
			Data = d;
			inflater = (LayoutInflater) a
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return Data.size();
		}

		@Override
		public Object getItem(int position) {
			return Data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id, since the album maps carry no numeric key.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused, and only new rows are inflated; in both cases the name is
			// set again.
			View vi = convertView;
			if (convertView == null)
				vi = inflater.inflate(R.layout.faceboomalbumname, null);
			TextView mName = (TextView) vi.findViewById(R.id.textView1);
			mName.setText(Data.get(position).get(TAG_NAME));
			return vi;
		}
	}
}
