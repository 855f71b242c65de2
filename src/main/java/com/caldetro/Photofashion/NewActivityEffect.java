package com.caldetro.Photofashion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.aviary.android.feather.FeatherActivity;
import com.caldetro.Photofashion.util.UserObject;

import java.io.File;

/**
 * Opens the editor on a frame's photo (the "IMAGE_DATA" path written by
 * CustomFrameLayout.SaveTempBitmap). On RESULT_OK the edited file's path is left in
 * UserObject's file location, where CustomFrameLayout.setBitmapFromAviaryPath reads it.
 * DynamicCollageFragment reloads the frame whatever the result, so on cancel the location is
 * the unchanged copy: the frame keeps its photo, and the copy is deleted once loaded.
 */
public class NewActivityEffect extends Activity {
	private static final int ACTION_REQUEST_FEATHER = 100;
	String mOutputFilePath, imagePath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imagePath = getIntent().getStringExtra("IMAGE_DATA");
		// The output only carries the edit back to the frame, which deletes it once loaded.
		mOutputFilePath = new File(getCacheDir(), "aviary_"
				+ System.currentTimeMillis() + ".jpg").getAbsolutePath();

		// The input is the frame's own copy. The edit goes to a separate cache file, so a cancel
		// leaves the copy as it was.
		startEditor(this, new File(imagePath), mOutputFilePath);
	}

	/**
	 * Opens the editor on image, its JPEG output going to outputPath, for ACTION_REQUEST_FEATHER.
	 */
	static void startEditor(Activity activity, File image, String outputPath) {
		Intent newIntent = new Intent(activity, FeatherActivity.class);
		newIntent.setData(Uri.fromFile(image));
		newIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + outputPath));
		newIntent.putExtra("output-format", Bitmap.CompressFormat.JPEG.name());
		newIntent.putExtra("output-quality", 90);
		newIntent.putExtra("save-on-no-changes", true);
		// Callers handle the result in their own onActivityResult. Both NewActivity and this class
		// do.
		activity.startActivityForResult(newIntent, ACTION_REQUEST_FEATHER);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// The location must be set before finish, because the frame reads it as soon as this
			// activity returns.
			UserObject.getInstance().setFileLocation(mOutputFilePath);
			setResult(RESULT_OK);
		} else {
			// On cancel the frame is pointed back at its own copy, so it reloads the photo it
			// already had.
			UserObject.getInstance().setFileLocation(imagePath);
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
