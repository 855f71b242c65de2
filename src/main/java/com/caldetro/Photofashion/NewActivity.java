package com.caldetro.Photofashion;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;


import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the photo linked by the "IMAGE_DATA" extra (a Facebook, Instagram or Flickr pick) and
 * opens the editor on it. As in edit mode, the output goes to Pictures/Photo Fashion and is
 * scanned on RESULT_OK, and is removed on cancel.
 */
public class NewActivity extends Activity {
	String mOutputFilePath;
	File mDownloadFile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The link is the IMAGE_DATA extra; a null or unreadable link makes the download fail,
		// which shows a toast and finishes.
		new DownloadTask().execute(getIntent().getStringExtra("IMAGE_DATA"));
	}

	/**
	 * Saves the linked photo to a temporary file in the cache; returns null if the download fails.
	 */
	class DownloadTask extends AsyncTask<String, Void, File> {
		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(NewActivity.this, "", "Downloading...", true);
		}

		@Override
		protected File doInBackground(String... params) {
			try {
				// Each download gets a new temporary name in the cache, and onActivityResult
				// deletes it after the edit.
				File file = File.createTempFile("download_", ".jpg", getCacheDir());
				InputStream in = new URL(params[0]).openStream();
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
				return file;
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, including a malformed link, returns null, which onPostExecute
				// reports before finishing.
				return null;
			}
		}

		@Override
		protected void onPostExecute(File file) {
			dialog.dismiss();
			if (file == null) {
				Toast.makeText(NewActivity.this, "Unable to download the photo", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			// Kept so onActivityResult can delete the download whatever the editor returns.
			mDownloadFile = file;
			mOutputFilePath = new File(Collage_MainActivity.createFolders(), "aviary_"
					+ System.currentTimeMillis() + ".jpg").getAbsolutePath();
			NewActivityEffect.startEditor(NewActivity.this, file, mOutputFilePath);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			MediaScannerConnection.scanFile(this, new String[] { mOutputFilePath }, null, null);
		} else {
			Toast.makeText(this, "Canceled", Toast.LENGTH_SHORT).show();
			// On cancel the editor's output is removed, so nothing unsaved is left in the gallery
			// folder.
			new File(mOutputFilePath).delete();
		}
		// The download was only the editor's input, so it is removed in both cases.
		mDownloadFile.delete();
		finish();
	}
}
