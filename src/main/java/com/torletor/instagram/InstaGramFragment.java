/*
 * Inflates the facebookgallery layout and starts GetPhotos, an AsyncTask that reads the photo list
 * off the UI thread and then, back on it, hides the progress bar and fills the grid with
 * GetPhotosLayout.ImageAdapter. readPhotos is the step that subclasses override to read another
 * service, and each photo map carries a TAG_LINK thumbnail link and a TAG_SOURCE full-image link.
 * A tap passes TAG_SOURCE to the fragment in content_frame.
 */
package com.torletor.instagram;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.fragment.collage.SlidingBase_Fragment;
import com.torletor.facebook.GetPhotosLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Panel fragment that lists the user's recent Instagram photos in a grid and hands the tapped
 * photo's standard resolution link to the SlidingBase_Fragment in content_frame.
 */
public class InstaGramFragment extends Fragment {
	/**
	 * Map keys that readPhotos and its subclasses fill and that tap handlers read. TAG_SOURCE
	 * carries the link of the full image.
	 */
	public static final String TAG_LINK = "picture";
	public static final String TAG_SOURCE = "source";
	GridView mGalleryList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.facebookgallery, container, false);
		mGalleryList = (GridView) view.findViewById(R.id.gridView);
		// The task finds the grid and progress bar inside view itself, so it can start before this
		// view is attached.
		new GetPhotos(getActivity(), view).execute();
		mGalleryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
				HashMap<String, String> o = (HashMap<String, String>) mGalleryList
						.getItemAtPosition(position);
				// The fragment in content_frame must be a SlidingBase_Fragment for this cast to
				// hold.
				SlidingBase_Fragment mFragment = (SlidingBase_Fragment) getActivity()
						.getSupportFragmentManager().findFragmentById(R.id.content_frame);
				mFragment.attachInstaGram(o.get(TAG_SOURCE));
			}
		});
		return view;
	}

	/**
	 * Reads the photos off the UI thread and shows the thumbnails in the grid of a facebookgallery
	 * view; a failure is toasted.
	 */
	public static class GetPhotos extends AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {
		/**
		 * Kept so the task can toast and build the adapter after it finishes.
		 */
		Activity activity;
		GridView mGalleryList;
		ProgressBar mProgress;
		/**
		 * Set when readPhotos throws; onPostExecute toasts it in place of the list.
		 */
		String error;

		public GetPhotos(Activity activity, View view) {
			this.activity = activity;
			mGalleryList = (GridView) view.findViewById(R.id.gridView);
			mProgress = (ProgressBar) view.findViewById(R.id.progressBar1);
		}

		/**
		 * Reads users/self/media/recent from the Instagram API (address and access token are
		 * settings): each photo's thumbnail (TAG_LINK) and full-size (TAG_SOURCE) link.
		 */
		protected ArrayList<HashMap<String, String>> readPhotos() throws Exception {
			// The address and token can be set through system properties, and the defaults here
			// apply when they are absent.
			String url = System.getProperty("photofashion.instagram.url", "https://api.instagram.com")
					+ "/v1/users/self/media/recent/?access_token="
					+ System.getProperty("photofashion.instagram.token", "YOUR_INSTAGRAM_ACCESS_TOKEN");
			ArrayList<HashMap<String, String>> photos = new ArrayList<HashMap<String, String>>();
			// Any network or parse failure throws out of this method, so a single malformed entry
			// discards the whole list.
			JSONArray data = new JSONObject(EntityUtils.toString(new DefaultHttpClient()
					.execute(new HttpGet(url)).getEntity(), "UTF-8")).getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject images = data.getJSONObject(i).getJSONObject("images");
				HashMap<String, String> photo = new HashMap<String, String>();
				photo.put(TAG_LINK, images.getJSONObject("thumbnail").getString("url"));
				photo.put(TAG_SOURCE, images.getJSONObject("standard_resolution").getString("url"));
				photos.add(photo);
			}
			return photos;
		}

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(Void... params) {
			try {
				// Runs on the background thread, so a subclass that overrides readPhotos keeps
				// this error handling.
				return readPhotos();
			} catch (Exception e) {
				e.printStackTrace();
				error = e.getMessage();
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> photos) {
			// Hidden on both outcomes, so a failure leaves an empty grid with a toast.
			mProgress.setVisibility(View.GONE);
			// Null is the failure signal from doInBackground. An empty list still sets an adapter
			// and shows an empty grid.
			if (photos == null) {
				Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
			} else {
				mGalleryList.setAdapter(new GetPhotosLayout.ImageAdapter(activity, photos));
			}
		}
	}
}
