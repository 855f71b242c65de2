package com.caldetro.Photofashion.fragment.collage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.caldetro.Photofashion.Collage_MainActivity;
import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.SaveActivity;
import com.caldetro.Photofashion.util.ImageLoadingUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base of the fragments that show photos: decodes a picked photo and renders a composition to
 * the finish screen.
 */
public class BaseFragment extends Fragment {

	/**
	 * Decodes the photo file to fit within 612x816 and rotates it by its EXIF orientation. Returns
	 * null when the bounds can't be read. ImageViewLoadTask calls it off the UI thread.
	 */
	public Bitmap compressImage(String imageUri) {
	    Bitmap scaledBitmap = null;
	 
	    BitmapFactory.Options options = new BitmapFactory.Options();
	 
	//  by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
	//  you try the use the bitmap here, you will get null.
	    options.inJustDecodeBounds = true;
	    Bitmap bmp = BitmapFactory.decodeFile(imageUri, options);
	 
	    int actualHeight = options.outHeight;
	    int actualWidth = options.outWidth;
	    float imgRatio ;
		float maxRatio ;
	    // The target box is 612 by 816, a 3:4 portrait shape.
	    float maxHeight = 816.0f;
	    float maxWidth = 612.0f;       
	                          
	                          
	    // A zero or negative bound means the file could not be read as an image, so null is
	    // returned; GET_CAMERA's onPostExecute then shows the error toast.
	    if (actualHeight > 0 && actualWidth >0) {
	    imgRatio =(float) actualWidth / actualHeight;
	    // maxRatio is 612 / 816 = 0.75.
	    maxRatio = maxWidth / maxHeight;
	 
	      // Only images larger than 612x816 in some dimension are shrunk. Smaller ones keep
	      // their own size.
	      if (actualHeight > maxHeight || actualWidth > maxWidth) {
	         // A taller-than-target image is fitted by height. For example, 1000x2000 has
	         // ratio 0.5, which is below 0.75, so the scale is 816/2000 = 0.408 and the result
	         // is 408x816.
	         if(imgRatio < maxRatio){
	            imgRatio = maxHeight / actualHeight;
	      actualWidth = (int) (imgRatio * actualWidth);
	      actualHeight = (int) maxHeight;
	      }
	      else if(imgRatio > maxRatio){
	           // A wider-than-target image is fitted by width. For example, 2000x1000 has ratio
	           // 2.0, so the scale is 612/2000 = 0.306 and the result is 612x306.
	           imgRatio = maxWidth / actualWidth;
	          actualHeight = (int) (imgRatio * actualHeight);
	          actualWidth = (int) maxWidth;
	      }
	      else{
	       // The ratio is exactly 0.75 here, so the target is 612x816 itself; for example,
	       // 1224x1632 becomes 612x816.
	       actualHeight = (int) maxHeight;
	       actualWidth = (int) maxWidth;
	     
	      }

	      }
    }else{
	    	return null ;
	    }
	 
	    /* setting inSampleSize value allows to load a scaled down version of the original image */
	    options.inSampleSize = ImageLoadingUtils.calculateInSampleSize(options, actualWidth, actualHeight);
	 
	 //   inJustDecodeBounds set to false to load the actual bitmap
	    options.inJustDecodeBounds = false;
	 
	//  this options allow android to claim the bitmap memory if it runs low on memory
	    options.inDither = false;
	    options.inPurgeable = true;
	    options.inInputShareable = true;
	    // A 16 KB scratch buffer for the decoder.
	    options.inTempStorage = new byte[16 * 1024];
	   
	    try{
	 //  load the bitmap from its path
	        bmp = BitmapFactory.decodeFile(imageUri, options);
	    }catch(OutOfMemoryError e){
	        e.printStackTrace();
	      
	    }
	    try{
	        // The canvas is exactly the target size, and the decoded bitmap is scaled onto it
	        // below.
	        scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
	    }catch(OutOfMemoryError e){
	        e.printStackTrace();
	    }
	 
	    // Ratios compare the target size with the size reported by the bounds-only decode;
	    // options.outWidth and outHeight now hold the subsampled size from the second decode.
	    // For example, a 1224 px wide file decoded with inSampleSize 2 reports 612, so the
	    // ratio toward 612 is 1.0.
	    float ratioX = actualWidth / (float)options.outWidth;
	 float ratioY = actualHeight / (float)options.outHeight;
	    float middleX = actualWidth / 2.0f;
	    float middleY = actualHeight / 2.0f;
	 
	    Matrix scaleMatrix = new Matrix();
	    // Scaling about the canvas centre keeps the centred bitmap centred while it is stretched
	    // to the target size.
	    scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
	 
	    Canvas canvas = new Canvas(scaledBitmap);
	    canvas.setMatrix(scaleMatrix);
	    // The decoded bitmap is centred on the target canvas, and the matrix scales it about
	    // that centre so it fills actualWidth by actualHeight exactly.
	    canvas.drawBitmap(bmp, middleX - bmp.getWidth()/2, middleY - bmp.getHeight()/2, new Paint(Paint.FILTER_BITMAP_FLAG));
	 
	 
	 //  check the rotation of the image and display it properly
	    ExifInterface exif;
	    try{
	        // EXIF is read from the original file, because the scaled bitmap carries none.
	        exif = new ExifInterface(imageUri);
	 
	        // A missing tag reads as 0, which applies no rotation.
	        int orientation = exif.getAttributeInt(
	                ExifInterface.TAG_ORIENTATION ,0);
	        Log.d("EXIF", "Exif: " + orientation);
	        Matrix matrix = new Matrix();
	        // EXIF orientation 6, 3 and 8 map to 90, 180 and 270 degree rotations. Any other
	        // value leaves the identity matrix, so the bitmap is copied unrotated.
	        if(orientation == 6){
	            matrix.postRotate(90);
	            Log.d("EXIF", "Exif: " + orientation);
	        }
	        else if(orientation == 3){
	            matrix.postRotate(180);
	            Log.d("EXIF", "Exif: " + orientation);
	        }
	        else if(orientation == 8){
	            matrix.postRotate(270);
	            Log.d("EXIF", "Exif: " + orientation);
	        }
	        // The rotated copy replaces scaledBitmap. If the EXIF read throws IOException, the
	        // unrotated scaled bitmap is returned instead.
	        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
	                scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
	                true);
	    } catch (IOException e) {
	        e.printStackTrace();
	    }

	   return scaledBitmap;
	}

	/**
	 * Decodes a photo off the UI thread, then shows it in its view.
	 */
	class ImageViewLoadTask extends AsyncTask<String, Void, Bitmap> {
		private ImageView imageView;

		public ImageViewLoadTask(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			// Runs off the UI thread. A null result leaves the view without an image.
			return compressImage(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Runs on the UI thread, where the view may be touched.
			imageView.setImageBitmap(result);
		}
	}

	/**
	 * Copies the view's drawing cache as RGB_565, so the bitmap outlives destroyDrawingCache.
	 */
	public static Bitmap renderView(View view) {
		Bitmap bmp = null;
		try {
			// The drawing cache must be enabled before getDrawingCache will build it.
			view.setDrawingCacheEnabled(true);
			// The cache belongs to the view and is freed just below, so a copy is kept. RGB_565
			// drops alpha and uses half the memory per pixel of ARGB_8888.
			bmp = view.getDrawingCache(true).copy(Bitmap.Config.RGB_565, false);
			view.destroyDrawingCache();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cache is disabled even when the copy throws; null is then returned.
			view.setDrawingCacheEnabled(false);
		}
		return bmp;
	}

	/**
	 * Writes the bitmap as a JPEG at quality 90; failures are only logged.
	 */
	public static void writeJpeg(Bitmap bmp, String fileName) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(fileName);
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// out is null if the stream never opened. Catching Throwable covers that as well
				// as a failing close.
				out.close();
			} catch (Throwable ignore) {
			}
		}
	}

	/**
	 * Renders the view to a temporary JPEG and opens the finish screen on it in the host's mode.
	 */
	public class SaveImage1 extends AsyncTask<Void, Void, String> {
		private ProgressDialog dialog;
		private View mView;
		private File cacheDir;
		Bitmap bmp = null;

		public SaveImage1(View baseLayout) {
			// Shows a dialog, so the task must be constructed on the UI thread.
			dialog = ProgressDialog.show(getActivity(),
					getString(R.string.saving_title),
					getString(R.string.saving_to_sd), true);
			mView = baseLayout;
			cacheDir = getActivity().getCacheDir();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Rendering touches the view, so it runs here on the UI thread. Only the file write
			// runs in the background.
			bmp = renderView(mView);
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// A new temporary name on every save, so earlier renders are not overwritten.
				File file = File.createTempFile("collage_", ".jpg", cacheDir);
				writeJpeg(bmp, file.getAbsolutePath());
				return file.getAbsolutePath();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String path) {
			super.onPostExecute(path);
			dialog.dismiss();
			// A null bitmap means the render failed, and nothing is opened.
			if (bmp == null) {
				Toast.makeText(getActivity(), "Unable to save the picture", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(getActivity(), SaveActivity.class);
			intent.putExtra("path", path);
			// The finish screen gets the host's mode, or COLLAGE when the host intent has none.
			intent.putExtra("doit", getActivity().getIntent().getIntExtra("doit", Collage_MainActivity.COLLAGE));
			startActivity(intent);
		}
	}
}
