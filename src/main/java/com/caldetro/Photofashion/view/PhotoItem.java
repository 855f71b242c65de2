package com.caldetro.Photofashion.view;

import android.net.Uri;

/**
 * One device image: the Uri its thumbnail is read from and the Uri of the full image.
 */
public class PhotoItem {
	private Uri thumbnailUri;
	private Uri fullImageUri;

	/**
	 * Both Uris are stored as given, and neither is checked for null.
	 */
	public PhotoItem(Uri thumbnailUri, Uri fullImageUri) {
		this.thumbnailUri = thumbnailUri;
		this.fullImageUri = fullImageUri;
	}

	public Uri getThumbnailUri() {
		return thumbnailUri;
	}

	public Uri getFullImageUri() {
		return fullImageUri;
	}
}
