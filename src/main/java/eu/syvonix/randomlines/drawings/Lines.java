package eu.syvonix.randomlines.drawings;

import android.graphics.Canvas;
import android.graphics.Paint;

import eu.syvonix.randomlines.com.MainHub;

/**
 * Draw colourful random lines on a {@link Canvas}.
 */
public class Lines extends Base implements Drawing {
	/**
	 * Draw colourful random lines on a {@link Canvas}.
	 *
	 * @param hub main communication hub.
	 */
	public Lines(MainHub hub) {
		super(hub);
		// The style is set only here, so every line is stroked.
		pen.setStyle(Paint.Style.STROKE);
	}

	/**
	 * Draw the fancy lines stuff on a {@link Canvas}.
	 * <p>
	 * One hundred random lines are drawn in each round,
	 * all with the same random color.
	 */
	@Override
	public void draw(Canvas canvas) {
		// Perhaps clear the screen
		clearScreen(canvas);
		// Redraw
		int w = canvas.getWidth();
		int h = canvas.getHeight();
		pen.setStrokeWidth(getLineWidth());
		// Chosen once per round, so all 100 lines share one colour.
		pen.setColor(randomColor());
		for (int index = 0; index < 100; ++index) {
			// Base leaves the corners unordered, so a line may run in any direction.
			if (doAllCommon(w, h, index) || getFreeRunning()) {
				canvas.drawLine(x0, y0, x1, y1, pen);
			}
		}
	}
}
