package com.caldetro.Photofashion;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app: runs the launcher activity, lets the 7 s splash pass and saves a picture of the
 * home screen as target/home.png. Not a test (the normal run skips it):
 * mvn -B test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
	@Test
	public void launch() throws Exception {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		// Idling a full 7 s runs the delayed task that hides the splash before the shot is taken.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		Bitmap picture = TestSupport.shot(home.getWindow().getDecorView());
		File file = new File("target/home.png");
		// The path is relative, so the parent is "target" under the working directory; mkdirs
		// creates it if absent.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless and ignores the quality argument.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Home screen saved to " + file.getAbsolutePath());
	}
}
