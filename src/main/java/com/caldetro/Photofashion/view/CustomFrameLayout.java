/*
 * Provides one photo slot of a collage: it inflates a layout with an add-photo placeholder and a
 * zoomable image view, then shows a bitmap cover-scaled to the slot's size. The slot size comes
 * from setLayoutPosition, which must be called before any bitmap method because every scale
 * divides width or height by the bitmap's size. The shown bitmap is kept in scaled_bitmap. The
 * flip and rotate methods, getBitmap and the save task all read it, and most of them replace it.
 * Editing runs as two background steps: SaveTempBitmap writes scaled_bitmap to a JPEG and opens
 * the editor from the fragment. ImageCompressionAsyncTask decodes the file at UserObject's
 * location, cover-scales it back into the slot and deletes that file. Only the two-argument
 * constructor sets the fragment, activity, user object and listeners, and the save and reload
 * tasks use them.
 */
package com.caldetro.Photofashion.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.caldetro.Photofashion.Constant;
import com.caldetro.Photofashion.NewActivityEffect;
import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.fragment.collage.DynamicCollageFragment;
import com.caldetro.Photofashion.util.UserObject;
import com.caldetro.Photofashion.util.Util;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NewApi")
public class CustomFrameLayout extends FrameLayout {
	FrameLayout add_photo_layout;
	ImageViewTouch imageViewTouch;
	ImageView imageView;
	/**
	 * Slot origin and size from setLayoutPosition; width and height are the targets of every cover
	 * scale below and stay 0 until that call.
	 */
	private float pos_x, pos_y, width, height;
	/**
	 * Corners A to D of the slot's polygon, stored by setPolygonPosition and left public for
	 * callers; angle comes from setLayoutPosition.
	 */
	public float Ax, Ay, Bx, By, Cx, Cy, Dx, Dy, angle;
	private Bitmap scaled_bitmap;
	/**
	 * Measured size recorded by onMeasure; -1 means the view has not been measured yet.
	 */
	int firstWidth = -1;
	int firstHeight = -1;
	int x, y;
	/**
	 * Identifies this slot to the fragment when a touch calls showTopBar.
	 */
	private int frame_id;

	/**
	 * Flipped on every touch event, so only every other event shows the top bar.
	 */
	private boolean isTouch = false;
	int width1, height1;
	Context context;
	UserObject userObject;
	Activity activity;
	Fragment fragment;
	/**
	 * Quarter-turn counter kept by rotateImage, cycling through 90, 180, 270 and 360.
	 */
	private int rotation = 0;
	private boolean ImageAttach = false;
	float scaleX;
	float scaleY;
	/**
	 * Path of the file last written by SaveTempBitmap or read by ImageCompressionAsyncTask; null
	 * after a failed save.
	 */
	private String image_path;

	/**
	 * Inflates the same layout but sets no context, fragment, user object or listeners; only the
	 * other constructor sets those.
	 */
	public CustomFrameLayout(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.collage_custom_framelayout, this, true);
		add_photo_layout=(FrameLayout)findViewById(R.id.add_photo_layout);
		imageView = (ImageView) findViewById(R.id.image_add_photo);
		imageViewTouch = (ImageViewTouch) findViewById(R.id.image);
	}

	public CustomFrameLayout(Context context, final DynamicCollageFragment collageFragment) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.collage_custom_framelayout, this, true);
		this.context=context;
		userObject=UserObject.getInstance();
		this.activity=collageFragment.getActivity();
		add_photo_layout=(FrameLayout)findViewById(R.id.add_photo_layout);
		imageView = (ImageView) findViewById(R.id.image_add_photo);
		this.fragment=collageFragment;
		imageViewTouch = (ImageViewTouch) findViewById(R.id.image);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		add_photo_layout.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				isImageAttach();
			}
		});
		// Returning false leaves the event unconsumed, so ImageViewTouch still handles pan and
		// zoom. Because of the toggle, a down event shows the top bar and the event after it does
		// not.
		imageViewTouch.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!isTouch) {
					collageFragment.showTopBar(frame_id);
					isTouch = true;
				} else {

					isTouch = false;

				}
				return false;
			}
		});

	}	

	public boolean isImageAttach() {
		return ImageAttach;
	}

	public int getFrame_id() {
		return frame_id;
	}

	public void setFrame_id(int frame_id) {
		this.frame_id = frame_id;
	}

	/**
	 * x and y become pos_x and pos_y; w and h are the slot size used for every later scale.
	 */
	public void setLayoutPosition(int x, int y, float w, float h, float angle) {
		pos_x = x;
		pos_y = y;
		width = w;
		height = h;
		this.angle = angle;
	}

	public void setPolygonPosition(float Ax, float Ay, float Bx, float By,
			float Cx, float Cy, float Dx, float Dy) {
		this.Ax = Ax;
		this.Ay = Ay;
		this.Bx = Bx;
		this.By = By;
		this.Cx = Cx;
		this.Cy = Cy;
		this.Dx = Dx;
		this.Dy = Dy;
	}

	/**
	 * Needs setLayoutPosition first, because width and height set the scale. The larger ratio is
	 * used so the bitmap covers the whole slot. For example, a 300x200 slot and a 600x200 bitmap
	 * give 0.5 and 1.0, so the scale is 1.0 and the result is 600x200.
	 */
	public void setBitmapInCollageView(Bitmap bm, int w, int h) {
		getBitmapOffset(this, true);
		imageView.setVisibility(View.GONE);
		imageViewTouch.setVisibility(View.VISIBLE);
		scaleX = width / bm.getWidth();
		scaleY = height / bm.getHeight();
		Matrix matrix = new Matrix();
		if (scaleX > scaleY) {
			matrix.setScale(scaleX, scaleX);
		} else {
			matrix.setScale(scaleY, scaleY);
		}
		scaled_bitmap = Bitmap.createBitmap(bm, 0, 0,
				bm.getWidth(), bm.getHeight(), matrix, true);
		imageViewTouch.setImageBitmap(scaled_bitmap);
	}
	/**
	 * Repeats setBitmapInCollageView step for step: hide the placeholder, cover-scale to this
	 * slot, show the result.
	 */
	public void shuffle_BitmapInCollageView(Bitmap bm, int w, int h) {
		getBitmapOffset(this, true);
		imageView.setVisibility(View.GONE);
		imageViewTouch.setVisibility(View.VISIBLE);
		scaleX = width / bm.getWidth();
		scaleY = height / bm.getHeight();
		Matrix matrix = new Matrix();
		if (scaleX > scaleY) {
			matrix.setScale(scaleX, scaleX);
		} else {
			matrix.setScale(scaleY, scaleY);
		}
		scaled_bitmap = Bitmap.createBitmap(bm, 0, 0,
				bm.getWidth(), bm.getHeight(), matrix, true);
		imageViewTouch.setImageBitmap(scaled_bitmap);
	}

	
	/**
	 * Builds a {top, left} pair; the values array is new, so both start at 0. With includeLayout,
	 * index 0 adds top margin and top padding, and index 1 adds left margin and left padding. The
	 * cast throws ClassCastException unless the view's layout params are MarginLayoutParams.
	 */
	public static int[] getBitmapOffset(View img, Boolean includeLayout) {
		int[] offset = new int[2];
		float[] values = new float[9];
		offset[0] = (int) values[5];
		offset[1] = (int) values[2];
		if (includeLayout) {
			MarginLayoutParams lp = (MarginLayoutParams) img.getLayoutParams();
			int paddingTop = img.getPaddingTop();
			int paddingLeft = img.getPaddingLeft();
			offset[0] += lp.topMargin + paddingTop;
			offset[1] += lp.leftMargin + paddingLeft;
		}
		return offset;
	}
	/**
	 * Flips the current bitmap with Util.flip mode 2 and cover-scales it again, with the scale
	 * taken from the bitmap before the flip. For example, a 600x200 bitmap in a 300x200 slot gives
	 * max(0.5, 1.0) = 1.0, so its size stays 600x200.
	 */
	public void flipImage(){
		float scaleX = width / scaled_bitmap.getWidth();
		float scaleY = height / scaled_bitmap.getHeight();
		Matrix matrix = new Matrix();
		if(scaleX>scaleY){
			matrix.setScale(scaleX, scaleX);
		}
		else{
			matrix.setScale(scaleY, scaleY);
		}
		scaled_bitmap=Util.flip(scaled_bitmap, 2);
		scaled_bitmap=Bitmap.createBitmap(scaled_bitmap, 0, 0,scaled_bitmap.getWidth(),scaled_bitmap.getHeight(), matrix, true);
		imageViewTouch.setImageBitmap(scaled_bitmap);
		imageViewTouch.invalidate();
	}
	/**
	 * Each call turns the current bitmap a further quarter turn, so four calls bring it back to
	 * where it started.
	 */
	public void rotateImage(){
		
		// Wrapping before adding keeps rotation within 90..360: 270 goes to 360, then the next
		// call resets to 0 and adds 90.
		if(rotation==360)
		{
			rotation=0;
		}
		rotation=rotation+90;
		float scaleX = width / scaled_bitmap.getWidth();
		float scaleY = height / scaled_bitmap.getHeight();
		Matrix matrix = new Matrix();
		if(scaleX>scaleY){
			matrix.setScale(scaleX, scaleX);
		}
		else{
			matrix.setScale(scaleY, scaleY);
		}
		// setRotate resets the matrix to a pure 90-degree rotation, so a 600x200 bitmap comes out
		// 200x600.
		matrix.setRotate(90);
		scaled_bitmap=Bitmap.createBitmap(scaled_bitmap, 0, 0,scaled_bitmap.getWidth(),scaled_bitmap.getHeight(), matrix, true);
		imageViewTouch.setImageBitmap(scaled_bitmap);
	}

	/**
	 * Starts the save task and returns image_path as it is at this moment; the task sets the new
	 * path later on a background thread.
	 */
	public String getBitmapPath(){
		new SaveTempBitmap().execute();
		return image_path;
	}

	/**
	 * Reloads the slot in the background from the file whose location UserObject holds.
	 */
	public void setBitmapFromAviaryPath() {
		new ImageCompressionAsyncTask().execute();
	}
	/**
	 * Resolves imageUri to a file path through the content resolver and falls back to the string
	 * itself when no path is found. It then decodes the file at full size, returning null when
	 * decoding fails or runs out of memory.
	 */
	public Bitmap compressImage(String imageUri) {

		String filePath = getRealPathFromURI(imageUri);
		if(filePath==null)
			filePath=imageUri;

		Bitmap bmp = null;

		try {
			bmp = BitmapFactory.decodeFile(filePath);
		} catch (OutOfMemoryError exception) {
			exception.printStackTrace();

		}

		return bmp;
	}

	/**
	 * With no cursor, the URI's own path is returned; otherwise the DATA column of the first row,
	 * or null when there is no row or no such column.
	 */
	private String getRealPathFromURI(String contentURI) {
		Uri contentUri = Uri.parse(contentURI);
		Cursor cursor = getContext().getContentResolver().query(contentUri,
				null, null, null, null);
		if (cursor == null) {
			return contentUri.getPath();
		} else {
			String path = null;
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			if (cursor.moveToFirst() && idx >= 0) {
				path = cursor.getString(idx);
			}
			cursor.close();
			return path;
		}
	}
	public Bitmap getBitmap() {
		return this.scaled_bitmap;
	}
	/**
	 * Returns true only when the file existed and was removed; a null path makes new File throw
	 * NullPointerException, which maps to false.
	 */
	private boolean deleteFileNoThrow(String filePath) {
		try {
			boolean filedeleted = false;
			File file = new File(filePath);
			if (file.exists()) {
				filedeleted = file.delete();
			}
			return filedeleted;
		} catch (NullPointerException e) {
			return false;
		}
	}

	/**
	 * Reads the file location and decodes it on a background thread; showing the result and
	 * deleting the file happen in onPostExecute on the main thread.
	 */
	class ImageCompressionAsyncTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... arg0) {
			
				Log.i("I am", "true"+image_path);
				image_path=userObject.getFileLocation();
				return compressImage(image_path);
		}


		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			// A null result leaves the current bitmap and the file untouched.
			if (result != null) {
				scaled_bitmap=result;
				float scaleX = width / scaled_bitmap.getWidth();
				float scaleY = height / scaled_bitmap.getHeight();
				Matrix matrix = new Matrix();
				if (scaleX > scaleY) {
					matrix.setScale(scaleX, scaleX);
				} else {
					matrix.setScale(scaleY, scaleY);
				}
				scaled_bitmap = Bitmap.createBitmap(scaled_bitmap, 0, 0,
						scaled_bitmap.getWidth(), scaled_bitmap.getHeight(), matrix, true);
				imageViewTouch.setImageBitmap(scaled_bitmap);

				// The source file is removed only after its pixels are on screen, since the decode
				// needed it.
				deleteFileNoThrow(image_path);
			}
		}
	}
	/**
	 * Saves the current bitmap as a timestamped JPEG at quality 90. It then opens
	 * NewActivityEffect with request code REQUESTED_CODE_AVIARY, so the result comes back to the
	 * fragment's onActivityResult.
	 */
	class SaveTempBitmap extends AsyncTask<Void, Void, Void> {


		/**
		 * Writes to Pictures/CRE_Photo_Editor/Download under external storage, creating the folder
		 * first. The name carries a timestamp to the second, so two saves within one second write
		 * to the same file.
		 */
		protected Void doInBackground(Void... params) {
			File file = new File(Environment.getExternalStorageDirectory()
					.toString() + "/Pictures/CRE_Photo_Editor/Download");
			if (!file.exists()) {
				file.mkdirs();
			}

			String fileNamePath = null;
			try {
				SimpleDateFormat s = new SimpleDateFormat(
						"yyyy_MM_dd_HH_mm_ss");
				Date date = new Date();
				String timeStamp = s.format(date);
				fileNamePath = file.getAbsolutePath() +"/aviary_"+ timeStamp
						+ ".jpg";
			} catch (Exception e) {
				e.printStackTrace();
			}

			FileOutputStream out = null;
			try {
				out = new FileOutputStream(fileNamePath);
				scaled_bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} catch (Exception e) {
				e.printStackTrace();
				fileNamePath = null;
			} finally {
				try {
					// Assigned in finally; null when writing failed.
					image_path=fileNamePath;
					// out stays null when the stream could not be opened; catching Throwable keeps
					// that close from ending the task, so onPostExecute still sees the null path.
					out.close();
				} catch (Throwable ignore) {
				}
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The editor is not opened on a file that was not written.
			if (image_path == null) {
				Toast.makeText(getContext(), "Unable to save the photo", Toast.LENGTH_SHORT).show();
				return;
			}
			
			Intent myIntent1 = new Intent(getContext(), NewActivityEffect.class);
			myIntent1.putExtra("IMAGE_DATA", image_path);
			fragment.startActivityForResult(myIntent1, Constant.REQUESTED_CODE_AVIARY);

		}

	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Keeps the size measured by FrameLayout in firstWidth and firstHeight and reports it
		// unchanged.
		firstWidth = getMeasuredWidth();
		firstHeight = getMeasuredHeight();

		setMeasuredDimension(firstWidth, firstHeight);

	}
}
