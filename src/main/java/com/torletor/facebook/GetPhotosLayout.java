/*
 * Embeds the same Facebook album picker as a FrameLayout inside a fragment's screen. The
 * constructor inflates the gallery layout into itself, reads the album id from the static field
 * data, opens the session, checks "user_photos" and requests the album's photos. setPhotoAlbums
 * turns each entry into a "picture"/"id" map in photoList, which ImageAdapter binds to the grid. A
 * tap stores the row's id in mPhotoId and calls requestPhoto, whose response goes to setPhotoInfo.
 * That method stores the photo's "source" URL in UserObject and passes it to the owning fragment's
 * addFaceBookPhoto rather than closing anything.
 */
package com.torletor.facebook;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.fragment.collage.SlidingBase_Fragment;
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

public class GetPhotosLayout extends FrameLayout {
    String mAlbum_Id, mPhotoLink;
    String mPhotoId;
    GridView mGalleryList;
    UserObject _userDetail = null;
    ProgressBar mProgress;
    Context context;
    /**
     * The same object as context, cast in the constructor; it is the session owner, the toast
     * context and the adapter's inflater source.
     */
    Activity activity;
    /**
     * Receives the picked photo URL through addFaceBookPhoto, once per successful photo request.
     */
    SlidingBase_Fragment.FaceBookFragment fragment;
    private static final String TAG_ID = "id";
    private static final String TAG_DATA = "data";
    private static final String TAG_LINK = "picture";
    private static final String FROM_FACEBOOK = "1";
    JSONArray mPhotoAlbumsArray = null;
    /**
     * Holds the rows in Graph API order, one map per photo, and is shared with the adapter so grid
     * positions index this list.
     */
    ArrayList<HashMap<String, String>> photoList;
    // album id to load, set before the layout is created
    protected static String data;

    /**
     * All setup runs in the constructor, so no separate start call is needed; constructing the
     * view begins opening the session.
     */
    public GetPhotosLayout(final Context context, SlidingBase_Fragment.FaceBookFragment facebookfragment) {
        super(context);
        this.context = context;
        fragment = facebookfragment;

        // Throws ClassCastException when the context passed in is not an Activity.
        activity = (Activity) context;
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the inflated gallery as this layout's child, which is why
        // findViewById on this view finds gridView and progressBar1 below.
        li.inflate(R.layout.facebookgallery, this, true);

        _userDetail = UserObject.getInstance();
        // The static field is read only once, here; changing data after construction does not
        // affect this instance's request.
        mAlbum_Id = data;
        photoList = new ArrayList<HashMap<String, String>>();
        mGalleryList = (GridView) findViewById(R.id.gridView);
        mProgress = (ProgressBar) findViewById(R.id.progressBar1);
        // The callback can run several times as the session state changes. Every run with an open
        // session and the permission issues a fresh album request, and each response replaces the
        // rows in photoList.
        Session.openActiveSession(activity, true, new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                // Only an open session leads to work; other states and the exception argument are
                // ignored.
                if (session.isOpened()) {

                    // With the permission missing, this run sends no album request; loading waits
                    // for a later callback in which the permission is present.
                    if (!hasPhotoPermissions()) {
                        session.requestNewPublishPermissions(new Session.NewPermissionsRequest(
                                activity, "user_photos"));
                    } else {
                        // request the photos of the album
                        Request request = new Request(session,
                                "/" + mAlbum_Id + "/photos",
                                null, HttpMethod.GET, new Request.Callback() {
                                    @Override
                                    public void onCompleted(Response response) {
                                        Log.e("Message", "" + response);
                                        // Any exception while reading the response, including a
                                        // missing graph object, is caught here and toasted, and
                                        // the progress bar stays visible.
                                        try {
                                            setPhotoAlbums(response.getGraphObject()
                                                    .getInnerJSONObject());
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            Toast.makeText(activity,
                                                    ex.getMessage(),
                                                    Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    }
                                });
                        // The call returns at once; the grid is filled only when onCompleted runs.
                        request.executeAsync();

                    }
                }
            }

            // Reads the permissions of the current active session rather than the callback's
            // session argument.
            private boolean hasPhotoPermissions() {
                Session session = Session.getActiveSession();
                return session.getPermissions().contains("user_photos");

            }
        });
        // ---Capturing Album gridview Click Listener---

        mGalleryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
                // ---getting Gallery information on Click Position---
                HashMap<String, String> o = (HashMap<String, String>) mGalleryList
                        .getItemAtPosition(position);
                // mPhotoId is shared state. A second click before the first request returns
                // overwrites the id, and the toast in requestPhoto shows the newer id.
                mPhotoId = o.get(TAG_ID);
                // Each tap opens its own session callback and request, so several taps can lead to
                // several addFaceBookPhoto calls.
                requestPhoto();
            }
        });

    }

    /**
     * Uses the same session and permission gate as the constructor. Once past it, it toasts
     * mPhotoId and requests "/" plus that id, for example "/456" for id "456", and the body goes
     * to setPhotoInfo.
     */
    private void requestPhoto() {

        Session.openActiveSession(activity, true, new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                if (session.isOpened()) {

                    if (!hasPhotoPermissions()) {
                        session.requestNewPublishPermissions(new Session.NewPermissionsRequest(
                                activity, "user_photos"));
                    } else {
                        // mPhotoId is read when this callback runs, not when the tap happened.
                        Toast.makeText(activity, mPhotoId, Toast.LENGTH_SHORT)
                                .show();
                        // request the details of the selected photo
                        Request request = new Request(session, "/"
                                + mPhotoId, null, HttpMethod.GET,
                                new Request.Callback() {
                                    @Override
                                    public void onCompleted(Response response) {
                                        Log.e("Message", "" + response);
                                        try {
                                            setPhotoInfo(response.getGraphObject()
                                                    .getInnerJSONObject());
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            Toast.makeText(activity,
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
                return session.getPermissions().contains("user_photos");

            }
        });

    }

    /**
     * A body without "source" throws, so neither UserObject nor the fragment is updated and only
     * the error toast appears.
     */
    private void setPhotoInfo(JSONObject innerJSONObject) {
        try {
            mPhotoLink = innerJSONObject.getString("source");
            _userDetail.setPhotoLink(mPhotoLink);
            mProgress.setVisibility(View.GONE);
            Log.i("link1", mPhotoLink);
            // The layout stays in place after this call, so the user can pick again and each pick
            // is passed on.
            fragment.addFaceBookPhoto(mPhotoLink);

        } catch (JSONException e) {
            Toast.makeText(activity, e.getMessage(),
                    Toast.LENGTH_SHORT).show();

        }

    }

    // ---Response and Get Photos from Albums
    public void setPhotoAlbums(JSONObject photosObject) {
        try {
            // A missing "data" array throws before the clear, leaving the earlier rows in
            // photoList untouched.
            mPhotoAlbumsArray = photosObject.getJSONArray(TAG_DATA);
            // A later response replaces the rows of an earlier one.
            photoList.clear();
            // An entry without "picture" or "id" throws mid-loop: earlier rows stay added, the
            // progress bar stays visible and no new adapter is set.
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

            // The adapter receives the shared photoList rather than a copy.
            ImageAdapter adapterGallery = new ImageAdapter(activity, photoList);
            // Setting a new adapter makes the grid rebuild from the list just filled.
            mGalleryList.setAdapter(adapterGallery);
        } catch (JSONException e) {
            Toast.makeText(activity, e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    // ---Custom Adapter for binding nodes---
    public static class ImageAdapter extends BaseAdapter {
        private Activity activity;
        private LayoutInflater inflater = null;
        @SuppressWarnings("unchecked")
        private ArrayList<HashMap<String, String>> Data;

        @SuppressWarnings("unchecked")
        public ImageAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
            activity = a;
            Data = d;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Because Data is photoList itself, the count follows that list's current size.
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
            // A recycled convertView is reused; the cell layout is inflated only when it is null.
            View vi = convertView;

            if (convertView == null)
                vi = inflater.inflate(R.layout.faceboomalbumname, null);
            TextView mFacebookId = (TextView) vi.findViewById(R.id.textView1);
            // Hidden on every bind, including recycled cells, so only the image shows.
            mFacebookId.setVisibility(View.GONE);
            ImageView mCover = (ImageView) vi.findViewById(R.id.mfacebookcover);
            @SuppressWarnings("unchecked")
            HashMap<String, String> album = Data.get(position);
            // Loads the row's "picture" URL into the cover; for example, position 0 loads
            // Data.get(0).get("picture"). bgsquare shows while loading and ic_error if loading
            // fails.
            Picasso.with(activity)
                    .load(album.get(TAG_LINK))
                    .placeholder(R.drawable.bgsquare)
                    .error(R.drawable.ic_error)
                    .into(mCover);
            return vi;
        }
    }
}
