package eu.syvonix.randomlines.drawings;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;

import eu.syvonix.randomlines.com.MainHub;
import eu.syvonix.util.touch.TouchPoint;
import eu.syvonix.util.touch.TouchRecorder;

import java.util.Random;

/**
 * The base class for drawing random stuff on a {@link Canvas}.
 *
 * @see Rectangles
 * @see Lines
 * @see Smileys
 */
class Base {
	/**
	 * The paint to use.
	 */
	final Paint pen = new Paint();
	/**
	 * The rectangle.
	 */
	float x0, y0;
	float x1, y1;
	/**
	 * The touched point.
	 */
	float tpx;
	float tpy;
	/**
	 * Random number generator.
	 */
	final Random rnd = new Random();
	private final MainHub mainHub;

	/**
	 * The base class for drawing random stuff on a {@link Canvas}.
	 *
	 * @param mainHub main communication hub.
	 */
	public Base(MainHub mainHub) {
		this.mainHub = mainHub;
	}

	/**
	 * Create a new random rectangle.
	 *
	 * @param canvasWidth  the width of the canvas, to be drawn on.
	 * @param canvasHeight the height of the canvas, to be drawn on.
	 */
	void createRandomRect(int canvasWidth, int canvasHeight) {
		x0 = rnd.nextFloat() * canvasWidth;
		y0 = rnd.nextFloat() * canvasHeight;
		x1 = rnd.nextFloat() * canvasWidth;
		y1 = rnd.nextFloat() * canvasHeight;
	}

	/**
	 * Clear the screen on the canvas before drawing,
	 * if a clear screen was requested in the main hub.
	 *
	 * @param canvas the canvas to be changed.
	 */
	void clearScreen(Canvas canvas) {
		// The flag is read and cleared before drawing, so one request clears the screen in only
		// one round.
		boolean clear = mainHub.clearScreen;
		mainHub.clearScreen = false;
		if (clear) {
			final int w = canvas.getWidth();
			final int h = canvas.getHeight();
			pen.setColor(Color.WHITE);
			pen.setStyle(Paint.Style.FILL);
			canvas.drawRect(0, 0, w, h, pen);
		}
	}

	/**
	 * Do all common tasks, like {@linkplain #createRandomRect(int, int) create a new random rectangle}
	 * then adjust it according to the current size and the touched point.
	 *
	 * @param canvasWidth  the width of the canvas, to be drawn on.
	 * @param canvasHeight the height of the canvas, to be drawn on.
	 * @param touchIndex   the index of the touched point.
	 * @return {@code true}, if there is a touched point.
	 */
	boolean doAllCommon(int canvasWidth, int canvasHeight, int touchIndex) {
		// The rectangle is created and scaled even when there is no touch, so each call uses the
		// same number of random values.
		createRandomRect(canvasWidth, canvasHeight);
		// Adjust according to the size
		float cx = (x0 + x1) / 2;
		float cy = (y0 + y1) / 2;
		float size = mainHub.size;
		// Scales each corner's distance from the centre by size. With x0=100, x1=300 and size 0.5,
		// cx=200, so x0=150 and x1=250.
		x0 = cx - (cx - x0) * size;
		x1 = cx - (cx - x1) * size;
		y0 = cy - (cy - y0) * size;
		y1 = cy - (cy - y1) * size;
		// If there is a touched point
		boolean touched = getTouchPoint(touchIndex);
		if (touched) {
			// Attract closer to the touched point.
			final float cx1 = (x0 + x1) / 2;
			final float cy1 = (y0 + y1) / 2;
			final float s = mainHub.touchStrength;
			final float r = mainHub.touchRandom;
			// Capped at 1, so the centre moves at most onto the touched point, never past it. With
			// s=0.5, r=0.8 and nextFloat 0.9, 0.5+0.72=1.22 becomes 1.
			final float r1 = Math.min(1, s + rnd.nextFloat() * r);
			final float dx = (tpx - cx1) * r1;
			final float dy = (tpy - cy1) * r1;
			// Move the point
			x0 += dx;
			y0 += dy;
			x1 += dx;
			y1 += dy;
		}
		return touched;
	}

	/**
	 * @return {@code true}, if the <kbd>Free running</kbd> option is on.
	 */
	boolean getFreeRunning() {
		return mainHub.freeRunning;
	}

	/**
	 * @return the line width.
	 */
	float getLineWidth() {
		return mainHub.lineWidth;
	}

	/**
	 * Get the touched point, if there is any
	 *
	 * @param touchIndex the index of the touched point.
	 * @return {@code true}, if there is a touched point.
	 */
	boolean getTouchPoint(int touchIndex) {
		final TouchRecorder recorder = TouchRecorder.getInstance();
		// size and valueAt are read inside one locked section on the recorder.
		synchronized (recorder) {
			final SparseArray<TouchPoint> touches = recorder.touches;
			final int s = touches.size();
			boolean rv = s > 0;
			if (rv) {
				// Use the incoming index. We do not really know the touched point.
				TouchPoint p = touches.valueAt(touchIndex % s);
				// Subtracting the horizontal offset converts touch coordinates into drawing-area
				// coordinates.
				tpx = p.x - mainHub.mainOffset;
				tpy = p.y;
			}
			return rv;
		}
	}

	/**
	 * Create a random opaque color.
	 */
	int randomColor() {
		// nextInt gives 24 random RGB bits, and the OR sets alpha to 0xFF, so the colour is always
		// opaque.
		return 0xFF000000 | rnd.nextInt(0x1000000);
	}
}
