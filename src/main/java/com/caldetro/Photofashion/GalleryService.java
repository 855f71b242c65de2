package com.caldetro.Photofashion;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.caldetro.Photofashion.parser.PhotoGalleryImageProvider;

/**
 * A started-only service: onBind returns null, so clients cannot bind to it.
 */
public class GalleryService extends Service implements Runnable {
	@Override
	public void onCreate() {
		super.onCreate();
		Thread thread = new Thread(this);
		thread.start();
	}

	public void run() {
		// The looper is quit once the load is done, so Looper.loop returns and the worker thread
		// ends.
		Looper.prepare();
		try {
			loadGalleryItems();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Looper.myLooper().quit();
		Looper.loop();
	}

	private void loadGalleryItems() {
		// Replaces the static list wholesale; readers holding the old reference keep the old
		// contents.
		Collage_MainActivity.galleryItems = PhotoGalleryImageProvider.getAlbumThumbnails(getApplicationContext());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
}
