/*
 * Builds the app's home screen: four feature buttons that each open Collage_MainActivity in a
 * different mode, a pop-up menu of share, feedback, store and policy actions, and a splash image
 * with an interstitial ad that are shown only while onlyFirstTime is set. It also runs the photo
 * import path. OpenImportDialog starts a gallery, camera or social picker for a result, and
 * onActivityResult passes gallery and camera photos to startFeather. startFeather opens the Aviary
 * editor, which writes to a new file in the folder chosen by createFolders, and the editor's
 * result either media-scans or deletes that file. mCurrentPhotoPath and mOutputFilePath carry file
 * paths across these result round trips, so each must be set before its activity starts.
 */
package com.caldetro.Photofashion.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aviary.android.feather.FeatherActivity;
import com.aviary.android.feather.common.AviaryIntent;
import com.caldetro.Photofashion.Collage_MainActivity;
import com.caldetro.Photofashion.Constant;
import com.caldetro.Photofashion.NewActivity;
import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.util.FileUtils;
import com.caldetro.Photofashion.util.UserObject;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torletor.facebook.FacebookActivity;
import com.torletor.flickr.FlickrjAndroidSampleActivity;
import com.torletor.instagram.InstagramActivty;

import java.io.File;

public class HomeFragment extends Fragment implements OnClickListener {

	/**
	 * Request codes given to startActivityForResult and matched again in onActivityResult;
	 * IMAGE_CAPTURE, ACTION_REQUEST_GALLERY and ACTION_REQUEST_FEATHER drive the editor flow.
	 */
	private static final int IMAGE_CAPTURE = 13;
	private static final int SELECT_FILE = 0;
	private static final int REQUEST_CAMERA = 1;
	private static final int ACTION_REQUEST_GALLERY = 99;
	private static final int ACTION_REQUEST_FEATHER = 100;
	/**
	 * Passed both to the Aviary content service started in onCreateView and to every editor launch
	 * in startFeather.
	 */
	private static final String API_SECRET = "YOUR_AVIARY_API_SECRET";
	/**
	 * Subfolder that createFolders creates under the pictures directory; editor output files are
	 * named inside it.
	 */
	private static final String FOLDER_NAME = "Photo Fashion";
	/**
	 * Dialog id handed to the activity's showDialog when external storage is not mounted.
	 */
	private static final int EXTERNAL_STORAGE_UNAVAILABLE = 123;
	private static final int SELECT_FILE_MAG = 3;
	ImageButton btn_instamag, btn_collage, btn_glass, btn_edit;
	LinearLayout menuLayout,tv_loading;
	Button btn_feedback, btn_invitefriends, btn_privacypolicy, btn_moreapp,
	btn_rateus;
	ImageView iv_homeMenu,iv_splashScreen;
	InterstitialAd interstitialAd;
	AdRequest adRequestInterstitial;
	UserObject _userDetail;
	Uri mImageUri;
	/**
	 * Absolute path of the temp file given to the camera; the IMAGE_CAPTURE result reads the path
	 * from here rather than from the returned intent.
	 */
	String mCurrentPhotoPath;
	/**
	 * Chosen by createFolders on each view creation; getNextFileName builds editor output names
	 * inside it, and it may be the external storage root rather than the subfolder.
	 */
	private File mGalleryFolder;
	// splash screen and interstitial are only shown until the first ad has loaded
	static boolean onlyFirstTime=true;

	public static final String LOG_TAG = "Foto-rus";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/vijaya.ttf");

		iv_homeMenu = (ImageView) view.findViewById(R.id.iv_homeMenu);
		btn_invitefriends = (Button) view.findViewById(R.id.btn_invitefriends);
		menuLayout = (LinearLayout) view.findViewById(R.id.menu_layout);
		btn_feedback = (Button) view.findViewById(R.id.btn_feedback);
		btn_privacypolicy = (Button) view.findViewById(R.id.btn_privacypolicy);
		btn_moreapp = (Button) view.findViewById(R.id.btn_moreapps);
		btn_rateus = (Button) view.findViewById(R.id.btn_rateus);

		btn_feedback.setTypeface(myTypeface);
		btn_moreapp.setTypeface(myTypeface);
		btn_rateus.setTypeface(myTypeface);
		btn_privacypolicy.setTypeface(myTypeface);
		btn_invitefriends.setTypeface(myTypeface);

		// The menu icon toggles the menu between VISIBLE and INVISIBLE; each menu action below
		// hides it again after starting its intent, so the menu is closed when the user comes
		// back.
		iv_homeMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (menuLayout.getVisibility() == View.VISIBLE) {
					menuLayout.setVisibility(View.INVISIBLE);
				} else
					menuLayout.setVisibility(View.VISIBLE);
			}
		});

		btn_invitefriends.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The share text joins the app name with a store link built from this app's
				// package name and goes out as plain text through a chooser, so the user picks the
				// target app.
				String shareBody = "I just love "
						+ getResources().getString(R.string.app_name)
						+ " and hope you will love it too! Install it free from Google Play Store. \n https://play.google.com/store/apps/details?id="
						+ getActivity().getPackageName();
				Intent sharingIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						shareBody);
				startActivity(Intent.createChooser(sharingIntent,
						"Share App Via"));
				menuLayout.setVisibility(View.INVISIBLE);
			}
		});

		btn_privacypolicy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://privacy.photoapp.example/"));
				startActivity(browserIntent);
				menuLayout.setVisibility(View.INVISIBLE);
			}
		});

		btn_feedback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mailIntent = new Intent(Intent.ACTION_SEND);
				mailIntent.setType("text/plain");
				mailIntent.putExtra(Intent.EXTRA_EMAIL,
						new String[] { "feedback@photoapp.example" });
				mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
				// If startActivity throws ActivityNotFoundException because no mail app can take
				// the intent, a toast is shown instead of a crash.
				try {
					startActivity(Intent.createChooser(mailIntent,
							"Send mail..."));
				} catch (android.content.ActivityNotFoundException ex) {
					Toast.makeText(getActivity().getApplicationContext(),
							"There are no email clients installed.",
							Toast.LENGTH_SHORT).show();
				}
				menuLayout.setVisibility(View.INVISIBLE);
			}
		});

		btn_moreapp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The market scheme opens the store app; when nothing handles it,
				// ActivityNotFoundException falls back to the same developer page in a browser.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://search?q=pub:ExampleDeveloper")));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
				}
				menuLayout.setVisibility(View.INVISIBLE);
			}
		});

		btn_rateus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String appPackageName = getActivity().getPackageName();
				// Same store-then-browser fallback as the more-apps button, pointed at this app's
				// own listing by package name.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ appPackageName)));
				}
				menuLayout.setVisibility(View.INVISIBLE);
			}
		});

		btn_instamag = (ImageButton) view.findViewById(R.id.btn_instamag);
		btn_collage = (ImageButton) view.findViewById(R.id.btn_collage);
		btn_glass = (ImageButton) view.findViewById(R.id.btn_glass);
		btn_edit = (ImageButton) view.findViewById(R.id.btn_edit);

		// The four feature buttons share the fragment's own onClick, which tells them apart by
		// view id.
		btn_instamag.setOnClickListener(this);
		btn_collage.setOnClickListener(this);
		btn_glass.setOnClickListener(this);
		btn_edit.setOnClickListener(this);

		mGalleryFolder = createFolders();

		iv_splashScreen=(ImageView)view.findViewById(R.id.iv_splashScreen);
		tv_loading=(LinearLayout)view.findViewById(R.id.tv_loading);

		
		// Hidden first and shown again only while onlyFirstTime is true, so returning to this
		// screen after an ad has loaded skips the splash.
		iv_splashScreen.setVisibility(View.GONE);
		tv_loading.setVisibility(View.GONE);


		if (onlyFirstTime) {
			iv_splashScreen.setVisibility(View.VISIBLE);
			tv_loading.setVisibility(View.VISIBLE);
		}
 
		// Hides the splash after 7000 ms whether or not an ad arrived, so a slow or failed ad load
		// does not keep it on screen.
		Handler handler = new Handler(); 
		handler.postDelayed(new Runnable() { 
			public void run() { 

				iv_splashScreen.setVisibility(View.GONE);
				tv_loading.setVisibility(View.GONE);
			} 
		}, 7000);

		// A new ad object is made for each view, but a load is requested only while onlyFirstTime
		// is true; with no load started, onAdLoaded does not fire.
		interstitialAd = new InterstitialAd(getActivity());
		interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
		adRequestInterstitial = new AdRequest.Builder().build();
		if (onlyFirstTime) {
			interstitialAd.loadAd(adRequestInterstitial);
		}

		// Attaching the listener after loadAd still works because the ad loads asynchronously and
		// reports back later.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (interstitialAd.isLoaded() ) {
					// Clearing the static flag means later instances of this fragment in the same
					// process neither show the splash nor load another interstitial.
					onlyFirstTime=false;
					interstitialAd.show();
					iv_splashScreen.setVisibility(View.GONE);
					tv_loading.setVisibility(View.GONE);		
				} 
			}

			// A failed load leaves onlyFirstTime true, so the next view of this fragment tries
			// again; the 7000 ms timer removes the splash.
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});
		
		// Starts the Aviary content service with the API secret each time the view is created,
		// ahead of any editor launch from startFeather.
		Intent cdsIntent = AviaryIntent.createCdsInitIntent(
				getActivity(), API_SECRET, null);
		getActivity().startService(cdsIntent);
		
		return view;
	}

	@Override
	public void onClick(View v) {
		Intent i;
		// All four buttons open the same activity, and only the "doit" extra (COLLAGE, EDIT, MAG
		// or PIP) selects the mode; clicks from any other view id do nothing.
		switch (v.getId()) {
		case R.id.btn_collage:
			 i = new Intent(getActivity(), Collage_MainActivity.class);
			i.putExtra("doit", Collage_MainActivity.COLLAGE);
			startActivity(i);
			break;
		case R.id.btn_edit:
			 i = new Intent(getActivity(),
					Collage_MainActivity.class);
			i.putExtra("doit", Collage_MainActivity.EDIT);
			startActivity(i);
			break;
		case R.id.btn_instamag:
			 i = new Intent(getActivity(), Collage_MainActivity.class);
			i.putExtra("doit", Collage_MainActivity.MAG);
			startActivity(i);
			break;
		case R.id.btn_glass:
			 i = new Intent(getActivity(), Collage_MainActivity.class);
			i.putExtra("doit", Collage_MainActivity.PIP);
			startActivity(i);
			break;
		}
	}

	// request codes used when starting the Facebook, Instagram and Flickr pickers
	public void setMedium(int RequestedCode) {
		// Each case reads the UserObject singleton and forwards that picker's stored link to
		// NewActivity under "IMAGE_DATA". A null link, or a code matching no case, does nothing,
		// and only the Facebook branch catches exceptions.
		switch (RequestedCode) {
		case Constant.REQUESTED_CODE_FACEBOOK:
			_userDetail = UserObject.getInstance();

			try {
				if (_userDetail.getPhotoLink() != null) {
					Intent myIntent1 = new Intent(getActivity(),
							NewActivity.class);
					myIntent1.putExtra("IMAGE_DATA", _userDetail.getPhotoLink());
					getActivity().startActivity(myIntent1);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		case Constant.REQUESTED_CODE_INSTAGRAM:
			_userDetail = UserObject.getInstance();

			if (_userDetail.getInstagramPhotoLink() != null) {
				Intent myIntent1 = new Intent(getActivity(), NewActivity.class);
				myIntent1.putExtra("IMAGE_DATA",
						_userDetail.getInstagramPhotoLink());
				getActivity().startActivity(myIntent1);

			}
			break;

		case Constant.REQUESTED_CODE_FLICKER:
			_userDetail = UserObject.getInstance();

			if (_userDetail.getFlickrImage() != null) {
				Intent myIntent = new Intent(getActivity(), NewActivity.class);
				myIntent.putExtra("IMAGE_DATA", _userDetail.getFlickrImage());
				getActivity().startActivity(myIntent);
			}

			break;
		}

	}

	/**
	 * A picked or taken photo opens in the editor, whose output is then scanned, or removed on
	 * cancel; the Facebook, Instagram and Flickr pickers go on in setMedium.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case ACTION_REQUEST_GALLERY:
				// data.getData() is the URI the user picked in the gallery chooser.
				startFeather(data.getData());
				break;
			case IMAGE_CAPTURE:
				// The camera wrote to the temp file created in OpenImportDialog, so its URI is
				// rebuilt from mCurrentPhotoPath.
				startFeather(Uri.fromFile(new File(mCurrentPhotoPath)));
				break;
			case ACTION_REQUEST_FEATHER:
				// The editor wrote to the path set in startFeather; scanning makes the new JPEG
				// visible to media apps, then the field is cleared for the next edit.
				updateMedia(mOutputFilePath);
				mOutputFilePath = null;
				break;
			}
		} else if (requestCode == ACTION_REQUEST_FEATHER) {
			Toast.makeText(getActivity(), "Canceled", Toast.LENGTH_SHORT).show();
			deleteFileNoThrow(mOutputFilePath);
			mOutputFilePath = null;
		}
		// The social pickers leave their link in UserObject and may finish without a result.
		setMedium(requestCode);
	}

	/**
	 * Resolves a content URI to a file-system path by querying its DATA column and reading the
	 * first row through an activity-managed cursor.
	 */
	public String getPath(Uri uri, Activity activity) {
		String[] projection = { MediaStore.MediaColumns.DATA };
		@SuppressWarnings("deprecation")
		Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Shows a dialog of five import sources; each one starts its picker with this fragment's
	 * startActivityForResult, so the results return to onActivityResult here.
	 */
	public void OpenImportDialog(final Activity mContext) {

		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.import_dialog);
		dialog.setTitle("Choose Pic From..");
		FrameLayout mGallery = (FrameLayout) dialog.findViewById(R.id.fl_gallery);
		FrameLayout mCamera = (FrameLayout) dialog.findViewById(R.id.fl_camera);
		FrameLayout mFacebook = (FrameLayout) dialog.findViewById(R.id.fl_fb);
		// The fl_Dropbox entry opens the Instagram picker (REQUESTED_CODE_INSTAGRAM).
		FrameLayout mInstagram = (FrameLayout) dialog.findViewById(R.id.fl_Dropbox);
		FrameLayout mFlickr = (FrameLayout) dialog.findViewById(R.id.fl_flicker);

		mGallery.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				// The chooser lets the user pick any app that offers images; the chosen URI comes
				// back under ACTION_REQUEST_GALLERY.
				Intent chooser = Intent.createChooser(intent, "Choose a Picture");

				startActivityForResult(chooser,ACTION_REQUEST_GALLERY);
			}
		});

		mCamera.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				Intent takePictureIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				try {

					// The temp file is created before the camera starts because its path is passed
					// as EXTRA_OUTPUT and also kept in mCurrentPhotoPath; if creation throws, a
					// toast appears and the camera does not start.
					File f = FileUtils.createTmpImageFile();
					mCurrentPhotoPath = f.getAbsolutePath();
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(f));
					startActivityForResult(takePictureIntent,
							IMAGE_CAPTURE);
				} catch (Exception e) {
					Toast.makeText(getActivity(), "Unable to create file!",
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}

			}
		});

		mFacebook.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), FacebookActivity.class);
				i.putExtra("activity", true);
				// Unlike the other entries, this one starts its activity before dismissing the
				// dialog.
				startActivityForResult(i,
						Constant.REQUESTED_CODE_FACEBOOK);
				dialog.dismiss();
			}
		});

		mInstagram.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				Intent myIntent = new Intent(mContext,
						InstagramActivty.class);
				myIntent.putExtra("activity", true);
				startActivityForResult(myIntent,
						Constant.REQUESTED_CODE_INSTAGRAM);
			}
		});

		mFlickr.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				Intent myIntent = new Intent(mContext,
						FlickrjAndroidSampleActivity.class);
				myIntent.putExtra("activity", true);
				startActivityForResult(myIntent,
						Constant.REQUESTED_CODE_FLICKER);
			}
		});
		dialog.show();
	}

	/**
	 * Opens the Aviary editor on uri and has it write a JPEG at quality 90 to a fresh file from
	 * getNextFileName; mOutputFilePath is set before launch so the ACTION_REQUEST_FEATHER result
	 * can scan or delete it.
	 */
	public void startFeather(Uri uri) {
		Log.d(LOG_TAG, "uri: " + uri);
		if (!isExternalStorageAvailable()) {
			getActivity().showDialog(EXTERNAL_STORAGE_UNAVAILABLE);
		} else {

			File file = getNextFileName();
			// A null file means the gallery folder is missing, so an alert is shown and the editor
			// does not start.
			if (null != file) {
				mOutputFilePath = file.getAbsolutePath();

				Intent newIntent = new Intent(getActivity(),
						FeatherActivity.class);

				newIntent.setData(uri);
				newIntent.putExtra("extra-api-key-secret", API_SECRET);
				newIntent.putExtra("output",
						Uri.parse("file://" + mOutputFilePath));

				newIntent.putExtra("output-format",
						Bitmap.CompressFormat.JPEG.name());
				newIntent.putExtra("output-quality", 90);

				// With this flag the editor writes the output file even when the user made no
				// changes, so the OK branch has a file to scan.
				newIntent.putExtra("save-on-no-changes", true);

				// A failed launch is only printed as a stack trace, and mOutputFilePath stays set.
				try {
					startActivityForResult(newIntent, ACTION_REQUEST_FEATHER);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				new AlertDialog.Builder(getActivity())
				.setTitle(android.R.string.dialog_alert_title)
				.setMessage("Failed to create a new File").show();
			}

		}
	}

	/**
	 * Asks the media scanner to index one file, with no MIME type and no completion callback.
	 */
	private void updateMedia(String filepath) {
		Log.i(LOG_TAG, "updateMedia: " + filepath);
		MediaScannerConnection.scanFile(getActivity(), new String[] { filepath },
				null, null);
	}

	/**
	 * Deletes the file if it exists and returns whether the delete succeeded; a missing file
	 * returns false. A null path makes new File throw NullPointerException, which is caught and
	 * also returns false.
	 */
	private boolean deleteFileNoThrow(String path) {
		try {
			File file = new File(path);
			if (file.exists()) {
				return file.delete();
			}
		} catch (NullPointerException e) {
		}
		return false;
	}

	/**
	 * Only MEDIA_MOUNTED counts; a read-only mount or no storage at all returns false.
	 */
	private boolean isExternalStorageAvailable() {
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Path of the editor's output file, set in startFeather and cleared once onActivityResult
	 * handles the editor result.
	 */
	String mOutputFilePath;

	/**
	 * The name is "aviary_", then the current time in milliseconds, then ".jpg", e.g. time 1500
	 * gives aviary_1500.jpg. Returns null when the folder is null or does not exist.
	 */
	private File getNextFileName() {

		if (null != mGalleryFolder && mGalleryFolder.exists()) {
			return new File(mGalleryFolder, "aviary_"
					+ System.currentTimeMillis() + ".jpg");
		}
		return null;
	}

	/**
	 * Picks the base directory by SDK level: the external storage root before FROYO, otherwise the
	 * public Pictures directory. Returns its "Photo Fashion" subfolder if that exists or can be
	 * made; a null base or a failed mkdirs returns the external storage root instead.
	 */
	public static File createFolders() {
		File baseDir;

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			baseDir = Environment.getExternalStorageDirectory();
		} else {
			baseDir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		}

		if (baseDir == null)
			return Environment.getExternalStorageDirectory();

		Log.d(LOG_TAG, "Pictures folder: " + baseDir.getAbsolutePath());
		File aviaryFolder = new File(baseDir, FOLDER_NAME);

		if (aviaryFolder.exists())
			return aviaryFolder;
		if (aviaryFolder.mkdirs())
			return aviaryFolder;

		return Environment.getExternalStorageDirectory();
	}

}
