package eu.syvonix.randomlines;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import eu.syvonix.randomlines.ui.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would: launches {@link MainActivity}, draws its window for a
 * few seconds, saves a screenshot of the window to target/screenshot.png, then closes it.
 * <p>
 * Run it with {@code mvn test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void run() throws Exception {
		final ActivityController<MainActivity> controller =
				Robolectric.buildActivity(MainActivity.class).setup();
		final View window = controller.get().getWindow().getDecorView();
		final Bitmap screenshot = Bitmap.createBitmap(
				window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		// Three seconds of frames, as a display would draw them, with the main looper's clock
		// kept in step.
		for (int frame = 0; frame < 100; ++frame) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			window.draw(new Canvas(screenshot));
		}
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		controller.pause().stop().destroy();
	}
}
