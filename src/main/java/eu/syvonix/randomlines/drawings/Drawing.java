package eu.syvonix.randomlines.drawings;

import android.graphics.Canvas;

/**
 * The public interface, to be implemented by {@link Base} classes.
 * <p>
 * Only one method, the one that draws one round of the drawing.
 *
 * @see Rectangles
 * @see Lines
 * @see Smileys
 */
public interface Drawing {
	/**
	 * Draw one round of the drawing.
	 *
	 * @param canvas the canvas to be drawn on.
	 */
	void draw(Canvas canvas);
}
