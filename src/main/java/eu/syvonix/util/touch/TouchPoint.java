package eu.syvonix.util.touch;

/**
 * A point that is down on the screen.
 */
public final class TouchPoint {
	/**
	 * The coordinates, in pixels of the window.
	 */
	public float x, y;

	public TouchPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
