/*
 * Robolectric tests with native graphics that build a collage from n solid-colour photos and check
 * the grid panel's tools by sampling pixels of the drawn base layout. collage() writes the photos,
 * picks them all and taps Done, then polls until every frame in the addview container holds a
 * bitmap. frames(), shot(), at() and middles() then read the frame views and map points inside a
 * frame through the container's scale into screenshot pixels. Each test drives one tool (styles
 * list, design seek bars, background lists, flip and rotate) and compares colours with the
 * support's near-colour checks.
 */
package com.caldetro.Photofashion.fragment.collage;

import static com.caldetro.Photofashion.TestSupport.assertNear;
import static com.caldetro.Photofashion.TestSupport.near;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.caldetro.Photofashion.Collage_MainActivity;
import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.TestSupport;
import com.caldetro.Photofashion.view.CustomFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Grid, styles, design, background, rotate and flip on the grid collage of CollageFragment / DynamicCollageFragment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridCollageTest {
	/**
	 * NAMES and COLOURS are parallel: photo i is written as NAMES[i] in COLOURS[i], and picked()
	 * maps a path back through the same index, so both arrays must keep the same order and length;
	 * five entries cap collage(n) at n = 5.
	 */
	static final String[] NAMES = { "red", "green", "blue", "cyan", "magenta" };
	static final int[] COLOURS = { Color.RED, Color.GREEN, Color.BLUE, Color.CYAN, Color.MAGENTA };
	/**
	 * Set by collage(); every helper that looks up views reads from it, so collage() must run
	 * first in each test.
	 */
	Collage_MainActivity activity;
	/** When set, the last photo is this JPEG instead of one colour. */
	byte[] split;

	/** Puts n photos of distinct colours on the device, picks them all in collage mode, taps Done. */
	List<CustomFrameLayout> collage(int n) throws Exception {
		TestSupport.freshDevice();
		int[] positions = new int[n];
		for (int i = 0; i < n; i++) {
			File photo = TestSupport.photo(NAMES[i], COLOURS[i]);
			// The colour photo is written first and then its file is overwritten, so the name (and
			// so picked()) still gives the plain colour while the pixels show the split; with n =
			// 3 the third photo, blue, becomes the split image.
			if (split != null && i == n - 1) TestSupport.writeFile(photo, split);
			// Positions 0..n-1 select every listed photo.
			positions[i] = i;
		}
		activity = TestSupport.pickAndDone(R.id.btn_collage, positions);
		// Frames load their bitmaps asynchronously; the wait ends once the container has at least
		// one frame and none lacks a bitmap. The isEmpty check is needed because the loop alone
		// passes for an empty container.
		TestSupport.waitFor(() -> {
			for (CustomFrameLayout frame : frames())
				if (frame.getBitmap() == null) return false;
			return !frames().isEmpty();
		});
		return frames();
	}

	/**
	 * Returns the container's children in child order, each cast to CustomFrameLayout; if the
	 * container is absent the list is empty, which keeps the wait in collage() polling.
	 */
	List<CustomFrameLayout> frames() {
		List<CustomFrameLayout> frames = new ArrayList<CustomFrameLayout>();
		ViewGroup addview = (ViewGroup) activity.findViewById(R.id.addview);
		for (int i = 0; addview != null && i < addview.getChildCount(); i++)
			frames.add((CustomFrameLayout) addview.getChildAt(i));
		return frames;
	}

	void click(int id) {
		TestSupport.click(activity, id);
	}

	/** The collage as drawn on screen (background, frames and photos). */
	Bitmap shot() {
		return TestSupport.shot(activity.findViewById(R.id.base_layout));
	}

	/** The shot's colour at (x, y) of a frame, in the frame's own pixels (the frame container is scaled). */
	static int at(Bitmap shot, View frame, float x, float y) {
		View box = (View) frame.getParent();
		// The frame's parent box is scaled about its pivot, so a frame point is first offset by
		// the frame's left and top into box coordinates, then pulled toward the pivot by the
		// scale. Example: pivot 160, scale 0.9, frame left 0 and x 20 gives 160 + (20 - 160) * 0.9
		// = 34.
		float gx = box.getPivotX() + (frame.getLeft() + x - box.getPivotX()) * box.getScaleX();
		float gy = box.getPivotY() + (frame.getTop() + y - box.getPivotY()) * box.getScaleY();
		// Truncates to int; a point outside the shot makes getPixel throw.
		return shot.getPixel((int) gx, (int) gy);
	}

	static int middle(Bitmap shot, View frame) {
		return at(shot, frame, frame.getWidth() / 2f, frame.getHeight() / 2f);
	}

	/** The colour of the photo picked i-th, which DynamicCollageFragment puts in frame i. */
	static int picked(int i) {
		// ImageList holds the picks in pick order; the file name tells which colour was written,
		// and a path matching no name fails the test with that path.
		String path = Collage_MainActivity.ImageList.get(i).url_link;
		for (int c = 0; c < NAMES.length; c++)
			if (path.endsWith("/" + NAMES[c] + ".jpg")) return COLOURS[c];
		throw new AssertionError(path);
	}

	/** Colours shown in the middle of each frame, sorted. */
	int[] middles(List<CustomFrameLayout> frames) {
		Bitmap shot = shot();
		int[] seen = new int[frames.size()];
		for (int i = 0; i < seen.length; i++) {
			int c = middle(shot, frames.get(i));
			seen[i] = c;
			// Each centre colour is snapped to the exact palette colour it is near, so slightly
			// off JPEG pixels compare equal; a colour near none stays raw and will fail the
			// comparison. Sorting afterwards makes the result say which colours are shown, not
			// which frame shows them.
			for (int colour : COLOURS)
				if (near(colour, c)) seen[i] = colour;
		}
		Arrays.sort(seen);
		return seen;
	}

	@Test
	public void doneShowsEachPhotoInItsFrameOfTheFirstTemplate() throws Exception {
		List<CustomFrameLayout> frames = collage(3);
		// multi_frame.json's first three-photo template: a full-height half on the left, two squares on the right
		assertEquals(3, frames.size());
		// Frames are placed in the container's pixels: with side as its width, frame 0 is at (0,0)
		// sized side/2 by side and the squares sit at x = side/2, y = 0 and y = side/2. For side
		// 320 that gives [0,0,160,320], [160,0,160,160] and [160,160,160,160].
		int side = activity.findViewById(R.id.addview).getWidth();
		int[][] boxes = { { 0, 0, side / 2, side }, { side / 2, 0, side / 2, side / 2 }, { side / 2, side / 2, side / 2, side / 2 } };
		Bitmap shot = shot();
		for (int i = 0; i < 3; i++) {
			View frame = frames.get(i);
			// Boxes are compared as strings so a failure prints both the expected and the actual
			// box.
			assertEquals(Arrays.toString(boxes[i]), Arrays.toString(new int[] { frame.getLeft(), frame.getTop(), frame.getWidth(), frame.getHeight() }));
			// Frame i must show the photo picked i-th.
			assertNear(picked(i), middle(shot, frame));
		}
		assertEquals(View.VISIBLE, activity.findViewById(R.id.grid_panel).getVisibility());
	}

	@Test
	public void aStyleReLaysThePhotosInThatTemplateEvenAPolygonOne() throws Exception {
		collage(3);
		// Sorted colours before re-laying, so the later check ignores which frame got which photo.
		int[] before = middles(frames());
		click(R.id.btn_grid_styles);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.styleLayout).getVisibility());
		AdapterView<?> styles = (AdapterView<?>) activity.findViewById(R.id.styleListView);
		// Three photos offer 20 templates.
		assertEquals(20, styles.getAdapter().getCount());

		// the third icon is the template of three slanted columns
		styles.performItemClick(null, 2, 2);
		// Waits for the re-laid first frame to be measured before reading views.
		TestSupport.waitFor(() -> frames().get(0).getWidth() > 0);
		List<CustomFrameLayout> frames = frames();
		assertEquals(3, frames.size());
		// The middle frame's angle field must read exactly 1 in this template (zero tolerance).
		assertEquals(1f, frames.get(1).angle, 0);
		assertEquals(Arrays.toString(before), Arrays.toString(middles(frames)));
		// left of the first slanted edge but inside the middle frame's box: the middle frame is clipped away there
		CustomFrameLayout left = frames.get(0), mid = frames.get(1);
		float x = mid.Ax / 4, y = mid.getHeight() / 2f;
		Bitmap shot = shot();
		// At that point the shot must show the left frame's photo, so the middle frame is not
		// drawn there, while the middle frame's own centre still shows its photo.
		assertNear(middle(shot, left), at(shot, mid, x, y));
		assertNear(middle(shot, mid), at(shot, mid, mid.getWidth() / 2f, y));
	}

	@Test
	public void designBarsScaleTheCollageInsetTheFramesAndRoundThem() throws Exception {
		List<CustomFrameLayout> frames = collage(3);
		click(R.id.btn_grid_effect);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.designLayout).getVisibility());
		// In the first template frame 0 is the full-height half and frame 1 the top-right square.
		CustomFrameLayout tall = frames.get(0), square = frames.get(1);
		int white = Color.WHITE;

		// Before any design change, 17px in from the tall frame's left edge is still its photo.
		assertNear(picked(0), at(shot(), tall, 17, 160));
		((SeekBar) activity.findViewById(R.id.seekBar_outer)).setProgress(20);
		// Outer progress 20 shrinks the collage, so shot pixel (20,160) now falls in the white
		// border, while the tall frame's centre still shows its photo.
		Bitmap shot = shot();
		assertNear(white, shot.getPixel(20, 160));
		assertNear(picked(0), middle(shot, tall));

		// Before inner spacing, 20px inside the square frame is photo.
		assertNear(picked(1), at(shot, square, 20, 80));
		((SeekBar) activity.findViewById(R.id.seekBar_inner)).setProgress(60);
		// Inner progress 60 insets the photo, so 20px in turns white while 40px in and the corner
		// point (53,53) still show the photo.
		shot = shot();
		assertNear(white, at(shot, square, 20, 80));
		assertNear(picked(1), at(shot, square, 40, 80));
		assertNear(picked(1), at(shot, square, 53, 53));

		((SeekBar) activity.findViewById(R.id.seekBar_round)).setProgress(100);
		// Rounding 100 curves the corners: (53,53), photo before, now falls outside the rounded
		// photo, while the centre is unaffected.
		shot = shot();
		assertNear(white, at(shot, square, 53, 53));
		assertNear(picked(1), middle(shot, square));
	}

	@Test
	public void aColourAndThenAPatternBecomeTheBackground() throws Exception {
		collage(3);
		click(R.id.btn_grid_bg);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bg_bar).getVisibility());
		AdapterView<?> colours = (AdapterView<?>) activity.findViewById(R.id.colorListView);
		// Position 6 picks the seventh colour swatch; the point 6px below the top edge lies in the
		// background margin, not in a frame.
		colours.performItemClick(null, 6, 6);
		Bitmap shot = shot();
		assertNear(Color.parseColor("#AC1919"), shot.getPixel(160, 6));
		// Frames stay drawn over the background.
		assertNear(picked(0), middle(shot, frames().get(0)));

		AdapterView<?> tiles = (AdapterView<?>) activity.findViewById(R.id.bgGridView);
		// Six pattern tiles are offered.
		assertEquals(6, tiles.getAdapter().getCount());
		// bg5: a yellow quarter in the top-left of a pale 32px tile, repeated
		tiles.performItemClick(null, 4, 4);
		shot = shot();
		int yellow = 0xFFFBC02D, pale = 0xFFFFFDE7;
		// x = 5 and 37 are 32px apart, as are 21 and 53, so each pair checks the same spot of two
		// neighbouring tiles, proving the tile repeats.
		assertNear(yellow, shot.getPixel(5, 6));
		assertNear(pale, shot.getPixel(21, 6));
		assertNear(yellow, shot.getPixel(37, 6));
		assertNear(pale, shot.getPixel(53, 6));
	}

	@Test
	public void rotateTurnsAndFlipMirrorsOnlyTheTappedPhoto() throws Exception {
		// The last photo, blue, becomes an 800x600 JPEG with blue on the left half and yellow on
		// the right.
		split = halves(800, 600, Color.BLUE, Color.YELLOW);
		List<CustomFrameLayout> frames = collage(3);
		int tapped = 0;
		while (!Collage_MainActivity.ImageList.get(tapped).url_link.endsWith("/blue.jpg")) tapped++;
		// other is the next frame, wrapping after the last, and otherColour its photo.
		CustomFrameLayout frame = frames.get(tapped), other = frames.get((tapped + 1) % 3);
		int otherColour = picked((tapped + 1) % 3);

		View photo = frame.findViewById(R.id.image);
		long now = SystemClock.uptimeMillis();
		// A down and an up at (10,10) of the photo view act as a tap that selects this frame and
		// shows the top tool bar.
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.top_layout_bar).getVisibility());
		float w = frame.getWidth(), h = frame.getHeight();
		Bitmap shot = shot();
		// Before flipping, the left quarter is blue and the right quarter yellow.
		assertNear(Color.BLUE, at(shot, frame, w / 4, h / 2));
		assertNear(Color.YELLOW, at(shot, frame, 3 * w / 4, h / 2));

		click(R.id.imgbtn_flip);
		shot = shot();
		// Flip mirrors horizontally, swapping the halves.
		assertNear(Color.YELLOW, at(shot, frame, w / 4, h / 2));
		assertNear(Color.BLUE, at(shot, frame, 3 * w / 4, h / 2));

		// a quarter turn clockwise: the left (now yellow) half goes to the top
		click(R.id.imgbtn_rotate);
		shot = shot();
		assertNear(Color.YELLOW, at(shot, frame, w / 2, h / 4));
		assertNear(Color.BLUE, at(shot, frame, w / 2, 3 * h / 4));
		// Opposite quarters of another frame keep its plain colour, so flip and rotate changed
		// only the tapped photo.
		assertNear(otherColour, at(shot, other, other.getWidth() / 4f, other.getHeight() / 4f));
		assertNear(otherColour, at(shot, other, 3 * other.getWidth() / 4f, 3 * other.getHeight() / 4f));
	}

	@Test
	public void aPolygonTemplateHidesTheRoundBarAndARectangleOneShowsItAgain() throws Exception {
		collage(2);
		click(R.id.btn_grid_styles);
		AdapterView<?> styles = (AdapterView<?>) activity.findViewById(R.id.styleListView);
		// Two photos offer 8 templates.
		assertEquals(8, styles.getAdapter().getCount());
		View round = activity.findViewById(R.id.layout_pager);
		assertEquals(View.VISIBLE, round.getVisibility());

		// the last icon: two frames split by a slanted line
		styles.performItemClick(null, 7, 7);
		TestSupport.waitFor(() -> frames().get(0).getWidth() > 0);
		assertEquals(1f, frames().get(0).angle, 0);
		// The collage is drawn once before the bar's visibility is read.
		shot();
		assertEquals(View.GONE, round.getVisibility());

		// Position 0, a rectangle template, brings the round bar back.
		styles.performItemClick(null, 0, 0);
		TestSupport.waitFor(() -> frames().get(0).getWidth() > 0);
		shot();
		assertEquals(View.VISIBLE, round.getVisibility());
	}

	@Test
	public void theLastStyleIconOfFivePhotosHasATemplate() throws Exception {
		int[] all = middles(collage(5));
		click(R.id.btn_grid_styles);
		AdapterView<?> styles = (AdapterView<?>) activity.findViewById(R.id.styleListView);
		// Five photos offer 19 templates, so position 18 is the last.
		assertEquals(19, styles.getAdapter().getCount());
		int left = frames().get(0).getWidth();
		styles.performItemClick(null, 18, 18);
		// Waits until the first frame's width differs from before, so the old layout is not read;
		// the wait relies on the last template giving the first frame a new width.
		TestSupport.waitFor(() -> frames().get(0).getWidth() > 0 && frames().get(0).getWidth() != left);
		assertEquals(5, frames().size());
		assertEquals(Arrays.toString(all), Arrays.toString(middles(frames())));
	}

	/**
	 * Fills the whole bitmap with right, then clips to x < width/2 and fills that with left, and
	 * JPEG-encodes the result; for width 800 the split falls at x = 400.
	 */
	static byte[] halves(int width, int height, int left, int right) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(right);
		canvas.clipRect(0, 0, width / 2, height);
		canvas.drawColor(left);
		return TestSupport.jpeg(bitmap);
	}
}
