package com.caldetro.Photofashion.parser;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.caldetro.Photofashion.util.ImageLoadingUtils;
import com.caldetro.Photofashion.view.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's images from MediaStore. A PhotoItem's thumbnail Uri is the image file's
 * file:// Uri and its full image Uri is the MediaStore content Uri of the image.
 */
public class PhotoGalleryImageProvider {
	private static final int THUMBNAIL_SIZE = 200;

	/**
	 * The device's images, newest first.
	 */
	public static List<PhotoItem> getAlbumThumbnails(Context context) {
		List<PhotoItem> items = new ArrayList<PhotoItem>();
		Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// Only _ID and DATA are read, as columns 0 and 1, sorted by DATE_ADDED descending.
		Cursor cursor = context.getContentResolver().query(images,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A query can return null, for example when the provider is unavailable. The list is then
		// empty.
		if (cursor == null) {
			return items;
		}
		while (cursor.moveToNext()) {
			Uri file = Uri.fromFile(new File(cursor.getString(1)));
			items.add(new PhotoItem(file, ContentUris.withAppendedId(images, cursor.getLong(0))));
		}
		cursor.close();
		return items;
	}

	/**
	 * Decodes the image at a file path or file:// Uri, downscaled to about THUMBNAIL_SIZE pixels.
	 */
	public static Bitmap bitmapFromPath(String path) {
		String file = Uri.parse(path).getPath();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, options);
		// Both targets are 200, so the image is subsampled toward a 200-pixel square.
		options.inSampleSize = ImageLoadingUtils.calculateInSampleSize(options, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file, options);
	}

	/**
	 * The file path (MediaStore DATA) of the image at the content Uri, or null.
	 */
	public static String uriToFullImageFromThumbnailId(String fullImageUri, Activity activity) {
		Cursor cursor = activity.getContentResolver().query(Uri.parse(fullImageUri),
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		// An empty cursor gives null, just as a null cursor does above.
		String path = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return path;
	}
}
