/*
 * Drives the instamag and glass modes end to end. A one-colour photo is put on the device, picked
 * in the panel, and Done is tapped; the intent that the panel then started is used to build
 * MagActivity or MaskActivity. The rendered view and the saved JPEG are then probed at chosen
 * pixels with assertNear, which allows under 40 per channel of drift. An overlay or mask is chosen
 * by clicking a HorizontalView item and idling the main looper so the change is applied before the
 * next render.
 */
package com.caldetro.Photofashion.fragment;

import static com.caldetro.Photofashion.TestSupport.assertNear;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.caldetro.Photofashion.MagActivity;
import com.caldetro.Photofashion.MaskActivity;
import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.TestSupport;
import com.caldetro.Photofashion.fragment.collage.BaseFragment;
import com.caldetro.Photofashion.view.HorizontalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagAndMaskTest {
	/**
	 * Red is the photo colour for the overlay test and green for the mask test, so both stand
	 * apart from the white and the overlay colours.
	 */
	static final int RED = 0xFFE02020, GREEN = 0xFF20A040, WHITE = 0xFFFFFFFF;

	/** A pixel of the square the mask view draws, centred in the shot, at fractions of its side. */
	static int square(Bitmap shot, double fx, double fy) {
		// The square's side is the shot's width and it is centred vertically. In a 400x600 shot,
		// (0.5, 0.5) maps to pixel (200, 100 + 200) = (200, 300).
		int side = shot.getWidth();
		return shot.getPixel((int) (fx * side), (shot.getHeight() - side) / 2 + (int) (fy * side));
	}

	static <T extends Activity> T open(Class<T> cls, int mode) throws Exception {
		TestSupport.freshDevice();
		TestSupport.photo("p", cls == MagActivity.class ? RED : GREEN);
		// Position 0 is the only photo. The activity that Done started is taken from the panel's
		// shadow.
		Intent intent = shadowOf(TestSupport.pickAndDone(mode, 0)).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	@Test
	public void instamagLaysTheTappedOverlayOverThePhoto() throws Exception {
		MagActivity activity = open(MagActivity.class, R.id.btn_instamag);
		HorizontalView list = (HorizontalView) activity.findViewById(R.id.listView);
		assertEquals(21, list.getAdapter().getCount());
		View base = activity.findViewById(R.id.baseLayout);
		Bitmap shot = BaseFragment.renderView(base);
		int w = shot.getWidth(), h = shot.getHeight();
		// Before any overlay, the photo fills the middle and the bottom edge is white.
		assertNear(RED, shot.getPixel(w / 2, h / 2));
		assertNear(WHITE, shot.getPixel(w / 2, h - 3));

		// mag1 is a purple band along the bottom fifth.
		list.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		shot = BaseFragment.renderView(base);
		// Item 0's overlay now covers the bottom edge, while the photo still shows in the middle.
		assertNear(0xFF8E24AA, shot.getPixel(w / 2, h - 3));
		assertNear(RED, shot.getPixel(w / 2, h / 2));

		// The saved picture is probed at the on-screen coordinates, so this expects it to keep the
		// rendered size.
		Bitmap saved = TestSupport.save(activity);
		assertNear(0xFF8E24AA, saved.getPixel(w / 2, h - 3));
		assertNear(RED, saved.getPixel(w / 2, h / 2));
		activity.findViewById(R.id.fl_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void glassShowsThePhotoInsideTheMaskUnderItsFront() throws Exception {
		MaskActivity activity = open(MaskActivity.class, R.id.btn_glass);
		View mask = activity.findViewById(R.id.maskLayout);
		Bitmap shot = BaseFragment.renderView(mask);
		// mask1: a round window; its front: a yellow spot inside it, upper right.
		assertNear(GREEN, square(shot, 0.5, 0.5));
		assertNear(GREEN, square(shot, 0.27, 0.27));
		assertNear(0xFFFFEB3B, square(shot, 0.62, 0.27));
		// A point at 4% of the side lies outside the round window, so it shows white and not the
		// photo.
		assertNear(WHITE, square(shot, 0.04, 0.5));
		// Drawn on an opaque surface, as a window is, the photo shows in the mask's shape too.
		Bitmap opaque = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.RGB_565);
		mask.draw(new Canvas(opaque));
		assertNear(GREEN, square(opaque, 0.5, 0.5));
		assertNear(WHITE, square(opaque, 0.04, 0.5));

		// mask2: a diamond window, so its corner regions lose the photo; a cyan front at the top.
		((HorizontalView) activity.findViewById(R.id.listView)).performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		shot = BaseFragment.renderView(mask);
		// The point at (0.27, 0.27), which showed the photo through the round window, falls
		// outside the diamond.
		assertNear(WHITE, square(shot, 0.27, 0.27));
		assertNear(GREEN, square(shot, 0.5, 0.5));
		assertNear(0xFF00BCD4, square(shot, 0.5, 0.25));

		Bitmap saved = TestSupport.save(activity);
		assertNear(WHITE, square(saved, 0.27, 0.27));
		assertNear(GREEN, square(saved, 0.5, 0.6));
	}
}
