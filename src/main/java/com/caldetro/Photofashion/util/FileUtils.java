package com.caldetro.Photofashion.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtils {

	/**
	 * Creates a new empty .jpg file in the public Pictures folder for the camera to write into.
	 */
	public static File createTmpImageFile() throws IOException {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// The Pictures folder may not exist yet, and createTempFile needs it.
		dir.mkdirs();
		// createTempFile adds a unique part between prefix and suffix and creates the empty file.
		return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", dir);
	}
}
