/*
 * Resolves the launcher from the package manager's launch intent instead of naming a class, builds
 * it with setup, and idles the main looper so the first frame is complete. The decor view is then
 * drawn into an ARGB bitmap with native graphics at the configured screen size, saved as PNG, and
 * the next started activity is printed if there is one.
 */
package com.lanvitro.texme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does, from its manifest: the application, then the launcher activity.
 * Writes a picture of the screen to target/start.png and prints which activity it opened next.
 * Run with the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass fails at once if the manifest's launcher is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		// At 360 by 640 dp with xhdpi, a factor of 2, the decor view is 720 by 1280 pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory; if target does not exist, opening the
		// stream throws.
		File picture = new File("target/start.png");
		try(FileOutputStream out = new FileOutputStream(picture))
		{
			// The quality argument has no effect for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		// null when the launcher started no other activity.
		Intent next = shadowOf(activity).getNextStartedActivity();
		System.out.println("Started " + launcher.getSimpleName() + "; picture: " + picture.getAbsolutePath());
		System.out.println("Opened next: " + (next == null ? "nothing" : next.getComponent().getClassName()));
	}
}
