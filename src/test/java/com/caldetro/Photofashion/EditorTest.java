/*
 * Robolectric tests of the photo editor hand-off from three entry points: the main activity's edit
 * mode, the home import dialog, and the effect screen of a grid collage frame. Each test reaches
 * the point where an editor activity is started for result, and runEditor then builds that
 * activity from the recorded intent, presses Done or Back, and returns its result to the host. The
 * tests check the output file's folder, name and centre colour, the media scanner's saved paths,
 * the toasts, and which frame bitmaps changed. The fields main and grid are set by
 * effectOnFirstFrame and read by frame and back.
 */
package com.caldetro.Photofashion;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.MotionEvent;

import com.aviary.android.feather.FeatherActivity;
import com.caldetro.Photofashion.fragment.HomeFragment;
import com.caldetro.Photofashion.fragment.collage.DynamicCollageFragment;
import com.caldetro.Photofashion.view.CustomFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.*;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
	/**
	 * Opaque test colours; each photo is filled with one colour, so a single centre pixel shows
	 * which image a bitmap came from.
	 */
	static final int BLUE = 0xFF1E40C0, RED = 0xFFC02020, ORANGE = 0xFFF08020;
	Collage_MainActivity main;
	DynamicCollageFragment grid;

	/**
	 * Checks only the centre pixel, so scaling or cropping of the image does not affect the
	 * result.
	 */
	static void assertNear(int color, Bitmap bitmap) {
		TestSupport.assertNear(color, centre(bitmap));
	}

	/**
	 * The editor is told where to write through MediaStore.EXTRA_OUTPUT, and this turns that file
	 * Uri back into a File.
	 */
	static File output(IntentForResult editor) {
		return new File(((Uri) editor.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
	}

	/** Runs the editor stand-in that host started, taps Done (or goes back) and hands the result back. */
	static void runEditor(Activity host, boolean done) {
		// The get call removes the start from the queue, while the tests' own peek calls leave it
		// there for this method.
		IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(FeatherActivity.class.getName(), started.intent.getComponent().getClassName());
		FeatherActivity editor = Robolectric.buildActivity(FeatherActivity.class, started.intent).setup().get();
		if (done) {
			editor.findViewById(android.R.id.button1).performClick();
		} else {
			editor.onBackPressed();
		}
		// Delivers the editor's result code and intent as if the system had called the host's
		// onActivityResult.
		shadowOf(host).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	static Collage_MainActivity editMode() throws Exception {
		TestSupport.freshDevice();
		TestSupport.photo("sea", BLUE);
		// Index 0 selects the single photo just created.
		return TestSupport.pickAndDone(R.id.btn_edit, 0);
	}

	@Test
	public void editModeWritesTheEditorOutputToPhotoFashionAndScansIt() throws Exception {
		Collage_MainActivity main = editMode();
		// Peeked rather than taken, so runEditor can still remove this same start from the queue.
		File output = output(shadowOf(main).peekNextStartedActivityForResult());
		runEditor(main, true);
		assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photo Fashion"),
				output.getParentFile());
		// The name must be aviary_, then digits, then .jpg, for example aviary_42.jpg.
		assertTrue(output.getName().matches("aviary_\\d+\\.jpg"));
		assertNear(BLUE, BitmapFactory.decodeFile(output.getPath()));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(output.getPath()));
	}

	@Test
	public void cancelledEditorToastsCanceledAndRemovesItsOutput() throws Exception {
		Collage_MainActivity main = editMode();
		File output = output(shadowOf(main).peekNextStartedActivityForResult());
		TestSupport.writeFile(output, TestSupport.jpeg(8, 8, BLUE)); // the editor had begun to write
		runEditor(main, false);
		assertEquals("Canceled", ShadowToast.getTextOfLatestToast());
		// Cancelling must delete the partly written file and scan nothing.
		assertFalse(output.exists());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
	}

	/** The home screen's import dialog: a gallery photo opens in the editor, whose output is scanned. */
	@Test
	public void homeImportOpensTheEditorOnTheGalleryPhotoAndScansItsOutput() throws Exception {
		TestSupport.freshDevice();
		File photo = TestSupport.photo("sea", BLUE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		((HomeFragment) home.getSupportFragmentManager().findFragmentById(android.R.id.content)).OpenImportDialog(home);
		TestSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.fl_gallery);
		// Answers the gallery pick with the photo's file Uri in data, the way a picker returns its
		// choice.
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		File output = output(shadowOf(home).peekNextStartedActivityForResult());
		runEditor(home, true);
		assertNear(BLUE, BitmapFactory.decodeFile(output.getPath()));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(output.getPath()));
	}

	CustomFrameLayout frame(int i) {
		return (CustomFrameLayout) grid.addframeLayout.getChildAt(i);
	}

	static int centre(Bitmap bitmap) {
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/** Grid of a red and a blue photo; taps the first frame's photo, then effect; opens NewActivityEffect. */
	Activity effectOnFirstFrame() throws Exception {
		TestSupport.freshDevice();
		TestSupport.photo("red", RED);
		TestSupport.photo("blue", BLUE);
		main = TestSupport.pickAndDone(R.id.btn_collage, 0, 1);
		grid = (DynamicCollageFragment) main.getSupportFragmentManager().findFragmentByTag("grid");
		// Frames load their bitmaps in the background, so the test waits until both frames exist
		// and each has a bitmap.
		TestSupport.waitFor(() -> frame(1) != null && frame(0).getBitmap() != null && frame(1).getBitmap() != null);
		long t = SystemClock.uptimeMillis();
		// A single down event at 5,5 on the first frame's image is the tap that selects that frame
		// for the effect button.
		frame(0).findViewById(R.id.image).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		TestSupport.click(main, R.id.imgbtn_effect);
		// The launcher's start of the collage is listed too: wait for the frame's own start.
		TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult().intent.getComponent()
				.getClassName().equals(NewActivityEffect.class.getName()));
		return Robolectric.buildActivity(NewActivityEffect.class, shadowOf(main).peekNextStartedActivityForResult().intent).setup().get();
	}

	/** Hands NewActivityEffect's result back to the collage. */
	void back(Activity effect) {
		assertTrue(effect.isFinishing());
		// Removes the effect start from the queue and returns only its result code, with no data
		// intent.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, shadowOf(effect).getResultCode(), null);
	}

	@Test
	public void effectOpensTheEditorOnTheTappedPhotoAndShowsTheEditInItsFrame() throws Exception {
		Activity effect = effectOnFirstFrame();
		Bitmap first = frame(0).getBitmap(), second = frame(1).getBitmap();
		IntentForResult editor = shadowOf(effect).peekNextStartedActivityForResult();
		// The editor's input must be a copy of the first frame's image, matched by centre colour.
		assertNear(centre(first), BitmapFactory.decodeFile(editor.intent.getData().getPath()));
		runEditor(effect, true);
		// Written after Done as a 400 by 300 orange JPEG, so the frame can show orange only if it
		// reloads from this output file.
		TestSupport.writeFile(output(editor), TestSupport.jpeg(400, 300, ORANGE)); // the user's edit
		back(effect);
		// Compares identity: a new Bitmap object appears once the frame has reloaded.
		TestSupport.waitFor(() -> frame(0).getBitmap() != first);
		assertNear(ORANGE, frame(0).getBitmap());
		// The untouched second frame must keep the very same bitmap object.
		assertSame(second, frame(1).getBitmap());
	}

	@Test
	public void cancelledEffectKeepsTheFramesPhotoAndDropsItsCopy() throws Exception {
		Activity effect = effectOnFirstFrame();
		// The centre colour is saved instead of the Bitmap, so the check holds whether or not the
		// frame swaps its bitmap object.
		int first = centre(frame(0).getBitmap());
		File copy = new File(shadowOf(effect).peekNextStartedActivityForResult().intent.getData().getPath());
		runEditor(effect, false);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(effect).getResultCode());
		back(effect);
		// Waits, because the copy may be removed only after the result has been handled.
		TestSupport.waitFor(() -> !copy.exists());
		assertNear(first, frame(0).getBitmap());
	}
}
