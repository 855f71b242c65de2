package com.caldetro.Photofashion;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.aviary.android.feather.FeatherActivity;
import com.caldetro.Photofashion.fragment.CollageFragment;
import com.caldetro.Photofashion.fragment.Social_Fragment;
import com.caldetro.Photofashion.fragment.collage.DynamicCollageFragment;
import com.caldetro.Photofashion.fragment.collage.SlidingBase_Fragment;
import com.caldetro.Photofashion.parser.Json_Parser;
import com.caldetro.Photofashion.view.ImageInfo;
import com.caldetro.Photofashion.view.PhotoItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Collage_MainActivity extends SlidingFragmentActivity {
	
	/*Photo Effects Variables*/
	public static Typeface typeface;
	CollageFragment collageFragment;
	public static final int COLLAGE = 1111;
	public static final int EDIT = 2222;
	public static final int MAG = 3333;
	public static final int PIP = 4444;
	public static int SELECTED_COLLAGE = 0;
	public static volatile List<PhotoItem> galleryItems = new ArrayList<PhotoItem>();
	public static ArrayList<ImageInfo> ImageList = new ArrayList<ImageInfo>();
	public static ArrayList<Integer> StickerList = new ArrayList<Integer>();
	

	public ArrayList<HashMap<String, String>> frameList = new ArrayList<HashMap<String,String>>();
	public ArrayList<ArrayList<HashMap<String, String>>> pageList = new ArrayList<ArrayList<HashMap<String,String>>>();
	public ArrayList<ArrayList<HashMap<String, String>>> freeFrameList = new ArrayList<ArrayList<HashMap<String,String>>>();
	public ArrayList<ArrayList<HashMap<String, String>>> singleFrameList = new ArrayList<ArrayList<HashMap<String,String>>>();
	/*Google Ad Variable*/
	AdView adView;
	private InterstitialAd interstitialAd;
	 /*Aviary Variable*/
	private static final String FOLDER_NAME = "Photo Fashion";
	private static final String API_SECRET = "YOUR_AVIARY_API_SECRET";
	private static final int ACTION_REQUEST_FEATHER = 100;
	private File mGalleryFolder;
	private static final int UPDATE_STARTED = 0;
	private static final int UPDATE_FINISHED = 1;
	String mOutputFilePath;
	private int index=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// GalleryService fills the static galleryItems on its own thread, so that list may still
		// be empty while this activity starts up.
		startService(new Intent(this, GalleryService.class));
		
		// Window flags and requestWindowFeature must both be set before setContentView;
		// Android rejects a feature request once content has been added.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// // set the Behind View
		setBehindContentView(R.layout.menu_frame);
		 getSupportFragmentManager()
		.beginTransaction()
		.add(R.id.menu_frame,
				new Social_Fragment())
		.commit();
		setContentView(R.layout.activity_main);
		// The JSON frame lists are loaded before any fragment is added, so fragments that read
		// pageList, freeFrameList or singleFrameList find them filled.
		readJsonFile();
		
		/*Aviary Work*/
		mGalleryFolder = createFolders();
		
		Log.i("list",""+frameList.size());
		fragment = new DynamicCollageFragment();
		
	    SlidingBase_Fragment slidingBase_Fragment = new SlidingBase_Fragment();
		
		Bundle bundle = new Bundle();
		bundle.putInt("id", R.id.btn_grid);
       	bundle.putString("from", Constant.GALLERY);
       	bundle.putString("do", Constant.INSERT);
       	slidingBase_Fragment.setArguments(bundle);
       	getSupportFragmentManager()
	    .beginTransaction()
	    .add(R.id.content_frame, slidingBase_Fragment)
	    .commit();
	    
	    // create the AdView
	    adView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	 
	    adView.loadAd(adRequest);
	    
	    // Create the interstitial.
	    interstitialAd = new InterstitialAd(this);
	    interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

	    // Create ad request.
	    AdRequest adRequest1 = new AdRequest.Builder().build();

	    // Begin loading your interstitial.
	    interstitialAd.loadAd(adRequest1);
		// configure the SlidingMenu
				SlidingMenu menu = getSlidingMenu();
				menu.setShadowWidthRes(R.dimen.shadow_width);
				menu.setShadowDrawable(R.drawable.shadow);
				
				menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
				menu.setFadeDegree(0.35f);
				// TOUCHMODE_NONE stops a swipe on the content from opening the side menu; it opens
				// only when code asks for it.
				menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	}
	
	public void readJsonFile(){
		Json_Parser parser = new Json_Parser(getApplicationContext());
		// Each call replaces the empty list created with the field, so the field initialisers
		// matter only if this method is skipped.
		pageList = parser.readJsonFile("collages/multi_frame.json");
		freeFrameList = parser.readJsonFile("collages/free_frame.json");
		Log.i("freeFrame Size",""+freeFrameList.size());
		singleFrameList = parser.readJsonFile("collages/single_frame.json");
		 
	}
	
	/**
	 * Does nothing when ImageList is empty; the bundle argument is never read.
	 */
	public void InsertPhoto(Bundle bundle)
	{
		
		if(ImageList.size()>0)
		{
			
			collageFragment = new CollageFragment();
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.content_frame, collageFragment).addToBackStack("tag").commit();
			}
		
    }
	/*Add photo in collage*/
	DynamicCollageFragment fragment;
	/**
	 * Pops the top back stack entry at once so that findFragmentById sees the fragment beneath it.
	 * The cast needs that fragment to be a DynamicCollageFragment; any other type throws
	 * ClassCastException.
	 */
	public void updatePhoto()
	{
		FragmentManager fm = getSupportFragmentManager();
		fm.popBackStackImmediate();
		fragment = (DynamicCollageFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
		if (fragment != null) {
			fragment.addMultiPhotos();
		} else {
			// No fragment is left in content_frame, so a new collage is added, starting at the
			// current index.
			fragment = new DynamicCollageFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("index", index);
			fragment.setArguments(bundle);
			getSupportFragmentManager()
			.beginTransaction()
			.add(R.id.content_frame, fragment)
			.addToBackStack("tag")
			.commit();
			}
	}

	/**
	 * Needs a DynamicCollageFragment attached in collage_frame; if none is there the lookup
	 * returns null and the call throws.
	 */
	public void onClickStyle(int id){
		DynamicCollageFragment dynamicCollageFragment = (DynamicCollageFragment) getSupportFragmentManager().findFragmentById(R.id.collage_frame);
		dynamicCollageFragment.onClickStyle(id);
	}
	
	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data) {
	     super.onActivityResult(requestCode, resultCode, data);
	     // Only ACTION_REQUEST_FEATHER results are handled; every other request code is ignored.
	     if (resultCode == RESULT_OK) {
	    	/**
			 * Request code 100 .
			 * This onActivity is for saving effected image.
			 * When user saves Image after applying effect this method will be called.
			 * This method constructs Intent and start mediaScanner for update in gallery.
			 */
	    	 switch (requestCode) {
	    	 case ACTION_REQUEST_FEATHER:
	    		 if (data != null) {
	    			 final Bundle extra = data.getExtras();
	    			 if (null != extra) {
	    				 // image has been changed by user?
	    				 extra.getBoolean("bitmap-changed");
	    			 }
	    		 }
	    		 if (interstitialAd.isLoaded()) {
	    			 interstitialAd.show();
	    		 }
	    		 // The saved image is scanned first, then the path is cleared so a later cancel
	    		 // cannot delete a finished file.
	    		 updateMedia(mOutputFilePath);
	    		 mOutputFilePath = null;
	    		 break;
	    	 default:
	    		 break;
	    	 }
	     //Canceled 
	     } else if (resultCode == RESULT_CANCELED) {
	    	/**
			 * This else if condition is for back button matching. 
			 * When User cancel effect in between this method will call.
			 * In this situation ACTION_REQUEST_FEATHER files need to deleted.
			 */
	    	 	switch (requestCode) {
	    		case ACTION_REQUEST_FEATHER:
	    			Toast.makeText(this, "Canceled", Toast.LENGTH_SHORT).show();	
	    			if (null != mOutputFilePath) {
	    				// On cancel the output file reserved in startFeather is removed if the
	    				// editor wrote one. The path is then cleared so a second result cannot act
	    				// on it.
	    				deleteFileNoThrow(mOutputFilePath);
	    				mOutputFilePath = null;
	    				
	    			}
	    			break;
	    		default:
	    			break;
	    		}
	     }
	}
	
	private void updateMedia(String filepath) {
		/**
		 * Notifies MediaScanner of a new image.
		 */
	    MediaScannerConnection.scanFile(this, new String[] {filepath}, null, null);
	}
	/**
	 * Returns false both when the file does not exist and when deletion fails.
	 */
	private boolean deleteFileNoThrow(String filePath) {
		/**
		 * Deletes file with given name.Returns true if successfully deleted.
		 */
	    boolean succeed = false;
	    try {
	        File file = new File(filePath);
	        if (file.exists()) {
	            succeed = file.delete();
	        }
	    } catch (NullPointerException e) {
	    }
	    return succeed;
	}
	
	/**
	 * EDIT, MAG and PIP all use ImageList.get(0), so ImageList must hold at least one image or the
	 * call throws IndexOutOfBoundsException. COLLAGE and unknown codes do nothing.
	 */
	public void InsertSinglePhoto(int doit)
	{
		switch (doit) {
		case COLLAGE:
			break;
		case EDIT:
			
			String tempPath = ImageList.get(0).url_link;
			startFeather(Uri.parse(tempPath));
			break;
		case MAG:
			
			Intent magIntent = new Intent(this, MagActivity.class);
			String magPath = ImageList.get(0).url_link;
			magIntent.putExtra("tempPath", magPath);
			magIntent.putExtra("doit", MAG);
			startActivity(magIntent);
			break;
        case PIP:
        	Intent maskactivity = new Intent(this, MaskActivity.class);
			String maskPath = ImageList.get(0).url_link;
			maskactivity.putExtra("tempPath", maskPath);
			maskactivity.putExtra("doit", PIP);
	    	startActivity(maskactivity);
			
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Main method to invoke Aviary editing.
	 * @param uri - URI picture will be loaded and edited.
	 */
	public void startFeather(Uri uri) {
		
		/** 
		 * Create a new Intent from FeatherActivity.class
		 */
		File selectedFile = getNextFileName();
		if (null != selectedFile) {
			// The path is stored before launching the editor because onActivityResult needs it to
			// scan or delete the output.
			mOutputFilePath = selectedFile.getAbsolutePath();
			
			Intent newIntent = new Intent(this, FeatherActivity.class);
			/**
			 * Image is the Picture will be loaded and edited in Aviary
			 */
			newIntent.setData(uri);
			/**
			 * API key for authenticate
			 */
			newIntent.putExtra("extra-api-key-secret", API_SECRET);
			/**
			 * Output is Uri where effected picture will be saved.
			 */
			newIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + mOutputFilePath));
			/**
			 * Image format of saved bitmap.
			 */
			newIntent.putExtra("output-format", Bitmap.CompressFormat.JPEG.name());
			/**
			 * Quality of saved JPEG .
			 * Value of quality is Integer between 0 to 100.
			 */
			newIntent.putExtra("output-quality", 90);
			/**
			 * Save the output even when the user made no changes.
			 */
			newIntent.putExtra("save-on-no-changes", true);
	        try {
	        	/**
				 * Request code ACTION_REQUEST_FEATHER is constant value 100.
				 * When activity is returned request code will be Checked to perform action
				 */
	            startActivityForResult(newIntent, ACTION_REQUEST_FEATHER);
	        } catch (Exception e) {
	            // If the editor cannot be started, the exception is only logged. mOutputFilePath
	            // stays set even though no editor ran.
	            e.printStackTrace();
	        }
		}
		else {
			new AlertDialog.Builder(this)
				.setTitle(android.R.string.dialog_alert_title)
				.setMessage("Failed to create a new File")
				.show();
		}
	}
	
	private File getNextFileName() {
		/**
		 * Returns a new timestamped file in the gallery folder, or null if the folder is missing.
		 */
		if (mGalleryFolder != null) {
	        if (mGalleryFolder.exists()) {
	            // The name is built from the current millisecond, so two calls in the same
	            // millisecond return the same file.
	            return new File(mGalleryFolder, "aviary_" + System.currentTimeMillis() + ".jpg");
	        }
	    }
	    return null;
	}
	
	public static File createFolders() {
		/**
		 * Creates folder to save Picture effect.
		 * If folder is present it will return folder for saving effected Picture.
		 */
	    File baseDir;
	    // getExternalStoragePublicDirectory does not exist before FROYO, so older devices use the
	    // storage root.
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
	        baseDir = Environment.getExternalStorageDirectory();
	    } else {
	        baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
	    }
	    // If the pictures directory is unavailable, the storage root is returned instead of a
	    // subfolder.
	    if (baseDir == null) {
	        return Environment.getExternalStorageDirectory();
	    }
	    File aviaryFolder = new File(baseDir, FOLDER_NAME);
	    if (aviaryFolder.exists()) {
	        return aviaryFolder;
	    }
	    if (aviaryFolder.mkdirs()) {
	        return aviaryFolder;
	    }
	    // If the folder cannot be created, edits are saved in the storage root rather than in
	    // FOLDER_NAME.
	    return Environment.getExternalStorageDirectory();
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    // The banner is paused and resumed with the activity so it does not refresh while the
	    // activity is hidden.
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
