/*
 * Lets the user pick one photo from a Facebook album. The album id comes from the launching
 * intent's extras. Once the session is open and has "user_photos", the album's photos are fetched
 * and shown as thumbnails in a grid. setPhotoAlbums turns each entry into a map of "picture" and
 * "id" in photoList, and ImageAdapter binds grid cells straight from that list. Tapping a cell
 * stores that row's id in mPhotoId and calls requestPhoto, which fetches the photo's "source" URL.
 * setPhotoInfo hands that URL to the UserObject instance and closes the activity.
 */
package com.torletor.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.util.UserObject;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPhotos extends Activity {
	/**
	 * The same key names the thumbnail URL field in each Graph API entry and the map entry that
	 * ImageAdapter loads, so the JSON field and the row key always match.
	 */
	static final String TAG_LINK = "picture";
	private static final String TAG_ID = "id";
	private static final String TAG_DATA = "data";
	private static final String FROM_FACEBOOK = "1";
	JSONArray mPhotoAlbumsArray = null;
	/**
	 * Holds one map per album entry, in response order, so a grid position is also an index into
	 * this list; the adapter holds this same list object.
	 */
	ArrayList<HashMap<String, String>> photoList;
	String mAlbum_Id, mPhotoLink;
	/**
	 * Written by the grid click listener and read later, when requestPhoto's session callback
	 * builds its request path.
	 */
	String mPhotoId;
	GridView mGalleryList;
	 /**
	  * The chosen photo URL leaves this activity only through this instance; finish is called
	  * without setting an activity result.
	  */
	 UserObject _userDetail = null; 
	ProgressBar mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.facebookgallery);
		  _userDetail = UserObject.getInstance();
		// ---Getting Intent Data---
		mAlbum_Id = getIntent().getExtras().getString("ALBUM_ID");
		photoList = new ArrayList<HashMap<String, String>>();
		mGalleryList = (GridView) findViewById(R.id.gridView);
		mProgress = (ProgressBar) findViewById(R.id.progressBar1);
		// The callback can run more than once as the session state changes. Each run with an open
		// session that already has "user_photos" issues a new request, and each response
		// replaces the rows in photoList.
		Session.openActiveSession(GetPhotos.this, true,
				new Session.StatusCallback() {
					@Override
					public void call(Session session, SessionState state,
							Exception exception) {
						// Non-open states such as opening or closed do nothing, and the exception
						// argument is ignored.
						if (session.isOpened()) {

							// When the permission is missing, this run sends no photo request; the
							// album loads only when the callback runs again with the permission
							// present.
							if (!hasPhotoPermissions()) {
								session.requestNewPublishPermissions(new Session.NewPermissionsRequest(
										GetPhotos.this, "user_photos"));
							} else {
								// request the photos of the album
								Request request = new Request(
										session,
										"/" + mAlbum_Id
												+ "/photos",
										null, HttpMethod.GET,
										new Request.Callback() {
											@Override
											public void onCompleted(
													Response response) {
												Log.e("Message",
														""
																+ response);
												// Any exception while reading the response,
												// including a response without a graph object, ends
												// in the catch below. Its message is toasted and the
												// progress bar is not hidden.
												try {
													setPhotoAlbums(response
															.getGraphObject()
															.getInnerJSONObject());
												} catch (Exception ex) {
													ex.printStackTrace();
													Toast.makeText(
															getApplicationContext(),
															ex.getMessage(),
															Toast.LENGTH_SHORT)
															.show();
												}
											}
										});
								request.executeAsync();

							}
						}
					}

					// Checks the current active session, not the session argument given to call.
					private boolean hasPhotoPermissions() {
						Session session = Session.getActiveSession();
						return session.getPermissions()
								.contains("user_photos");

					}
				});
		// ---Capturing Album gridview Click Listener---

		mGalleryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v,
					int position, long arg3) {
				// ---getting Gallery information on Click Position---
				HashMap<String, String> o = (HashMap<String, String>) mGalleryList
						.getItemAtPosition(position);
				// The map comes from photoList through the adapter's getItem, so this is the Graph
				// API id of the tapped photo.
				mPhotoId = o.get("id");
				requestPhoto();
			}
		});

	}

	/**
	 * Follows the same open-then-check-permission flow as onCreate, but the request path is the
	 * single photo id, for example "/123" when mPhotoId is "123". The response goes to
	 * setPhotoInfo.
	 */
	private void requestPhoto() {

		Session.openActiveSession(GetPhotos.this, true,
				new Session.StatusCallback() {
					@Override
					public void call(Session session, SessionState state,
							Exception exception) {
						if (session.isOpened()) {

							if (!hasPhotoPermissions()) {
								session.requestNewPublishPermissions(new Session.NewPermissionsRequest(
										GetPhotos.this, "user_photos"));
							} else {
								Toast.makeText(
										getApplicationContext(),
										mPhotoId,
										Toast.LENGTH_SHORT)
										.show();
								// request the details of the selected photo
								Request request = new Request(
										session,
										"/" + mPhotoId, null,
										HttpMethod.GET,
										new Request.Callback() {
											@Override
											public void onCompleted(
													Response response) {
												Log.e("Message",
														""
																+ response);
												try {
													setPhotoInfo(response
															.getGraphObject()
															.getInnerJSONObject());
												} catch (Exception ex) {
													ex.printStackTrace();
													Toast.makeText(
															getApplicationContext(),
															ex.getMessage(),
															Toast.LENGTH_SHORT)
															.show();
												}
											}
										});
								request.executeAsync();

							}
						}
					}

					private boolean hasPhotoPermissions() {
						Session session = Session.getActiveSession();
						return session.getPermissions()
								.contains("user_photos");

					}
				});

	}

	/**
	 * Only the "source" field is used. If it is absent, getString throws, the message is toasted
	 * and the activity stays open for another pick.
	 */
	private void setPhotoInfo(JSONObject innerJSONObject) {
		try {
			mPhotoLink = innerJSONObject.getString("source");
			_userDetail.setPhotoLink(mPhotoLink);
			mProgress.setVisibility(View.GONE);
			finish();

		} catch (JSONException e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_SHORT).show();

		}

	}

	// ---Response and Get Photos from Albums
	public void setPhotoAlbums(JSONObject photosObject) {
		try {
			// A body without a "data" array throws before photoList is cleared, so earlier rows
			// stay as they were.
			mPhotoAlbumsArray = photosObject.getJSONArray(TAG_DATA);
			// A later response replaces the rows of an earlier one.
			photoList.clear();
			// An entry missing "picture" or "id" throws and stops the loop with earlier rows
			// already added; the progress bar and the adapter are then left unchanged.
			for (int i = 0; i < mPhotoAlbumsArray.length(); i++) {
				JSONObject c = mPhotoAlbumsArray.getJSONObject(i);
				String link = c.getString(TAG_LINK);
				String id = c.getString(TAG_ID);
				HashMap<String, String> photo = new HashMap<String, String>();
				photo.put(TAG_LINK, link);
				photo.put(TAG_ID, id);
				photoList.add(photo);
			}
			mProgress.setVisibility(View.GONE);

			// Builds a new adapter for each response; it holds photoList itself, so the grid reads
			// the rows just filled.
			ImageAdapter adapterGallery = new ImageAdapter(GetPhotos.this,
					photoList);
			mGalleryList.setAdapter(adapterGallery);
		} catch (JSONException e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	// ---Custom Adapter for binding nodes---
	public class ImageAdapter extends BaseAdapter {
		private Activity activity;
		private LayoutInflater inflater = null;
		private ArrayList<HashMap<String, String>> Data;

		public ImageAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
			activity = a;
			Data = d;
			inflater = (LayoutInflater) activity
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

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled convertView is reused as is; the cell layout is inflated only when it is
			// null.
			View vi = convertView;

			if (convertView == null)
				vi = inflater.inflate(R.layout.faceboomalbumname, null);
			TextView mFacebookId = (TextView) vi.findViewById(R.id.textView1);
			mFacebookId.setVisibility(View.GONE);
			ImageView mCover = (ImageView) vi.findViewById(R.id.mfacebookcover);
			HashMap<String, String> album = Data.get(position);
			// Loads the row's "picture" URL; for example, position 2 loads
			// Data.get(2).get("picture"). bgsquare shows while loading and ic_error on failure,
			// and Picasso replaces any earlier load into a recycled ImageView.
			Picasso.with(getApplicationContext())
					.load(album.get(TAG_LINK))
					.placeholder(R.drawable.bgsquare)
					.error(R.drawable.ic_error)
					.into(mCover);
			return vi;
		}
	}
}
