/*
 * Robolectric tests of the photo picker in collage and single-photo modes: each test resets the
 * device, writes solid-colour photos, starts a mode and then picks from the gallery grid, the
 * camera or the side menu. Results are checked in the bottom bar through assertBar, which samples
 * each thumbnail's centre, in the "picked/limit" counter text and in the static ImageList.
 */
package com.caldetro.Photofashion.fragment.collage;

import static com.caldetro.Photofashion.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldetro.Photofashion.Collage_MainActivity;
import com.caldetro.Photofashion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickingTest {
	/**
	 * Opaque ARGB values used both to write the photos and to check thumbnails.
	 */
	static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF;

	@Test
	public void galleryShowsRoundThumbnailsAndPicksGoToBottomBar() throws Exception {
		freshDevice();
		photo("red", RED);
		photo("green", GREEN);
		photo("blue", BLUE);
		Collage_MainActivity a = startMode(R.id.btn_collage);
		GridView grid = (GridView) a.findViewById(R.id.gridView1);
		// Three photos give three grid cells.
		assertEquals(3, grid.getChildCount());
		ImageView cell = (ImageView) grid.getChildAt(0).findViewById(R.id.CimageView1);
		// Picasso batches its results on its own looper after 200 ms of the paused clock
		for (int i = 0; !(cell.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth() > 64); i++) {
			// Gives up after 500 rounds; each round moves the paused main looper on by 300 ms and
			// sleeps 20 ms so the loader's thread can deliver, and the thumbnail counts as loaded
			// once its bitmap is wider than 64px.
			assertTrue("thumbnail not loaded", i < 500);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Bitmap drawn = shot(cell);
		// Grid cell 0 holds the blue photo, matching the bar order BLUE, GREEN, RED after picking
		// cells 0, 1 and 2.
		assertNear(BLUE, drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
		// A fully transparent corner pixel shows the thumbnail is clipped round.
		assertEquals(0, Color.alpha(drawn.getPixel(1, 1)));

		pick(a, 0, 1, 2);
		assertBar(a, BLUE, GREEN, RED);
		// Collage mode allows five picks.
		assertEquals("3/5 photos selected", counter(a));
	}

	@Test
	public void cameraPhotoGoesToBottomBar() throws Exception {
		freshDevice();
		photo("red", RED);
		Collage_MainActivity a = startMode(R.id.btn_collage);
		click(a, R.id.frame_camera);
		// The camera intent carries the output Uri; the test writes a green 640x480 JPEG at its
		// path before delivering RESULT_OK, so the app reads that file as the captured photo.
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writeFile(new File(output.getPath()), jpeg(640, 480, GREEN));
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
		// The pick lands asynchronously after the result.
		waitForNewPick();
		assertBar(a, GREEN);
		assertEquals("1/5 photos selected", counter(a));
	}

	@Test
	public void galleryInSideMenuPutsPickerBackAndClosesMenu() throws Exception {
		freshDevice();
		photo("red", RED);
		Collage_MainActivity a = startMode(R.id.btn_collage);
		View menu = a.findViewById(R.id.menu_frame);
		View oldGrid = a.findViewById(R.id.gridView1);
		click(a, R.id.slide_icon);
		assertTrue(menu.isShown());
		click(menu, R.id.frame_gallery);
		assertFalse(menu.isShown());
		assertEquals("Gallery", ((TextView) a.findViewById(R.id.text)).getText().toString());
		// Choosing Gallery puts in a new grid view rather than reusing the old one.
		assertNotSame(oldGrid, a.findViewById(R.id.gridView1));
		pick(a, 0);
		assertBar(a, RED);
	}

	@Test
	public void tappingThumbnailRemovesItAndResetClearsAll() throws Exception {
		freshDevice();
		photo("red", RED);
		photo("green", GREEN);
		photo("blue", BLUE);
		Collage_MainActivity a = startMode(R.id.btn_collage);
		pick(a, 0, 1, 2);
		LinearLayout bar = (LinearLayout) a.findViewById(R.id.addMultiPhoto);
		// Tapping the second thumbnail, green, removes it; the bar and ImageList keep the other
		// two in order.
		bar.getChildAt(1).performClick();
		assertBar(a, BLUE, RED);
		assertEquals("2/5 photos selected", counter(a));
		assertEquals(2, Collage_MainActivity.ImageList.size());
		click(a, R.id.button_reset);
		assertBar(a);
		assertEquals("0/5 photos selected", counter(a));
		click(a, R.id.button_done);
		// Done with nothing picked shows a toast instead of moving on.
		assertEquals("Select Photo", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void singlePhotoModeReplacesThePick() throws Exception {
		freshDevice();
		photo("red", RED);
		photo("green", GREEN);
		Collage_MainActivity a = startMode(R.id.btn_edit);
		// Picks cell 0 (green) then cell 1 (red); only red remains with a limit of one, so the
		// second pick replaced the first.
		pick(a, 0, 1);
		assertBar(a, RED);
		assertEquals("1/1 photos selected", counter(a));
		assertEquals(1, Collage_MainActivity.ImageList.size());
		((LinearLayout) a.findViewById(R.id.addMultiPhoto)).getChildAt(0).performClick();
		assertBar(a);
		assertEquals("0/1 photos selected", counter(a));
	}

	@Test
	public void cancelledCameraAddsNothing() throws Exception {
		freshDevice();
		photo("red", RED);
		Collage_MainActivity a = startMode(R.id.btn_collage);
		click(a, R.id.frame_camera);
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		// A cancelled result carries no data and must leave the bar empty and show the error
		// toast.
		shadowOf(a).receiveResult(camera, Activity.RESULT_CANCELED, null);
		waitFor(() -> "Error In Image".equals(ShadowToast.getTextOfLatestToast()));
		assertBar(a);
		assertEquals("0/5 photos selected", counter(a));
	}

	/**
	 * Asserts the bar has exactly as many children as colours given and that each child's image
	 * centre is near its colour, in order; with no colours it asserts the bar is empty. A
	 * thumbnail whose drawable is not a BitmapDrawable makes the cast throw.
	 */
	static void assertBar(Activity a, int... colors) {
		LinearLayout bar = (LinearLayout) a.findViewById(R.id.addMultiPhoto);
		assertEquals(colors.length, bar.getChildCount());
		for (int i = 0; i < colors.length; i++) {
			ImageView image = (ImageView) bar.getChildAt(i).findViewById(R.id.imageView1);
			Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
			assertNear(colors[i], bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
		}
	}
}
