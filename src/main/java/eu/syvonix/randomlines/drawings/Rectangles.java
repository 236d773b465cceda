package eu.syvonix.randomlines.drawings;

import android.graphics.Canvas;
import android.graphics.Paint;

import eu.syvonix.randomlines.com.MainHub;

/**
 * Draw fancy rectangles stuff on a {@link Canvas}.
 */
public class Rectangles extends OrderedBase implements Drawing {
	private final boolean filled;

	/**
	 * Draw fancy rectangles stuff on a {@link Canvas}.
	 *
	 * @param hub    main communication hub.
	 * @param filled if {@code true}, then filled, else only outlined.
	 */
	public Rectangles(MainHub hub, boolean filled) {
		super(hub);
		this.filled = filled;
	}

	/**
	 * Draw the fancy rectangles stuff on a {@link Canvas}.
	 * <p>
	 * One hundred random rectangles are drawn in each round.
	 * If filled, each rectangle is filled with a random color,
	 * and if the line width is positive, it is also stroked.
	 */
	@Override
	public void draw(Canvas canvas) {
		// Perhaps clear the screen
		clearScreen(canvas);
		// Redraw
		int w = canvas.getWidth();
		int h = canvas.getHeight();
		float lineWidth = getLineWidth();
		for (int index = 0; index < 100; ++index) {
			// The rectangle is still computed when nothing is drawn.
			if (doAllCommon(w, h, index) || getFreeRunning()) {
				// The fill comes first so the stroke lands on top. Each gets its own random
				// colour.
				if (filled) {
					pen.setColor(randomColor());
					pen.setStyle(Paint.Style.FILL);
					canvas.drawRect(x0, y0, x1, y1, pen);
				}
				if (0 < lineWidth) {
					pen.setColor(randomColor());
					// The shared pen alternates between FILL and STROKE within a round, so style
					// and width are set before each use.
					pen.setStyle(Paint.Style.STROKE);
					pen.setStrokeWidth(lineWidth);
					canvas.drawRect(x0, y0, x1, y1, pen);
				}
			}
		}
	}
}
