/*
 * Tests the free and strips layouts that the collage screen's buttons switch to. open puts a red
 * and then a blue photo on the device, picks both in collage mode, taps Done and then the mode
 * button. It then unwraps the fragment's view to its base layout and waits until the first two
 * ImageViews have drawables. Checks sample a child's centre or fixed fractions of the render and
 * of the saved JPEG. touch builds multi-pointer events for drags and pinches.
 */
package com.caldetro.Photofashion.fragment.collage;

import static com.caldetro.Photofashion.TestSupport.assertNear;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.caldetro.Photofashion.Collage_MainActivity;
import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.TestSupport;
import com.caldetro.Photofashion.adapter.BGAdapter;
import com.caldetro.Photofashion.adapter.ColorAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeAndStripTest {
	static final int RED = 0xFFE02020, BLUE = 0xFF2040D0, WHITE = 0xFFFFFFFF;
	/**
	 * open sets this, and click and save use it.
	 */
	Collage_MainActivity main;

	/**
	 * Collage mode with a red and then a blue photo picked (the gallery lists the newest first),
	 * Done, then the mode button.
	 */
	ViewGroup open(int modeButton, String tag) throws Exception {
		TestSupport.freshDevice();
		TestSupport.photo("red", RED);
		TestSupport.photo("blue", BLUE);
		// Position 0 is blue and position 1 is red, because the newest photo is listed first.
		main = TestSupport.pickAndDone(R.id.btn_collage, 0, 1);
		click(modeButton);
		// support-v4 wraps a fragment's view in a frame of its own.
		View wrap = main.getSupportFragmentManager().findFragmentByTag(tag).getView();
		ViewGroup base = (ViewGroup) ((ViewGroup) wrap).getChildAt(0);
		// The first two children are cast to ImageView, so each layout must put the two photos
		// first.
		TestSupport.waitFor(() -> ((ImageView) base.getChildAt(0)).getDrawable() != null
				&& ((ImageView) base.getChildAt(1)).getDrawable() != null);
		return base;
	}

	void click(int id) {
		TestSupport.click(main, id);
	}

	static int at(View child, Bitmap shot) {
		// getX and getY include translation, and rotation turns about the centre by default, so
		// the centre pixel shows the photo even when it is tilted.
		return shot.getPixel((int) (child.getX() + child.getWidth() / 2), (int) (child.getY() + child.getHeight() / 2));
	}

	/** Sends a touch event with one pointer per x, y pair. */
	static void touch(View view, int action, float... xy) {
		// Each x, y pair becomes one pointer with id equal to its index. Four values give pointers
		// 0 and 1, and an odd last value is ignored.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
		}
		// Down time and event time are both 0, precision is 1, and the source is the touchscreen,
		// so the event is handled as a finger touch.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	@Test
	public void freeLaysTiltedPhotosThatMoveOverTheChosenBackground() throws Exception {
		ViewGroup base = open(R.id.btn_free, "free");
		View blue = base.getChildAt(0), red = base.getChildAt(1);
		assertEquals(2, base.getChildCount());
		// blue is tilted -8 degrees and red 6 degrees, and the delta of 0 requires exact values.
		assertEquals(-8, blue.getRotation(), 0);
		assertEquals(6, red.getRotation(), 0);
		Bitmap shot = BaseFragment.renderView(base);
		assertNear(BLUE, at(blue, shot));
		assertNear(RED, at(red, shot));
		// The corner pixel shows the default white background.
		assertNear(WHITE, shot.getPixel(2, 2));

		float x = blue.getX(), cx = x + blue.getWidth() / 2, cy = blue.getY() + blue.getHeight() / 2;
		touch(base, MotionEvent.ACTION_DOWN, cx, cy);
		touch(base, MotionEvent.ACTION_MOVE, cx + 30, cy + 20);
		touch(base, MotionEvent.ACTION_UP, cx + 30, cy + 20);
		// A 30 px finger move shifts blue's x by the same 30 px, within half a pixel.
		assertEquals(x + 30, blue.getX(), 0.5);

		click(R.id.bnt_free_bg);
		((AdapterView<?>) main.findViewById(R.id.colorListView)).performItemClick(null, 6, 6);
		assertNear(Color.parseColor(ColorAdapter.COLOR_CODE[6]), BaseFragment.renderView(base).getPixel(2, 2));
		((AdapterView<?>) main.findViewById(R.id.bgGridView)).performItemClick(null, 0, 0);
		// The expected background is the first tile's own pixel at (2, 2), decoded from its
		// resource.
		int tile = BitmapFactory.decodeResource(main.getResources(), BGAdapter.rawImageIds[0]).getPixel(2, 2);
		assertNear(tile, BaseFragment.renderView(base).getPixel(2, 2));

		Bitmap saved = TestSupport.save(main);
		assertNear(RED, at(red, saved));
		assertNear(tile, saved.getPixel(2, 2));
	}

	@Test
	public void stripsTurnFromRowToColumnAndBack() throws Exception {
		ViewGroup base = open(R.id.btn_strips, "strips");
		Bitmap shot = BaseFragment.renderView(base);
		int w = shot.getWidth(), h = shot.getHeight();
		// In a row, blue fills the left half and red the right half.
		assertNear(BLUE, shot.getPixel(w / 4, h / 2));
		assertNear(RED, shot.getPixel(3 * w / 4, h / 2));

		// In a column, blue is on top and red below, sampled at the same render size.
		click(R.id.bnt_strips_styles_Vertical);
		shot = BaseFragment.renderView(base);
		assertNear(BLUE, shot.getPixel(w / 2, h / 4));
		assertNear(RED, shot.getPixel(w / 2, 3 * h / 4));

		click(R.id.bnt_strips_styles_Horizontal);
		// Red covers the full height of the right half again, so (3w/4, h/4) is red.
		assertNear(RED, BaseFragment.renderView(base).getPixel(3 * w / 4, h / 4));
		Bitmap saved = TestSupport.save(main);
		assertNear(BLUE, saved.getPixel(w / 4, h / 2));
		assertNear(RED, saved.getPixel(3 * w / 4, h / 2));

		// Back to the panel and Done again: the new collage view is on the grid, and saves it.
		click(R.id.fl_back);
		TestSupport.pick(main, 0, 1);
		click(R.id.button_done);
		// save itself asserts that SaveActivity opens on a decodable JPEG.
		TestSupport.save(main);
	}

	@Test
	public void twoFingersScaleAFreePhoto() throws Exception {
		ViewGroup base = open(R.id.btn_free, "free");
		View blue = base.getChildAt(0);
		float cx = blue.getX() + blue.getWidth() / 2, cy = blue.getY() + blue.getHeight() / 2;
		touch(base, MotionEvent.ACTION_DOWN, cx - 20, cy);
		// The index shift puts pointer index 1 into the action, so the event reports the second
		// finger going down.
		touch(base, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx - 20, cy, cx + 20, cy);
		// The fingers' spread grows from 40 px to 80 px, which doubles the photo's scale.
		touch(base, MotionEvent.ACTION_MOVE, cx - 40, cy, cx + 40, cy);
		// Twice as large, the photo now covers the corner and sits over its neighbour.
		Bitmap shot = BaseFragment.renderView(base);
		assertNear(BLUE, shot.getPixel(2, 2));
	}
}
