package eu.syvonix.randomlines.drawings;

import android.graphics.Canvas;
import android.graphics.Paint;

import eu.syvonix.randomlines.com.MainHub;

/**
 * Draw circles stuff on a {@link Canvas}.
 */
public class Circles extends OrderedBase implements Drawing {
	private final boolean filled;

	/**
	 * Draw circles stuff on a {@link Canvas}.
	 *
	 * @param hub    main communication hub.
	 * @param filled if {@code true}, then filled with a random color.
	 */
	public Circles(MainHub hub, boolean filled) {
		super(hub);
		this.filled = filled;
	}

	/**
	 * Draw fancy circles stuff on a {@link Canvas}.
	 * <p>
	 * One hundred random circles are drawn in each round.
	 * If filled, each circle is filled with a random color,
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
			// The index picks which touch point attracts this circle. With no touch, only free
			// running draws it.
			if (doAllCommon(w, h, index) || getFreeRunning()) {
				// Center
				float cx = (x0 + x1) / 2;
				float cy = (y0 + y1) / 2;
				// Radius
				float d = Math.min(x1 - x0, y1 - y0) / 2;
				if (filled) {
					pen.setColor(randomColor());
					pen.setStyle(Paint.Style.FILL);
					canvas.drawCircle(cx, cy, d, pen);
				}
				// A zero or negative width skips the outline, leaving only the fill if filled.
				if (0 < lineWidth) {
					pen.setColor(randomColor());
					pen.setStyle(Paint.Style.STROKE);
					pen.setStrokeWidth(lineWidth);
					canvas.drawCircle(cx, cy, d, pen);
				}
			}
		}
	}
}
