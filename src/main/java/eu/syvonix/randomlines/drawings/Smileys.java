package eu.syvonix.randomlines.drawings;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import eu.syvonix.randomlines.R;
import eu.syvonix.randomlines.com.MainHub;
import eu.syvonix.randomlines.ui.MainActivity;

/**
 * Draw fancy smileys stuff on a {@link Canvas}.
 */
public class Smileys extends OrderedBase implements Drawing {
	private final Drawable smileyHappy;
	private final Drawable smileySad;

	/**
	 * Draw fancy smileys stuff on a {@link Canvas}.
	 *
	 * @param hub main communication hub.
	 */
	public Smileys(MainHub hub) {
		super(hub);
		MainActivity activity = hub.getMainActivity();
		// Both drawables are loaded once per instance, from the activity.
		smileyHappy = ContextCompat.getDrawable(activity, R.drawable.smiley_happy);
		smileySad = ContextCompat.getDrawable(activity, R.drawable.smiley_sad);
	}

	/**
	 * Draw the fancy smileys stuff on a {@link Canvas}.
	 * <p>
	 * Ten random smileys are drawn in each round,
	 * each on a circle filled with a random color,
	 * outlined in black if the line width is positive.
	 */
	@Override
	public void draw(Canvas canvas) {
		// Perhaps clear the screen
		clearScreen(canvas);
		// Redraw
		int w = canvas.getWidth();
		int h = canvas.getHeight();
		float lineWidth = getLineWidth();
		// Only ten per round, unlike the hundred of the other drawings.
		for (int index = 0; index < 10; ++index) {
			boolean touched = doAllCommon(w, h, index);
			// Picked even when nothing is drawn. Happy is chosen when nextFloat exceeds 0.3, about
			// 70% of the time.
			Drawable smiley = 0.3f < rnd.nextFloat() ?
					this.smileyHappy : this.smileySad;
			if (touched || getFreeRunning()) {
				// Paint the background first, filled
				// Center
				float cx = (x0 + x1) / 2;
				float cy = (y0 + y1) / 2;
				// Radius
				float d = Math.min(x1 - x0, y1 - y0) / 2;
				pen.setColor(randomColor());
				pen.setStyle(Paint.Style.FILL);
				// The background circle goes first so the smiley appears on top of it.
				canvas.drawCircle(cx, cy, d, pen);
				if (0 < lineWidth) {
					// Paint outer circle outlined
					pen.setColor(Color.BLACK);
					pen.setStyle(Paint.Style.STROKE);
					pen.setStrokeWidth(lineWidth);
					canvas.drawCircle(cx, cy, d, pen);
				}
				// Paint smiley on top, in the circle
				smiley.setBounds(
						(int) (cx - d), (int) (cy - d),
						(int) (cx + d), (int) (cy + d));
				smiley.draw(canvas);
			}
		}
	}
}
