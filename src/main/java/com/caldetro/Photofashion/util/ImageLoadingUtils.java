package com.caldetro.Photofashion.util;

import android.content.Context;
import android.graphics.BitmapFactory;

public class ImageLoadingUtils {
	public ImageLoadingUtils(Context context) {
	}

	/**
	 * The largest power of two that keeps the decoded image at least reqWidth by reqHeight.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		// For example, 4000x3000 wanted at 1000x700 gives 4, because halving again to 500x375
		// would fall below.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}
}
