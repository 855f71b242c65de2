/*
 * Runs the launcher activity under Robolectric and checks four behaviours: the timed splash, the
 * home menu and the intents its items start, the store fallback when no store app can open the
 * rating page, and the four mode buttons that open Collage_MainActivity. Every test calls
 * TestSupport.freshDevice() before any activity starts, so earlier tests leave no picked photos or
 * gallery files in static fields. Menu checks go through menuItem, and each call uses up one
 * started intent from the activity's queue.
 */
package com.caldetro.Photofashion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

/**
 * Native graphics mode runs real Android drawing code, so views are measured, laid out and drawn
 * as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

	/** The launcher shows the splash and loading views for 7 s, then the home screen. */
	@Test
	public void startShowsSplashThenHome() {
		TestSupport.freshDevice();
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		View splash = home.findViewById(R.id.iv_splashScreen);
		View loading = home.findViewById(R.id.tv_loading);
		// The main looper's clock moves only when idled. Advancing it 6.9 s runs every task due by
		// then, which is 100 ms short of the 7 s splash, so both views must still show.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6900));
		assertTrue(splash.isShown());
		assertTrue(loading.isShown());
		// Another 200 ms puts the clock at 7.1 s, past the splash delay, so the task that hides
		// both views has run by now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(View.GONE, splash.getVisibility());
		assertEquals(View.GONE, loading.getVisibility());
		// The size check matters because isShown() is also true for a visible view that was laid
		// out at zero width or height.
		for (int id : new int[] { R.id.btn_collage, R.id.btn_edit, R.id.btn_instamag, R.id.btn_glass, R.id.iv_homeMenu }) {
			View view = home.findViewById(id);
			assertTrue(view.isShown());
			assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
		}
	}

	/** The menu icon shows and hides the menu; each item fires its intent and hides the menu. */
	@Test
	public void homeMenuItemsFireTheirIntents() {
		TestSupport.freshDevice();
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		View menu = home.findViewById(R.id.menu_layout);
		// The menu starts INVISIBLE rather than GONE, and the icon toggles it between these two
		// states.
		assertEquals(View.INVISIBLE, menu.getVisibility());
		TestSupport.click(home, R.id.iv_homeMenu);
		assertEquals(View.VISIBLE, menu.getVisibility());
		TestSupport.click(home, R.id.iv_homeMenu);
		assertEquals(View.INVISIBLE, menu.getVisibility());

		// Invite friends starts a chooser that wraps the SEND intent.
		Intent share = menuItem(home, R.id.btn_invitefriends);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The text is passed as the failure message, so a mismatch prints what was actually sent.
		assertTrue(text, text.contains("Photo Fashion") && text.endsWith("?id=com.caldetro.Photofashion"));

		assertEquals("http://privacy.photoapp.example/", menuItem(home, R.id.btn_privacypolicy).getDataString());

		// Feedback is also wrapped in a chooser; the inner intent carries the recipient array and
		// the subject.
		Intent mail = menuItem(home, R.id.btn_feedback).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("feedback@photoapp.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		// Activity checking is off here, so both market: intents are started as they are, without
		// any fallback.
		assertEquals("market://search?q=pub:ExampleDeveloper",
				menuItem(home, R.id.btn_moreapps).getDataString());
		assertEquals("market://details?id=com.caldetro.Photofashion", menuItem(home, R.id.btn_rateus).getDataString());
	}

	/** Rate us on a device without a store app opens the store's web page instead. */
	@Test
	public void rateUsWithoutStoreAppOpensWebPage() throws Exception {
		TestSupport.freshDevice();
		// The browser activity and its VIEW/DEFAULT/http filter make an http view intent
		// resolvable, while a market: one stays unresolvable.
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.addActivityIfNotPresent(browser);
		packages.addIntentFilterForActivity(browser, filter);
		// With activity checking on, starting an intent that no registered activity handles throws
		// ActivityNotFoundException, as it would on a device without a store app, so only the http
		// page can be opened.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		assertEquals("http://play.google.com/store/apps/details?id=com.caldetro.Photofashion",
				menuItem(home, R.id.btn_rateus).getDataString());
	}

	/** Each mode button opens the panel with its doit, its colour and its photo limit. */
	@Test
	public void modeButtonsOpenThePanelInTheirMode() throws Exception {
		// Each row holds the mode button, its expected "doit" extra, its panel background colour
		// and the photo limit shown in the counter.
		int[][] modes = { { R.id.btn_collage, 1111, R.color.collage_bg, 5 }, { R.id.btn_edit, 2222, R.color.edit_bg, 1 },
				{ R.id.btn_instamag, 3333, R.color.mag_bg, 1 }, { R.id.btn_glass, 4444, R.color.pip_bg, 1 } };
		for (int[] mode : modes) {
			// The reset and the photo are repeated on every pass, since startMode waits until the
			// grid count equals the number of files photo() has written.
			TestSupport.freshDevice();
			TestSupport.photo("p1", Color.GREEN);
			Collage_MainActivity panel = TestSupport.startMode(mode[0]);
			assertEquals(Collage_MainActivity.class.getName(), panel.getIntent().getComponent().getClassName());
			assertEquals(mode[1], panel.getIntent().getIntExtra("doit", 0));
			View slide = panel.findViewById(R.id.main_slide_layout);
			assertTrue(slide.isShown());
			// The cast requires the panel's background to be a ColorDrawable.
			assertEquals(panel.getResources().getColor(mode[2]), ((ColorDrawable) slide.getBackground()).getColor());
			// Nothing is picked yet, so collage mode, for example, reads "0/5 photos selected".
			assertEquals("0/" + mode[3] + " photos selected",
					TestSupport.counter(panel));
		}
	}

	/** Opens the home menu, taps an item and returns the intent it started; the menu hides again. */
	private static Intent menuItem(HomeActivity home, int item) {
		// Clicking through the decor view finds ids anywhere in the window.
		View root = home.getWindow().getDecorView();
		TestSupport.click(root, R.id.iv_homeMenu);
		TestSupport.click(root, item);
		assertEquals(View.INVISIBLE, root.findViewById(R.id.menu_layout).getVisibility());
		// getNextStartedActivity removes the intent it returns, so successive calls see successive
		// starts, and null if nothing was started.
		return shadowOf(home).getNextStartedActivity();
	}
}
