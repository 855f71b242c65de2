/*
 * Robolectric tests that take a photo from three social sources, all redirected by system
 * properties to one local HTTP server, into the picker's bottom bar. start() serves canned JSON
 * chosen by path and query, thumbnails as magenta JPEGs and full-size photos as blue, then sets
 * the properties and opens collage mode and the side menu; stop() shuts the server and clears the
 * properties. tap() waits for the single listed photo and its magenta thumbnail and taps it;
 * tapPhoto() then checks a blue file was saved under Download as the one pick. Facebook and Flickr
 * first run their own activity, whose result is handed back.
 */
package com.torletor;

import static com.caldetro.Photofashion.TestSupport.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldetro.Photofashion.Collage_MainActivity;
import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.TestSupport;
import com.sun.net.httpserver.HttpServer;
import com.torletor.facebook.FacebookActivity;
import com.torletor.flickr.FlickrjAndroidSampleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** Photos from Facebook, Instagram and Flickr (a server on 127.0.0.1) into the bottom bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialPhotosTest {
	HttpServer server;
	Collage_MainActivity activity;
	/**
	 * Counts requests under /ig/, so the Flickr test can assert no Instagram call was made.
	 */
	final AtomicInteger instagramRequests = new AtomicInteger();
	/** The path of the full-size Instagram photo. */
	String full = "/img/f.jpg";

	/** Graph, Instagram and Flickr replies; thumbnails are magenta, full-size photos blue. */
	void start() throws Exception {
		TestSupport.freshDevice();
		TestSupport.photo("p1", Color.GREEN);
		server = TestSupport.server();
		String a = TestSupport.address(server);
		// The opening of a JSON photo object with thumbnail, small and medium URLs, left unclosed
		// so each reply appends its closing brace.
		String img = "{\"url\":\"" + a + "/img/t.jpg\",\"url_s\":\"" + a + "/img/t.jpg\",\"url_m\":\"" + a + "/img/f.jpg\"";
		server.createContext("/", x -> {
			// String.valueOf turns a missing query into the text "null", so the contains checks
			// below do not throw.
			String p = x.getRequestURI().getPath(), q = String.valueOf(x.getRequestURI().getQuery());
			if (p.startsWith("/ig/")) {
				instagramRequests.incrementAndGet();
			}
			// Picks the reply by path: Facebook albums, an album's photos and one photo's source;
			// Instagram recent media only with the token; for /flickr with the key, a user lookup,
			// that user's public photos, or otherwise a fail stat with a message. Other paths, and
			// Flickr without the key, give null and so a 404.
			String json = p.equals("/fb/me/albums") ? "{\"data\":[{\"id\":\"a1\",\"name\":\"Holidays\"}]}"
					: p.equals("/fb/a1/photos") ? "{\"data\":[{\"id\":\"p1\",\"picture\":\"" + a + "/img/t.jpg\"}]}"
					: p.equals("/fb/p1") ? "{\"source\":\"" + a + "/img/f.jpg\"}"
					: p.equals("/ig/v1/users/self/media/recent/") && q.contains("access_token=tok")
							? "{\"data\":[{\"images\":{\"thumbnail\":" + img + "},\"standard_resolution\":{\"url\":\"" + a + full + "\"}}}]}"
					: !p.equals("/flickr") || !q.contains("api_key=key") ? null
					: q.contains("findByUsername&username=alice") ? "{\"user\":{\"nsid\":\"42@N01\"},\"stat\":\"ok\"}"
					: q.contains("getPublicPhotos&extras=url_s,url_m&user_id=42@N01") ? "{\"photos\":{\"photo\":[" + img + "}]},\"stat\":\"ok\"}"
					: "{\"stat\":\"fail\",\"message\":\"User not found\"}";
			if (p.startsWith("/img/")) {
				// Image paths get a 60x40 JPEG: magenta for t.jpg, blue for any other name,
				// including the long one.
				TestSupport.reply(x, "image/jpeg", TestSupport.jpeg(60, 40, p.endsWith("t.jpg") ? Color.MAGENTA : Color.BLUE));
			} else if (json != null) {
				TestSupport.reply(x, "application/json", json.getBytes("UTF-8"));
			} else {
				// Length -1 sends the 404 with no body.
				x.sendResponseHeaders(404, -1);
				x.close();
			}
		});
		server.start();
		// Properties are set after the server starts and before the activity is created.
		System.setProperty("photofashion.facebook.url", a + "/fb");
		System.setProperty("photofashion.instagram.url", a + "/ig");
		System.setProperty("photofashion.instagram.token", "tok");
		System.setProperty("photofashion.flickr.url", a + "/flickr");
		System.setProperty("photofashion.flickr.key", "key");
		activity = TestSupport.startMode(R.id.btn_collage);
		// Opens the side menu that holds the source buttons.
		TestSupport.click(activity, R.id.slide_icon);
	}

	@After
	public void stop() {
		server.stop(0);
		for (String key : new String[] {"facebook.url", "instagram.url", "instagram.token", "flickr.url", "flickr.key"}) {
			// Clears each key that start() set.
			System.clearProperty("photofashion." + key);
		}
	}

	/** Waits for the panel's grid to list one photo, checks its thumbnail and taps it. */
	void tap() {
		// The panel's grid may not exist yet, so its presence is part of the wait.
		TestSupport.waitFor(() -> activity.findViewById(R.id.gridView) != null
				&& ((GridView) activity.findViewById(R.id.gridView)).getChildCount() == 1);
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		ImageView thumb = (ImageView) grid.getChildAt(0).findViewById(R.id.mfacebookcover);
		// Picasso batches its results on a delayed message: let the clock run while waiting.
		TestSupport.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// A magenta pixel at (5,5) shows the thumbnail URL, not the full photo, was loaded.
			return thumb.getDrawable() instanceof BitmapDrawable
					&& near(((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(5, 5), Color.MAGENTA);
		});
		grid.performItemClick(grid.getChildAt(0), 0, 0);
	}

	/** Taps the one photo and waits for the pick. */
	void tapPhoto(String label) {
		tap();
		TestSupport.waitForNewPick();
		assertEquals(label, ((TextView) activity.findViewById(R.id.text)).getText().toString());
		assertEquals("1/5 photos selected", TestSupport.counter(activity));
		String saved = Collage_MainActivity.ImageList.get(0).url_link;
		// The saved full-size photo is decoded: its centre (30,20 of 60x40) must be blue, the
		// full-size colour, not the magenta thumbnail.
		assertTrue(saved, saved.contains("/Download/"));
		assertTrue(near(BitmapFactory.decodeFile(saved).getPixel(30, 20), Color.BLUE));
	}

	@Test
	public void facebookAlbumThenPhoto() throws Exception {
		start();
		TestSupport.click(activity, R.id.frame_facebook);
		// Facebook albums open in a separate activity, built here from the started intent.
		Intent started = shadowOf(activity).getNextStartedActivity();
		FacebookActivity albums = Robolectric.buildActivity(FacebookActivity.class, started).setup().get();
		GridView grid = (GridView) albums.findViewById(R.id.gridView);
		TestSupport.waitFor(() -> grid.getChildCount() == 1);
		assertEquals("Holidays", ((TextView) grid.getChildAt(0).findViewById(R.id.textView1)).getText().toString());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// Tapping an album finishes that activity; its result code is passed back to the collage
		// activity with no data.
		assertTrue(albums.isFinishing());
		shadowOf(activity).receiveResult(started, shadowOf(albums).getResultCode(), null);
		tapPhoto("Facebook");
	}

	@Test
	public void instagramPhoto() throws Exception {
		start();
		TestSupport.click(activity, R.id.frame_instagram);
		tapPhoto("Instagram");
	}

	@Test
	public void instagramPhotoTooLongForAFileNameIsToldAndNotPicked() throws Exception {
		// A 300-character file name, which the test expects to fail to save.
		full = "/img/" + "f".repeat(300) + ".jpg";
		start();
		TestSupport.click(activity, R.id.frame_instagram);
		tap();
		TestSupport.waitFor(() -> "Error In Image".equals(ShadowToast.getTextOfLatestToast()));
		// Nothing is picked after the failed save.
		assertTrue(Collage_MainActivity.ImageList.isEmpty());
		assertEquals("0/5 photos selected", TestSupport.counter(activity));
	}

	@Test
	public void flickrUserThenPhoto() throws Exception {
		start();
		TestSupport.click(activity, R.id.frame_flicker);
		Intent started = shadowOf(activity).getNextStartedActivity();
		FlickrjAndroidSampleActivity name = Robolectric.buildActivity(FlickrjAndroidSampleActivity.class, started).setup().get();
		((EditText) name.findViewById(R.id.editText_flickr)).setText("alice");
		name.findViewById(R.id.button_flickr).performClick();
		// A found user makes the name activity finish with OK, which is forwarded to the collage
		// activity.
		TestSupport.waitFor(name::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
		tapPhoto("Flickr");
		assertEquals(0, instagramRequests.get());
	}

	@Test
	public void unknownFlickrUserIsToldAndStays() throws Exception {
		start();
		TestSupport.click(activity, R.id.frame_flicker);
		Intent started = shadowOf(activity).getNextStartedActivity();
		FlickrjAndroidSampleActivity name = Robolectric.buildActivity(FlickrjAndroidSampleActivity.class, started).setup().get();
		((EditText) name.findViewById(R.id.editText_flickr)).setText("nobody");
		name.findViewById(R.id.button_flickr).performClick();
		// The server's fail message reaches the user as a toast, and the name activity stays open
		// with its field visible.
		TestSupport.waitFor(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(name.isFinishing());
		assertEquals(View.VISIBLE, name.findViewById(R.id.editText_flickr).getVisibility());
	}
}
