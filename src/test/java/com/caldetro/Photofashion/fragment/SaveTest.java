/*
 * Covers the finish screen. saveGrid builds a three-photo grid collage and returns the intent that
 * the collage's Save started. The tests check the JPEG at that intent's path and how SaveActivity
 * shows it on the collage colour. They also edit a text and sticker layer, then save it under
 * Pictures/PhotoFashion and share it. Pixel checks use holds, which finds any near pixel in an
 * area, so they prove that a colour appears in a region, not its exact position.
 */
package com.caldetro.Photofashion.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.caldetro.Photofashion.*;
import com.caldetro.Photofashion.fragment.collage.*;
import com.caldetro.Photofashion.view.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {
	/**
	 * assertPhotos requires all three photo colours somewhere in the image, which shows every grid
	 * frame was drawn.
	 */
	static final int BLUE = 0xFF1E40C0, GREEN = 0xFF20A040, GRAY = 0xFF808080;

	/** Whether some pixel of the area (null: all) is near the colour. */
	static boolean holds(Bitmap b, Rect r, int c) {
		r = r != null ? r : new Rect(0, 0, b.getWidth(), b.getHeight());
		// Sampling every second pixel in both directions reads a quarter of the area. A 100x100
		// rect costs 2500 reads, and a colour strip only one pixel wide can be missed.
		for (int y = r.top; y < r.bottom; y += 2) {
			for (int x = r.left; x < r.right; x += 2) {
				if (TestSupport.near(c, b.getPixel(x, y))) {
					return true;
				}
			}
		}
		return false;
	}

	static void assertPhotos(Bitmap bitmap) {
		assertTrue(holds(bitmap, null, BLUE) && holds(bitmap, null, GREEN) && holds(bitmap, null, GRAY));
	}

	/** Launcher, collage mode, three photos in the grid, then the collage's save. */
	static Intent saveGrid() throws Exception {
		TestSupport.freshDevice();
		// The gallery lists the newest photo first, so positions 0, 1 and 2 are blue, green and
		// gray.
		TestSupport.photo("gray", GRAY);
		TestSupport.photo("green", GREEN);
		TestSupport.photo("blue", BLUE);
		Collage_MainActivity main = TestSupport.pickAndDone(R.id.btn_collage, 0, 1, 2);
		ViewGroup frames = ((DynamicCollageFragment) main.getSupportFragmentManager().findFragmentByTag("grid")).addframeLayout;
		for (int i = 0; i < 3; i++) {
			// The lambda needs an effectively final copy of the loop index.
			int frame = i;
			// Each frame must exist and hold its decoded bitmap before saving, so that the saved
			// picture can contain all three colours.
			TestSupport.waitFor(() -> frames.getChildCount() == 3 && ((CustomFrameLayout) frames.getChildAt(frame)).getBitmap() != null);
		}
		TestSupport.click(main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView(), R.id.fl_save);
		// nextStarted keeps idling until a start is queued, because SaveActivity is started only
		// after the save work is done.
		return TestSupport.nextStarted(main);
	}

	static View finishScreen(SaveActivity save) {
		// Idling first lets the fragment that setup committed attach to content_frame.
		shadowOf(Looper.getMainLooper()).idle();
		return save.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
	}

	/** One finger from the middle of the layer, on whatever sticker is on top there, by dy. */
	static void drag(View layer, int dy) {
		// All three events share the down time t and differ only in event time, forming one
		// gesture at the layer's centre.
		float x = layer.getWidth() / 2f, y = layer.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	static Rect place(View view) {
		Rect rect = new Rect();
		// The hit rect is the view's bounds in its parent's coordinates, and it is used as the
		// area to scan in the saved JPEG.
		view.getHitRect(rect);
		return rect;
	}

	@Test
	public void gridSaveRendersJpegAndOpensFinishScreenOnItInCollageColour() throws Exception {
		Intent intent = saveGrid();
		assertEquals(SaveActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(Collage_MainActivity.COLLAGE, intent.getIntExtra("doit", 0));
		Bitmap jpeg = BitmapFactory.decodeFile(intent.getStringExtra("path"));
		// A grid collage is saved as a square.
		assertEquals(jpeg.getWidth(), jpeg.getHeight());
		assertPhotos(jpeg);

		SaveActivity save = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
		View image = finishScreen(save).findViewById(R.id.base_layout);
		// The collage colour is on the image's parent, not on the image view itself.
		assertEquals(save.getResources().getColor(R.color.collage_bg), ((ColorDrawable) ((View) image.getParent()).getBackground()).getColor());
		Bitmap shown = BaseFragment.renderView(image);
		assertEquals(jpeg.getWidth(), shown.getWidth());
		assertPhotos(shown);

		// A view that can't be captured is not saved, and no success is told.
		image.layout(0, 0, 0, 0);
		TestSupport.click(save, R.id.fl_save);
		TestSupport.waitFor(() -> "Unable to save the picture".equals(ShadowToast.getTextOfLatestToast()));
		// The progress dialog shown for the failed save is still the latest dialog, meaning no
		// other dialog followed it.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		// listFiles() returns null when the directory does not exist, so no file was written.
		assertNull(new File(Environment.getExternalStorageDirectory(), "Pictures/PhotoFashion").listFiles());
	}

	@Test
	public void textAndStickersAreMovedDeletedSavedOverTheImageAndShared() throws Exception {
		SaveActivity save = Robolectric.buildActivity(SaveActivity.class, saveGrid()).setup().get();
		View screen = finishScreen(save), decor = save.getWindow().getDecorView();
		ViewGroup layer = (ViewGroup) screen.findViewById(R.id.m_collage);

		// OK on no text adds nothing.
		TestSupport.click(screen, R.id.imgbtn_text);
		TestSupport.click(screen, R.id.txt_ok);
		assertEquals(0, layer.getChildCount());

		TestSupport.click(screen, R.id.imgbtn_text);
		((EditText) screen.findViewById(R.id.txt_editText)).setText("Hi");
		TestSupport.click(screen, R.id.txt_font3);
		TestSupport.click(screen, R.id.txt_text_color);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		View satVal = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
		long t = SystemClock.uptimeMillis(); // full saturation and value at hue 0: red
		// A touch at the top-right corner of the saturation/value square picks full saturation and
		// value.
		satVal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, satVal.getWidth(), 0, 0));
		// button1 is the picker's positive button, which confirms the colour.
		TestSupport.click(picker.getButton(AlertDialog.BUTTON_POSITIVE).getRootView(), android.R.id.button1);
		TestSupport.click(screen, R.id.txt_ok);
		// The new text is selected, which shows the delete button.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.mDelete).getVisibility());
		View text = layer.getChildAt(0);
		// The text moves 100 px up, out of the middle, so later drags from the centre hit the
		// stickers instead.
		drag(layer, -100);

		TestSupport.click(screen, R.id.imgbtn_sticker);
		GridView stickers = (GridView) save.findViewById(R.id.gridview_sticker);
		stickers.performItemClick(null, 0, 0); // yellow
		stickers.performItemClick(null, 1, 1); // pink
		TestSupport.click(decor, R.id.button_done);
		assertNull(save.findViewById(R.id.gridview_sticker));
		// The layer now holds text, yellow and pink, in that order, with pink last and drawn on
		// top.
		assertEquals(3, layer.getChildCount());
		View pink = layer.getChildAt(2);
		// Pink moves 100 px down, which leaves yellow topmost at the centre.
		drag(layer, 100);
		drag(layer, 0); // selects the yellow one, now on top in the middle
		// Delete removes the selected yellow sticker, so pink shifts from index 2 to 1.
		TestSupport.click(screen, R.id.mDelete);
		assertEquals(2, layer.getChildCount());
		assertSame(pink, layer.getChildAt(1));

		TestSupport.click(decor, R.id.fl_save);
		// The saving ProgressDialog is an AlertDialog too: wait for the share question after it.
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != picker
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		File[] saved = new File(Environment.getExternalStorageDirectory(), "Pictures/PhotoFashion").listFiles();
		// Exactly one file, named with digits and underscores after the fixed prefix.
		assertTrue(saved.length == 1 && saved[0].getName().matches("aviary_[0-9_]+\\.jpg"));
		Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
		// The red text and the pink sticker are each looked for only inside their own on-screen
		// bounds.
		assertTrue(holds(jpeg, place(text), 0xFFFF0000));
		assertTrue(holds(jpeg, place(pink), 0xFFE91E63));
		assertFalse(holds(jpeg, null, 0xFFFFD600));
		assertPhotos(jpeg);

		// Accepting the share question starts a chooser around a SEND of the saved file's Uri.
		TestSupport.click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), android.R.id.button1);
		Intent chooser = shadowOf(save).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(saved[0]), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
