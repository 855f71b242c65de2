package com.caldetro.Photofashion;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.caldetro.Photofashion.view.ImageInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the job tests share: photos on the device (a MediaStore stand-in), starting a mode from the
 * launcher, picking photos in the panel, waiting for background work, colours and shots, saving, and
 * a loopback HTTP server.
 */
public class TestSupport {

	/** Stands in for MediaStore's images: the files that photo() wrote, newest first. */
	public static class FakeMediaStore extends ContentProvider {
		/**
		 * Static, so it is shared by every provider instance and cleared by freshDevice. Entry i
		 * has id i + 1.
		 */
		static final List<File> files = new ArrayList<File>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A projection is required, because its length sizes every row.
			MatrixCursor cursor = new MatrixCursor(projection);
			String last = uri.getLastPathSegment();
			// Counting down lists the last added file first, which makes it gallery position 0.
			for (int id = files.size(); id >= 1; id--) {
				// A numeric last path segment asks for one item, so only the row with that id is
				// returned; any other URI lists every file.
				if (last.matches("\\d+") && Integer.parseInt(last) != id) {
					continue;
				}
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					String column = projection[i];
					// Only _ID and DATA get real values; any other requested column also gets the
					// id.
					row[i] = column.equals(MediaStore.Images.Media._ID) ? (Object) id
							: column.equals(MediaStore.Images.Media.DATA) ? files.get(id - 1).getAbsolutePath() : (Object) id;
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI reports JPEG, matching the files photo() writes.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A JPEG of one colour, as a camera or a server would hand it over. */
	public static byte[] jpeg(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawColor(color);
		return jpeg(bitmap);
	}

	public static byte[] jpeg(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 95 keeps a flat colour close to its value after decoding, well within near()'s
		// tolerance of 40.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		return out.toByteArray();
	}

	public static File writeFile(File file, byte[] bytes) throws IOException {
		// Creates DCIM or any other parent folder the emulated storage may lack.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
		}
		return file;
	}

	/** Puts a photo of one colour on the device, where the gallery finds it. */
	public static File photo(String name, int color) throws IOException {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File file = writeFile(new File(dir, name + ".jpg"), jpeg(800, 600, color));
		// Appending makes this photo the newest, so the gallery shows it at position 0.
		FakeMediaStore.files.add(file);
		return file;
	}

	/** Registers the MediaStore stand-in and clears what earlier tests left in static fields. */
	public static void freshDevice() {
		FakeMediaStore.files.clear();
		// Registering under MediaStore.AUTHORITY routes the app's media queries to FakeMediaStore.
		Robolectric.buildContentProvider(FakeMediaStore.class).create(MediaStore.AUTHORITY);
		// These statics outlive an activity, so picks from an earlier test would otherwise show up
		// in the next one.
		Collage_MainActivity.galleryItems = new ArrayList<>();
		Collage_MainActivity.ImageList.clear();
		Collage_MainActivity.StickerList.clear();
	}

	/** Idles the main looper until the condition holds; background tasks run on real threads. */
	public static void waitFor(BooleanSupplier condition) {
		// The 15 s deadline uses the wall clock because the work runs on real threads; the
		// looper's fake clock would not bound it.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// Results that background threads post to the main thread run only when the main
			// looper idles.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// A last idle runs anything posted together with the change.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Starts the launcher and taps a mode button (R.id.btn_collage ...); then runs the gallery
	 * service that the mode asked for, as the system would, and waits until the grid has its list.
	 */
	public static Collage_MainActivity startMode(int modeButton) {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		home.findViewById(modeButton).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		Collage_MainActivity activity = Robolectric.buildActivity(Collage_MainActivity.class, intent).setup().get();
		// Robolectric records a started service but does not run it. This checks that the mode
		// asked for GalleryService before the test builds it by hand.
		assertTrue(shadowOf(activity).getAllStartedServices().stream()
				.anyMatch(service -> service.getComponent().getClassName().equals(GalleryService.class.getName())));
		Robolectric.buildService(GalleryService.class).create();
		GridView grid = (GridView) activity.findViewById(R.id.gridView1);
		// The wait is for the count of every photo, not just a non-null adapter, so every position
		// picked later exists.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == FakeMediaStore.files.size());
		return activity;
	}

	/** Taps gallery thumbnails at these positions (0 is the newest photo) and waits for each to load. */
	public static void pick(Collage_MainActivity activity, int... positions) {
		GridView grid = (GridView) activity.findViewById(R.id.gridView1);
		for (int position : positions) {
			// No child view is passed, and the position doubles as the row id.
			grid.performItemClick(null, position, position);
			waitForNewPick();
		}
	}

	/** Waits until a photo is added to the picked list, or replaces its one photo. */
	public static void waitForNewPick() {
		List<ImageInfo> picked = Collage_MainActivity.ImageList;
		// The snapshot is taken after the tap, so this relies on the pick landing later, off the
		// main thread.
		ImageInfo last = picked.isEmpty() ? null : picked.get(picked.size() - 1);
		int size = picked.size();
		// && binds tighter than ||: either the size changed, or the list was not empty and its
		// last entry is now a different object. This covers single-photo modes, where a pick
		// replaces the one entry and the size stays 1.
		waitFor(() -> picked.size() != size || size > 0 && picked.get(size - 1) != last);
	}

	/** Starts a mode, picks these gallery positions and taps Done. */
	public static Collage_MainActivity pickAndDone(int modeButton, int... positions) {
		Collage_MainActivity activity = startMode(modeButton);
		pick(activity, positions);
		activity.findViewById(R.id.button_done).performClick();
		// Runs what Done posted before returning.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	public static void click(View root, int id) {
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(Activity activity, int id) {
		click(activity.getWindow().getDecorView(), id);
	}

	/** The panel's "n/max photos selected" line. */
	public static String counter(Activity activity) {
		return ((TextView) activity.findViewById(R.id.textView_indication)).getText().toString();
	}

	/** Whether each of red, green and blue differs by less than 40 (alpha is ignored). */
	public static boolean near(int expected, int actual) {
		// Shifts 0, 8 and 16 pick blue, green and red; the alpha byte is never compared. Example:
		// 0xFFE02020 against 0xFFC83030 differs by 24 in red, 16 in green and 16 in blue, so they
		// are near.
		for (int shift = 0; shift < 24; shift += 8) {
			if (Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) >= 40) {
				return false;
			}
		}
		return true;
	}

	public static void assertNear(int expected, int actual) {
		assertTrue(String.format("expected %08x, saw %08x", expected, actual), near(expected, actual));
	}

	/** The view as drawn, in a bitmap of its size. */
	public static Bitmap shot(View view) {
		// The view must be laid out, because createBitmap throws on a zero width or height.
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return shot;
	}

	/** Waits until the activity starts another and returns that intent. */
	public static Intent nextStarted(Activity activity) {
		// peek leaves the intent queued, so the get that follows returns the same one.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Taps Save and returns the JPEG that the finish screen is opened on. */
	public static Bitmap save(Activity activity) {
		click(activity, R.id.fl_save);
		Intent intent = nextStarted(activity);
		assertEquals(SaveActivity.class.getName(), intent.getComponent().getClassName());
		// The finish screen gets the file path in the "path" extra; decodeFile returns null if the
		// file is missing or not an image.
		Bitmap saved = BitmapFactory.decodeFile(intent.getStringExtra("path"));
		assertNotNull(saved);
		return saved;
	}

	/** A server on 127.0.0.1 with a free port; add contexts, then start() it. */
	public static HttpServer server() throws IOException {
		// Port 0 lets the system choose a free port; a backlog of 0 means the system default.
		return HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
	}

	public static String address(HttpServer server) {
		// Reads back the port the system chose.
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		// The length is fixed up front, so the whole body must be written; closing the stream ends
		// the exchange.
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
