package eu.syvonix.randomlines.drawings;

import eu.syvonix.randomlines.com.MainHub;

/**
 * The base class for drawing random stuff on a canvas.
 * <p>
 * The {@link #createRandomRect(int, int)} method also prepares the rectangle as follows:
 * <p>
 * Sort the coordinates of the rectangle, so
 * its first corner or side has a smaller coordinate than the last corner or side.
 *
 * @see Rectangles
 * @see Circles
 */
class OrderedBase extends Base {
	/**
	 * The base class for drawing ordered random rectangles.
	 *
	 * @param hub main communication hub.
	 */
	public OrderedBase(MainHub hub) {
		super(hub);
	}

	@Override
	void createRandomRect(int canvasWidth, int canvasHeight) {
		// The swaps make x0<=x1 and y0<=y1, which the radius calculations in the subclasses rely
		// on. For example, x0=300 and x1=100 become 100 and 300.
		super.createRandomRect(canvasWidth, canvasHeight);
		// Ensure order
		if (x1 < x0) {
			float f = x1;
			x1 = x0;
			x0 = f;
		}
		if (y1 < y0) {
			float f = y1;
			y1 = y0;
			y0 = f;
		}
	}
}
