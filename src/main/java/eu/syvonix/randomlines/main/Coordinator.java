package eu.syvonix.randomlines.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;

import eu.syvonix.randomlines.com.MainHub;

/**
 * The {@link RandomView} ({@link #disp}) and the {@link Calculator} ({@link #calc}) are running
 * on different threads. They cannot be allowed to access each other's data.
 *
 * <h2>Image management in {@link Coordinator}</h2>
 * {@link Calculator} draws on {@link #calc}, then hands it over by calling {@link #putCalc()}.
 * The finished image becomes the ready image, and {@link #calc} is replaced by a copy of it.
 *
 * <p>{@link RandomView} takes the ready image, if there is one, into {@link #disp}
 * by {@link #getDisp()}.
 */
public final class Coordinator {
    private final MainHub mainHub;
    /**
     * Image used by {@link RandomView#onDraw(Canvas)} to display on-screen.
     */
    public Bitmap disp;
    /**
     * Image used by {@link Calculator} to calculate and exchange with {@link #disp}.
     */
    public Bitmap calc;
    /**
     * Image returned from {@link Calculator}.
     */
    private Bitmap ready;
    /**
     * An image returned from {@link #disp}, to recycle.
     */
    private Bitmap recycle;

    //--- Timer ---------------------------------------------------------------

    /**
     * Timers for delaying actions.
     */
    private final Handler timer = new Handler();

    /**
     * Only one timer is running at a time.
     */
    private boolean timerRunning = false;

    /**
     * Create a new {@link Coordinator}.
     */
    public Coordinator(final MainHub mainHub) {
        this.mainHub = mainHub;
    }

    /**
     * Request a repaint.
     */
    private synchronized void drawRequest() {
        mainHub.redrawRequest();
    }

    /**
     * This runs when the timer delay expires.
     */
    private synchronized void timeout() {
        if (ready != null) {
            drawRequest();
        }
        timerRunning = false;
    }

    private Runnable onFinish = new Runnable() {
        @Override
        public void run() {
            timeout();
        }
    };

    //--- Image management in {@link Coordinator} -----------------------------

    /**
     * Move the ready image, if there is one, to {@link #disp}.
     */
    public synchronized void getDisp() {
        if (ready != null) {
            recycle = disp;
            disp = ready;
            ready = null;
        }
    }

    /**
     * Height of the view.
     */
    public synchronized int getHeight() {
        return mainHub.viewHeight;
    }

    /**
     * Width of the view.
     */
    public synchronized int getWidth() {
        return mainHub.viewWidth;
    }

    /**
     * Hand over {@link #calc} as the ready image, and request a repaint.
     */
    public synchronized void putCalc() {
        if (getWidth() > 0 && getHeight() > 0) {
            if (ready == null) {
                if (recycle == null
                        || recycle.getWidth() != getWidth()
                        || recycle.getHeight() != getHeight()) {
                    recycle = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                }
                final Canvas canvas = new Canvas(recycle);
                if (calc != null
                        && calc.getWidth() == getWidth()
                        && calc.getHeight() == getHeight()) {
                    canvas.drawBitmap(calc, 0f, 0f, null);
                }
                ready = calc;
                calc = recycle;
                recycle = null;
            }
            if (!timerRunning) {
                drawRequest();
                timer.postDelayed(onFinish, 15);
                timerRunning = true;
            }
        }
    }
}
