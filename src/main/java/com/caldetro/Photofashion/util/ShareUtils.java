/*
 * Builds an ACTION_SEND intent with the JPEG's file Uri as its stream and starts it through a
 * chooser, so the user picks the app that receives it.
 */
package com.caldetro.Photofashion.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ShareUtils {

	/**
	 * Opens a share chooser for the JPEG at path.
	 */
	public static void ShareImage(Activity activity, String path) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		activity.startActivity(Intent.createChooser(share, "Share Image"));
	}
}
