package com.torletor.flickr;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.fragment.collage.SlidingBase_Fragment;
import com.caldetro.Photofashion.util.UserObject;
import com.torletor.instagram.InstaGramFragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Panel fragment that lists the public photos of the Flickr user in UserObject in a grid and hands
 * the tapped photo's medium size link to the SlidingBase_Fragment in content_frame.
 */
public class FlickrPhotosFragment extends Fragment {
	GridView mGalleryList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.facebookgallery, container, false);
		mGalleryList = (GridView) view.findViewById(R.id.gridView);
		// The fragment's own view is passed so the task finds this grid and its progress bar.
		new GetPhotos(getActivity(), view, UserObject.getInstance().getFlickrUserId()).execute();
		mGalleryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
				HashMap<String, String> o = (HashMap<String, String>) mGalleryList
						.getItemAtPosition(position);
				// The content_frame must hold a SlidingBase_Fragment, or the cast throws.
				SlidingBase_Fragment mFragment = (SlidingBase_Fragment) getActivity()
						.getSupportFragmentManager().findFragmentById(R.id.content_frame);
				mFragment.attachFlickr(o.get(InstaGramFragment.TAG_SOURCE));
			}
		});
		return view;
	}

	/**
	 * The JSON reply of a Flickr REST method; query is the method name followed by its arguments.
	 * The address and the API key are settings.
	 */
	static JSONObject callMethod(String query) throws Exception {
		// The address and key come from system properties, with defaults when they are unset.
		String url = System.getProperty("photofashion.flickr.url", "https://api.flickr.com/services/rest/")
				+ "?format=json&nojsoncallback=1&api_key="
				+ System.getProperty("photofashion.flickr.key", "YOUR_FLICKR_API_KEY")
				+ "&method=" + query;
		// This blocking request must only run off the main thread.
		return new JSONObject(EntityUtils.toString(new DefaultHttpClient()
				.execute(new HttpGet(url)).getEntity(), "UTF-8"));
	}

	/** Reads the user's public photos and shows their small images in the grid of a facebookgallery view. */
	static class GetPhotos extends InstaGramFragment.GetPhotos {
		String userId;

		GetPhotos(Activity activity, View view, String userId) {
			super(activity, view);
			this.userId = userId;
		}

		@Override
		protected ArrayList<HashMap<String, String>> readPhotos() throws Exception {
			ArrayList<HashMap<String, String>> photos = new ArrayList<HashMap<String, String>>();
			// extras asks Flickr to include the url_s and url_m links. A photo lacking either one
			// makes the whole read fail.
			JSONArray photo = callMethod("flickr.people.getPublicPhotos&extras=url_s,url_m&user_id="
					+ URLEncoder.encode(userId, "UTF-8")).getJSONObject("photos").getJSONArray("photo");
			for (int i = 0; i < photo.length(); i++) {
				HashMap<String, String> item = new HashMap<String, String>();
				// url_s becomes the grid thumbnail; url_m is the link that is handed on.
				item.put(InstaGramFragment.TAG_LINK, photo.getJSONObject(i).getString("url_s"));
				item.put(InstaGramFragment.TAG_SOURCE, photo.getJSONObject(i).getString("url_m"));
				photos.add(item);
			}
			return photos;
		}
	}
}
