/*
 * Builds the side panel where the user collects photos for a collage or single-photo edit, from
 * the camera, the device gallery, or links handed in for Facebook, Instagram and Flickr.
 * onCreateView reads the layout id and the intent's doit value to set the photo limit and panel
 * colour, then either starts the camera or puts a gallery picker grid into slide_base. Photos
 * picked from the camera, the grid or the attach methods are loaded by a GET_CAMERA task, which
 * adds a thumbnail and an ImageInfo entry to the activity's static ImageList while count tracks
 * how many are selected. The done button hands the selection to the activity through updatePhoto,
 * InsertPhoto or InsertSinglePhoto. mCurrentPhotoPath is shared by the camera launch, the loading
 * task and the download save, each reading what the step before it wrote.
 */
package com.caldetro.Photofashion.fragment.collage;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldetro.Photofashion.Collage_MainActivity;
import com.caldetro.Photofashion.Constant;
import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.adapter.GalleryAdapter;
import com.caldetro.Photofashion.parser.PhotoGalleryImageProvider;
import com.caldetro.Photofashion.util.FileUtils;
import com.caldetro.Photofashion.view.ImageInfo;
import com.caldetro.Photofashion.view.PhotoItem;
import com.torletor.facebook.GetPhotosLayout;
import com.torletor.flickr.FlickrPhotosFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("ResourceAsColor") 
public class SlidingBase_Fragment extends BaseFragment {

	View main_view;
	Collage_MainActivity collage_MainActivity;
	FrameLayout  frame_slide_icon ;
	public   TextView text ;
	TextView textView ;
	RelativeLayout thumbView ;
	ImageButton button_reset ,button_done ;
	LinearLayout main_slide_layout ;
	FrameLayout selectbutton_layout ;
	/**
	 * Path of the photo being loaded: set to the temp file before a camera launch, overwritten by
	 * GET_CAMERA from its first parameter, then replaced by SaveToDownloadFolder with the local
	 * copy's path or null.
	 */
	public String mCurrentPhotoPath ;
	/**
	 * Source tag of the photo in progress, such as camera, gallery or facebook, copied into each
	 * ImageInfo.
	 */
	public String mCurrentPhotoMedium ;
	public ArrayList<Bitmap> plotsImages  ;
	/**
	 * onActivityResult matches this code to recognise the camera capture's result.
	 */
	public static final int CAMERA_REQ_CODE = 111;
	/**
	 * Limit on selected photos and the denominator of the counter text; onCreateView sets it from
	 * the image_count it computes, and a value of 1 makes GET_CAMERA replace the selection instead
	 * of appending.
	 */
	public int MAX_PHOTOS_VALUE = 1;
	LinearLayout addMultiPhoto;
	/**
	 * Number of thumbnails currently selected; done only proceeds while it is above zero.
	 */
	int count=0;
	/**
	 * Inflates the panel, wires its buttons and, when hosted by Collage_MainActivity, chooses the
	 * photo limit and opens the source named in the arguments.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if(getActivity() instanceof Collage_MainActivity){
			// Cached so the slide icon can call toggle on the host activity.
			collage_MainActivity = (Collage_MainActivity) getActivity();
		}
		
		main_view = inflater.inflate(R.layout.collage_slidingbase_fragment, container, false);
		
		 main_slide_layout = (LinearLayout)main_view.findViewById(R.id.main_slide_layout);
		 text = (TextView) main_view.findViewById(R.id.text);
		 frame_slide_icon = (FrameLayout) main_view.findViewById(R.id.slide_icon);
		 textView = (TextView) main_view.findViewById(R.id.textView_indication);
		 button_reset = (ImageButton)main_view.findViewById(R.id.button_reset);
		 button_done = (ImageButton)main_view.findViewById(R.id.button_done);
		selectbutton_layout =  (FrameLayout)main_view.findViewById(R.id.button_layout);
		addMultiPhoto= (LinearLayout)main_view.findViewById(R.id.addMultiPhoto);
		
		
		
		frame_slide_icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			collage_MainActivity.toggle();
			}
		});
		
		FrameLayout frameLayout_camera = (FrameLayout) main_view.findViewById(R.id.frame_camera);
		frameLayout_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // The camera app writes the full image to the temp file given as EXTRA_OUTPUT;
				 // the path is stored before launching because onActivityResult loads that path
				 // and does not read the result intent.
				 Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);   
			        try {  
			            File f = FileUtils.createTmpImageFile();   
			            mCurrentPhotoPath = f.getAbsolutePath();   
			            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));   
			            startActivityForResult(takePictureIntent, CAMERA_REQ_CODE);   
			        } catch (Exception e) {   
			        	e.printStackTrace();
			        	Toast.makeText(getActivity(), "Unable to create file!", Toast.LENGTH_SHORT).show();
			        }
				
			}
		});
		
		
		if(getActivity() instanceof Collage_MainActivity){
			// Layout ids map to limits: grid allows 5, free and strips 9, any other id keeps 1;
			// for example btn_free with doit COLLAGE gives 9, but with EDIT the check below lowers
			// it to 1.
			int image_count = 1 ;
			switch (getArguments().getInt("id")) {
			case R.id.btn_grid:
				image_count = 5 ;
				break;
			case R.id.btn_free:
				image_count = 9 ;
				break;
			case R.id.btn_strips:
				image_count = 9 ;
				break;

			default:
				break;
			}
			
			// doit comes from the launching intent. When it is absent, COLLAGE is used, which is the
			// collage background and multi-photo flow.
			int doit = getActivity().getIntent().getIntExtra("doit", Collage_MainActivity.COLLAGE) ;
			// Each flow tints both the panel and its button strip; unknown values keep the
			// layout's own background.
			switch (doit) {
			case Collage_MainActivity.COLLAGE:
				main_slide_layout.setBackgroundResource(R.color.collage_bg);
				selectbutton_layout.setBackgroundResource(R.color.collage_bg);
				break;
				
			case Collage_MainActivity.EDIT:
				main_slide_layout.setBackgroundResource(R.color.edit_bg);
				selectbutton_layout.setBackgroundResource(R.color.edit_bg);
				break;
			case Collage_MainActivity.MAG:
				main_slide_layout.setBackgroundResource(R.color.mag_bg);
				selectbutton_layout.setBackgroundResource(R.color.mag_bg);
				break;
			case Collage_MainActivity.PIP:
				main_slide_layout.setBackgroundResource(R.color.pip_bg);
				selectbutton_layout.setBackgroundResource(R.color.pip_bg);
				break;

			default:
				break;
			}
			
			// Every doit value other than COLLAGE forces a single-photo picker, whatever layout id
			// chose image_count.
			if(doit != Collage_MainActivity.COLLAGE){
				image_count =1 ;
			}
			MultiImagePickerFragment fragment = new MultiImagePickerFragment() ;
			// The picker gets a copy of this fragment's arguments plus Number, so do and from
			// travel with it.
			Bundle bundle = new Bundle(getArguments());
			bundle.putInt("Number", image_count);
			fragment.setArguments(bundle);
			// Read back from the bundle, so it equals image_count; btn_grid in the collage flow
			// gives 5 and the counter reads 0/5 photos selected.
			MAX_PHOTOS_VALUE=  bundle.getInt("Number");
			textView.setText( "0/"+ MAX_PHOTOS_VALUE + " photos selected");
			
			// The do and from strings are matched with contains, so the arguments are expected to
			// hold both keys; a do without insert opens no source at this point.
			if(bundle.getString("do").contains("insert")){	
				// Camera starts a capture at once, while gallery, dropbox and flicker all put the
				// same gallery grid picker into slide_base.
				if(bundle.getString("from").contains("camera")){  
					Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);   
			        try {  
			            File f = FileUtils.createTmpImageFile();   
			            mCurrentPhotoPath = f.getAbsolutePath();   
			            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));   
			            startActivityForResult(takePictureIntent, CAMERA_REQ_CODE);   
			        } catch (Exception e) {   
			        	e.printStackTrace();
			        	Toast.makeText(getActivity(), "Unable to create file!", Toast.LENGTH_SHORT).show();
			        }
				}
				else if(bundle.getString("from").contains("gallery")){
					getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.slide_base, fragment).commit();
				}
				else if(bundle.getString("from").contains("facebook")){
					// no picker fragment is shown for Facebook here
				}
			
				else if(bundle.getString("from").contains("dropbox")){
					   getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.slide_base, fragment).commit();
				}
				else if(bundle.getString("from").contains("flicker")){
					 getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.slide_base, fragment).commit();
				}
				
				}
			}
		
		
		// Reset empties the thumbnail strip and the shared static ImageList, so the activity sees
		// an empty selection as well.
		button_reset.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addMultiPhoto.removeAllViews() ;
				Collage_MainActivity.ImageList.clear();
				count = 0 ;
				textView.setText(""+count +"/"+ MAX_PHOTOS_VALUE+ " photos selected");
			}
		});
		// Seeds count from the static ImageList, which can still hold entries from an earlier
		// panel.
		count = Collage_MainActivity.ImageList.size() ;
		button_done.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(count > 0 ){
				if(getActivity() instanceof Collage_MainActivity){
					Collage_MainActivity collage_MainActivity = (Collage_MainActivity) getActivity();
					// Update mode hands the selection to updatePhoto. Insert mode uses
					// InsertPhoto for the collage flow (doit COLLAGE) and InsertSinglePhoto for the
					// other flows.
					if (getArguments().get("do").toString().contains("update")) {
						collage_MainActivity.updatePhoto();
						Log.i("update", "true") ;
					}else{
						Log.i("insert", "true") ;
						int doit = getActivity().getIntent().getIntExtra("doit", Collage_MainActivity.COLLAGE) ;
						if(doit == Collage_MainActivity.COLLAGE){
						FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction() ;
							fragmentTransaction.hide(SlidingBase_Fragment.this) ;
						collage_MainActivity.InsertPhoto(getArguments());
						}else{
							collage_MainActivity.InsertSinglePhoto(doit);
						}
					}
				}
				}else
				{
					Toast.makeText(getActivity(), "Select Photo", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
		
		
		// Leftover entries are cleared so a new panel opens empty, in line with the 0/N counter
		// text.
		if(count > 0){
			addMultiPhoto.removeAllViews() ;
			count =0 ;
			Collage_MainActivity.ImageList.clear();
		}
		
		
		return main_view;
	}
	
	
	/**
	 * Loads one photo off the main thread and adds it to the selection; execute takes the path or
	 * link, the medium tag and, for gallery picks, a thumbnail URI string.
	 */
	class GET_CAMERA  extends AsyncTask<String, Void, Bitmap>{

		/**
		 * The dialog is created and shown as soon as the task object is constructed, and dismissed
		 * in onPostExecute.
		 */
		private ProgressDialog dialog = ProgressDialog.show(getActivity(), "Please Wait", "Loading...", true);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		
		@Override
		protected Bitmap doInBackground(String... params) {
			// Kept on the fragment so onPostExecute can tag the thumbnail and fill the ImageInfo
			// with them.
			mCurrentPhotoPath = params[0] ;
			mCurrentPhotoMedium = params[1];
			Bitmap mBitmap ;
			// The medium tag in params[1] chooses the source. Facebook, Instagram and Flickr links
			// are downloaded and then saved locally, gallery picks decode params[2], and everything
			// else, such as camera, is treated as a local file path.
			if(params[1].contains("facebook") || params[1].contains("instagram") || params[1].contains("flicker")){
				Log.i("I am here","true") ;
			// A null download still reaches SaveToDownloadFolder, where compress throws inside its
			// try, the path becomes null and the check below keeps the result null.
			mBitmap = getBitmapFromLink(params[0]) ;
			SaveToDownloadFolder(mBitmap,params[0]) ;
			// A copy that could not be written is reported as an error, like a failed download.
			if (mCurrentPhotoPath == null) {
				mBitmap = null;
			}
			}
			else if (params[1].contains("gallery")) {
				// The bitmap comes from the thumbnail URI in params[2], while params[0], the
				// resolved full path, is what gets recorded.
				mBitmap = PhotoGalleryImageProvider.bitmapFromPath(params[2]);
			}else{
				// Camera and any other tag pass the file path to compressImage.
				mBitmap = compressImage(params[0]);
			}
			return mBitmap;
		}

		
		@Override
		protected void onPostExecute(final Bitmap result) {
			super.onPostExecute(result);
			dialog.dismiss() ;
			
			// A null result, from a failed download, save or decode, only shows a toast and adds
			// nothing.
			if(result == null){
				Toast.makeText(getActivity(), "Error In Image", 1000).show();
			}
			else{
				
			
				LayoutInflater inflater = LayoutInflater.from(getActivity()) ;
				thumbView = (RelativeLayout) inflater.inflate(R.layout.collage_image_delete_list_item, null);
				
				

				// A single-photo picker keeps a single photo: the list and thumbnails are cleared
				// before the new one is added, and count is pinned to 1.
				if(MAX_PHOTOS_VALUE == 1){
					// The thumbnail is made square, each side the strip's current height.
					thumbView.setLayoutParams(new ViewGroup.LayoutParams(addMultiPhoto.getHeight(), addMultiPhoto.getHeight()));
					ImageView imageView = (ImageView)thumbView.findViewById(R.id.imageView1);
					imageView.setImageBitmap(result);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					thumbView.setTag(mCurrentPhotoPath);
					Collage_MainActivity.ImageList.clear();
					addMultiPhoto.removeAllViews();
					addMultiPhoto.addView(thumbView) ;
					ImageInfo info = new ImageInfo() ;
					info.url_link = mCurrentPhotoPath ;
					info.url_medium = mCurrentPhotoMedium ;
					Collage_MainActivity.ImageList.add(info) ;
					count =1 ;
					textView.setText(""+count +"/"+ MAX_PHOTOS_VALUE+ " photos selected");
					
					thumbView.setOnClickListener(new View.OnClickListener() {


							@Override
							public void onClick(View v) {
								// Entries match when url_link contains the clicked view's tag, the
								// path stored when it was added; the break also ends the for-each
								// right after remove, which would otherwise throw
								// ConcurrentModificationException on the next step.
								for(ImageInfo imageInfo:Collage_MainActivity.ImageList)
								{
									if(imageInfo.url_link.contains(v.getTag().toString())){
										Collage_MainActivity.ImageList.remove(imageInfo) ;
										Log.i("item", "removed");
										addMultiPhoto.removeView(v) ;
										break;
									}
								} 
								// Set straight to 0 because this panel holds one photo at most.
								count = 0;
								textView.setText(""+count +"/"+ MAX_PHOTOS_VALUE+ " photos selected");
								
							}
						});
				}
				
				else if(count < MAX_PHOTOS_VALUE) {
					thumbView.setLayoutParams(new ViewGroup.LayoutParams(addMultiPhoto.getHeight(), addMultiPhoto.getHeight()));
					ImageView imageView = (ImageView)thumbView.findViewById(R.id.imageView1);
					imageView.setImageBitmap(result);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					
					thumbView.setTag(mCurrentPhotoPath);
					addMultiPhoto.addView(thumbView) ;
					ImageInfo info = new ImageInfo() ;
					Log.i("path", mCurrentPhotoPath);
					info.url_link = mCurrentPhotoPath ;
					info.url_medium = mCurrentPhotoMedium ;
					Collage_MainActivity.ImageList.add(info) ;
					// With a limit of 9 and two thumbnails, this third add makes count 3 and the
					// text 3/9 photos selected.
					count++ ;
					textView.setText(""+count +"/"+ MAX_PHOTOS_VALUE+ " photos selected");
					
					thumbView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										
										for(ImageInfo imageInfo:Collage_MainActivity.ImageList)
										{
											if(imageInfo.url_link.contains(v.getTag().toString())){
												Collage_MainActivity.ImageList.remove(imageInfo) ;
												Log.i("item", "removed");
												// Shows how many entries remain in ImageList.
												Toast.makeText(getActivity(), ""+Collage_MainActivity.ImageList.size(), 1000).show();
												addMultiPhoto.removeView(v) ;
												break;
											}
										}	
										count--;
										textView.setText(""+count +"/"+ MAX_PHOTOS_VALUE+ " photos selected");

										
									}
								});
				}
			}
			
			
		}
	}
	
	
	
	/**
	 * Writes bmp as a JPEG at quality 90 under Pictures/CRE_Photo_Editor/Download on external
	 * storage, named after the URL, and leaves the written path, or null, in mCurrentPhotoPath for
	 * GET_CAMERA.
	 */
	public void SaveToDownloadFolder(Bitmap bmp, String url) {
		File file = new File(Environment.getExternalStorageDirectory().toString()
				+ "/Pictures/CRE_Photo_Editor/Download");
		if (!file.exists()) {
			// mkdirs also creates missing parents; if it fails, opening the stream below fails and
			// the path ends up null.
			file.mkdirs();
		}
		String fileNameWithPath = null;
		try {
			// Slashes become underscores so the link forms a single file name; host/dir/pic.jpg
			// becomes host_dir_pic.jpg.
			url=url.replace('/', '_');
			Log.i("url", url);
			fileNameWithPath = file.getAbsolutePath() + "/" + url;

		} catch (Exception e) {
			e.printStackTrace();
		}

		FileOutputStream out = null;
		try {

			out = new FileOutputStream(fileNameWithPath);
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);

		} catch (Exception e) {
			e.printStackTrace();
			fileNameWithPath = null;
		} finally {
			try {
				// mCurrentPhotoPath is null when the file could not be written, e.g. a link too
				// long for a file name.
				mCurrentPhotoPath = fileNameWithPath ;
				// The catch also covers close on a null out, the case where the stream never
				// opened.
				out.close();

			} catch (Throwable ignore) {
			}
		}
	}

	/**
	 * Fetches url with a blocking HTTP GET and decodes the body, so it has to run off the main
	 * thread as GET_CAMERA runs it; returns null for a non-200 status, a missing entity, an
	 * undecodable body or any exception, aborting the request in the last case.
	 */
	public Bitmap getBitmapFromLink(String url) {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpGet getRequest = new HttpGet(url);
		try {
			HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				Log.w("ImageDownloader", "Error " + statusCode
						+ " while retrieving bitmap from " + url);
				return null;
			}

			final HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream inputStream = null;
				try {
					inputStream = entity.getContent();
					return BitmapFactory.decodeStream(inputStream);
				} finally {
					if (inputStream != null) {
						inputStream.close();
					}
					entity.consumeContent();
				}
			}
		} catch (Exception e) {
			getRequest.abort();
			Log.e("ImageDownloader", "Something went wrong while"
			+ " retrieving bitmap from "
				+ url + e.toString());
		}
		
		return null;
	}
	
	/**
	 * Handles only the camera request, starting GET_CAMERA with the temp path saved before launch
	 * and the camera tag.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			
			if (requestCode == CAMERA_REQ_CODE) {
				
				 if (mCurrentPhotoPath.equals("")) {
					Toast.makeText(getActivity(), "Memory is Low.",
							Toast.LENGTH_SHORT).show();
				} else if (Uri.parse(mCurrentPhotoPath) != null) {
					try {
						new GET_CAMERA().execute(mCurrentPhotoPath,"camera");
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("CATCH", "ERROR");
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	
	/**
	 * Inner fragment that hosts GetPhotosLayout and hands it itself; being a non-static inner
	 * class, addFaceBookPhoto can start the outer panel's GET_CAMERA with the facebook tag.
	 */
	@SuppressLint("ValidFragment")
	public class FaceBookFragment extends Fragment{

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			GetPhotosLayout getPhotosLayout = new GetPhotosLayout(getActivity(),this) ;
			
			
			return getPhotosLayout;
		}
		
		
		public void addFaceBookPhoto(String link){
			Log.i("link", link) ;
			new GET_CAMERA().execute(link,"facebook");
		}
	}
	
	
	/**
	 * Puts the picker for the requested online source into slide_base and labels the panel; any
	 * other code leaves the panel unchanged.
	 */
	public void setMedium(int RequestedCode){
		
		switch (RequestedCode) {
		// REQUESTED_CODE_FACEBOOK shows the Facebook photo picker in slide_base.
		case Constant.REQUESTED_CODE_FACEBOOK:{
			text.setText("Facebook") ;
			FaceBookFragment faceBookFragment = new FaceBookFragment() ;
			getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.slide_base, faceBookFragment).commit();
			break;}
		// REQUESTED_CODE_FLICKER shows the Flickr photo picker in slide_base and labels the panel "Flickr".
		case Constant.REQUESTED_CODE_FLICKER:{
			text.setText("Flickr") ;
			FlickrPhotosFragment flickrPhotosFragment = new FlickrPhotosFragment() ;
			getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.slide_base, flickrPhotosFragment).commit();
			break;}
		
		default:
			break;
		}
		
	}
	
	/**
	 * Each attach method labels the panel and loads a link under a tag that GET_CAMERA downloads,
	 * because it contains facebook, instagram or flicker.
	 */
	public void attachInstaGram(String link){
		text.setText("Instagram");
		new GET_CAMERA().execute(link,"instagram");
		
	}
	
	public void attachFacebook(String mPhotoLink) {
		text.setText("Facebook") ;
		new GET_CAMERA().execute(mPhotoLink,"facebook");
	}
	
	public void attachFlickr(String mPhotoLink) {
		text.setText("Flickr") ;
		new GET_CAMERA().execute(mPhotoLink,"flicker");
	}
	
	

	/**
	 * Grid of device gallery items taken from the activity's static galleryItems; tapping one
	 * resolves its full-size path and loads it with GET_CAMERA under the gallery tag.
	 */
	@SuppressLint("ValidFragment")
	public class MultiImagePickerFragment extends Fragment{
		
		GridView gridView ;
		List<PhotoItem> arrayList_gallery ;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.collage_fragment_multiimage,container,false) ;
			arrayList_gallery = new ArrayList<PhotoItem>();
			
			gridView = (GridView)view.findViewById(R.id.gridView1)  ;
			// Items already loaded are shown at once; otherwise GalleryLoadingTask waits for them
			// and attaches the adapter later.
			if(Collage_MainActivity.galleryItems.size() > 0){
				arrayList_gallery = Collage_MainActivity.galleryItems;
				gridView.setAdapter(new GalleryAdapter(getActivity(),arrayList_gallery));
			}else{
				new GalleryLoadingTask().execute();
			}
			
			
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, final int pos,
						long id) {
						String selectedImagePath = PhotoGalleryImageProvider.uriToFullImageFromThumbnailId(arrayList_gallery.get(pos).getFullImageUri().toString(), getActivity());
						
						// Falls back to the thumbnail URI string when no full image path resolves,
						// so the pick still gets a recorded path.
						if (selectedImagePath == null) {
							selectedImagePath = arrayList_gallery.get(pos).getThumbnailUri().toString() ;
						}
						
						
								Log.i("gggggg",arrayList_gallery.get(pos).getThumbnailUri().toString() +",original"+ arrayList_gallery.get(pos).getFullImageUri().toString());
								new GET_CAMERA().execute(selectedImagePath,"gallery",arrayList_gallery.get(pos).getThumbnailUri().toString());

					}
		     });
			
			
			return view;
		}
		
		
		/**
		 * Returns the file paths of at most 70 of the newest images in the external MediaStore,
		 * newest first, by adding LIMIT to the sort order string.
		 */
		public ArrayList<String> getAllShownImagesPath() {
	        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	        Cursor cursor;
	            int column_index_data;
	            ArrayList<String> listOfAllImages = new ArrayList<String>();
	            String absolutePathOfImage = null;
	            String[] projection = { MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
	            cursor = getActivity().getContentResolver().query(uri, projection, null,
	                    null, 
	                    MediaStore.Images.Media.DATE_ADDED+" DESC LIMIT 70");
	            
	            column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
	            // Only confirms the bucket column exists, since getColumnIndexOrThrow throws if it
	            // is missing; the index is not kept.
	            cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
	            
	            while (cursor.moveToNext()) {
	               
	                absolutePathOfImage = cursor.getString(column_index_data);
	 
	                Log.i("ArrayList", absolutePathOfImage);
	 
	                listOfAllImages.add(absolutePathOfImage);
	            }
	            cursor.close();
	            
	            
	            return listOfAllImages;
	    }
		
		/**
		 * Shows a progress dialog while the background thread loops until galleryItems is
		 * non-empty, then attaches the adapter on the main thread.
		 */
		class GalleryLoadingTask extends AsyncTask<Void, Void, Void>{
			
			private ProgressDialog dialog = ProgressDialog.show(getActivity(), "Please Wait", "Loading...", true);

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog.show();
			}
			
			@Override
			protected Void doInBackground(Void... params) {
				
				// wait until the gallery items have been loaded elsewhere
				while (Collage_MainActivity.galleryItems.size() ==0 ) {
					if (Collage_MainActivity.galleryItems.size() > 0) {
						break;
					}
				}
				
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// Points at the shared list, so the click handler indexes the same items the
				// adapter shows.
				arrayList_gallery = Collage_MainActivity.galleryItems;
				gridView.setAdapter(new GalleryAdapter(getActivity(),arrayList_gallery));
				dialog.dismiss() ;
			}
			
			
		}
		
		
	}
	

}
