package com.caldetro.Photofashion.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class Util {

	/**
	 * Type 2 mirrors the bitmap left to right; any other type mirrors it top to bottom.
	 */
	public static Bitmap flip(Bitmap src, int type) {
		Matrix matrix = new Matrix();
		if (type == 2) {
			// A negative scale mirrors the image. createBitmap moves the result back into place,
			// so it keeps src's size.
			matrix.preScale(-1.0f, 1.0f);
		} else {
			matrix.preScale(1.0f, -1.0f);
		}
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}
}
