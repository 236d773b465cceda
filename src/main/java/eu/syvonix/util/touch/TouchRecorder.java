package eu.syvonix.util.touch;

import android.util.SparseArray;
import android.view.MotionEvent;

/**
 * Keeps the points that are down on the screen, one per pointer.
 * <p>
 * Every change is made holding this recorder's lock, so readers lock it too.
 */
public final class TouchRecorder {

	private static final TouchRecorder instance = new TouchRecorder();

	/**
	 * The points that are down, keyed by pointer id.
	 */
	public final SparseArray<TouchPoint> touches = new SparseArray<>();

	private TouchRecorder() {
	}

	/**
	 * @return the one instance.
	 */
	public static TouchRecorder getInstance() {
		return instance;
	}

	/**
	 * Record the pointer at the given index of the event.
	 */
	private void put(MotionEvent event, int index) {
		touches.put(event.getPointerId(index), new TouchPoint(event.getX(index), event.getY(index)));
	}

	/**
	 * Add, move, or remove the points of a touch event.
	 *
	 * @param event the touch event.
	 */
	public synchronized void onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				put(event, event.getActionIndex());
				break;
			case MotionEvent.ACTION_MOVE:
				for (int index = 0; index < event.getPointerCount(); ++index) {
					put(event, index);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				touches.remove(event.getPointerId(event.getActionIndex()));
				break;
			case MotionEvent.ACTION_CANCEL:
				touches.clear();
				break;
		}
	}
}
