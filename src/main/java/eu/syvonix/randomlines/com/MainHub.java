package eu.syvonix.randomlines.com;

import eu.syvonix.common.ControlledThread;
import eu.syvonix.randomlines.main.Calculator;
import eu.syvonix.randomlines.main.Coordinator;
import eu.syvonix.randomlines.ui.MainActivity;

/**
 * Main communication hub.
 */
public final class MainHub {

	/**
	 * Redraw request listener.
	 */
	public interface RedrawRequestListener {
		/**
		 * Redraw request.
		 */
		void redrawRequest();
	}

	/**
	 * Object that listens to redraw requests.
	 */
	private RedrawRequestListener redrawRequestListener;

	/**
	 * The calculator thread.
	 */
	private Calculator calculator;

	/**
	 * Coordinator instance.
	 */
	private Coordinator coordinator;

	/**
	 * The horizontal offset of the drawing area within the canvas.
	 */
	public int mainOffset;

	/**
	 * Current size of the lines.
	 */
	public float size;
	/**
	 * The width of the lines.
	 */
	public float lineWidth;

	/**
	 * Touch attraction strength.
	 */
	public float touchStrength;
	/**
	 * Touch attraction random range.
	 */
	public float touchRandom;

	/**
	 * Clear the screen before the next round.
	 */
	public boolean clearScreen;
	/**
	 * Draw even if there is no touched point.
	 */
	public boolean freeRunning;

	/**
	 * Type of the drawing to be drawn.
	 */
	public String drawingType;

	/**
	 * Canvas width.
	 */
	public int viewWidth;
	/**
	 * Canvas height.
	 */
	public int viewHeight;

	private final MainActivity mainActivity;

	/**
	 * Main communication hub.
	 *
	 * @param activity the activity this class lives in.
	 */
	public MainHub(MainActivity activity) {
		mainActivity = activity;
	}

	/**
	 * @return the coordinator instance.
	 */
	public Coordinator getCoordinator() {
		return coordinator;
	}

	/**
	 * @return the activity this class lives in.
	 */
	public MainActivity getMainActivity() {
		return mainActivity;
	}

	/**
	 * Terminate background threads on pause.
	 */
	public void onPause() {
		if (calculator != null) {
			// terminateRun returns only after the thread has finished, so no calculator is still
			// running when onPause returns.
			calculator.terminateRun();
			calculator = null;
		}
		if (coordinator != null) {
			coordinator = null;
		}
	}

	/**
	 * Start background threads on resume, with the calculator paused.
	 */
	public void onResume() {
		// New instances on every resume, because onPause drops the old ones and a finished Thread
		// cannot be started again.
		coordinator = new Coordinator(this);
		calculator = new Calculator(this);
		// The pause flag is set before the thread starts, so it starts out paused until
		// resumeCalculator clears the flag.
		calculator.pauseRun();
		calculator.start();
	}

	/**
	 * Pause the {@link Calculator}.
	 */
	public void pauseCalculator() {
		// Ignored before onResume or after onPause, when there is no calculator.
		if (calculator != null) {
			calculator.pauseRun();
		}
	}

	/**
	 * Forward a redraw request to the listener, if there is one.
	 */
	public void redrawRequest() {
		// With no listener set, the request is dropped.
		if (redrawRequestListener != null) {
			redrawRequestListener.redrawRequest();
		}
	}

	/**
	 * Resume the {@link Calculator}.
	 */
	public void resumeCalculator() {
		// Ignored before onResume or after onPause, when there is no calculator.
		if (calculator != null) {
			calculator.resumeRun();
		}
	}

	/**
	 * Listen to the redraw request.
	 *
	 * @param listener the listener listens to redraw request.
	 */
	public void setRedrawRequestListener(RedrawRequestListener listener) {
		redrawRequestListener = listener;
	}
}
