/*
 * Shows the Coordinator's disp bitmap. Each constructor registers a MainHub redraw listener that
 * calls postInvalidate, so repaint requests from the Calculator thread reach the UI thread. onDraw
 * then swaps in the newest ready image and copies it to the screen. onSizeChanged stores the view
 * size in MainHub, where Coordinator reads it to size its bitmaps.
 */
package eu.syvonix.randomlines.main;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import eu.syvonix.randomlines.com.MainHub;
import eu.syvonix.randomlines.ui.MainActivity;

/**
 * This View displays a random image.
 * The image is calculated in {@link Calculator},
 * then only copied from there in {@link #onDraw(Canvas)}.
 */
public final class RandomView extends View {

    private MainHub getMainHub() {
        Activity a = null;
        Context context = getContext();
        if (context != null) {
            // The view's context may wrap the activity, so base contexts are unwrapped until the
            // first Activity is found.
            for (; context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
                if (context instanceof Activity) {
                    a = (Activity) context;
                    break;
                }
            }
        }
        // If no activity is found, or it is not a MainActivity, a ClassCastException is thrown.
        // This view therefore works only inside MainActivity.
        if (a instanceof MainActivity) {
            return ((MainActivity) a).getMainHub();
        } else {
            throw new ClassCastException("Impossible");
        }
    }

    //--- Constructors --------------------------------------------------------

    private void init() {
        getMainHub().setRedrawRequestListener(new MainHub.RedrawRequestListener() {
            @Override
            public void redrawRequest() {
                // This may be called from the {@link Calculator} thread
                postInvalidate();
            }
        });
    }

    public RandomView(final Context context) {
        super(context);
        init();
    }

    public RandomView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RandomView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RandomView(final Context context, final AttributeSet attrs,
                      final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    //--- Events --------------------------------------------------------------

    @Override
    protected void onDraw(Canvas canvas) {
        // Called back during calls to invalidate(), or when the View is first shown.
        final Coordinator coordinator = getMainHub().getCoordinator();
        // Nothing is drawn until MainHub has a coordinator.
        if (coordinator == null) {
            return;
        }
        // Must come before disp is read. It moves the ready image into disp and leaves the old
        // disp as recycle, for putCalc to reuse.
        coordinator.getDisp();
        final Bitmap disp = coordinator.disp;
        if (disp != null) {
            // Drawn unscaled at the origin, as Coordinator sizes its bitmaps from viewWidth and
            // viewHeight.
            canvas.drawBitmap(disp, 0f, 0f, null);
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final MainHub mainHub = getMainHub();
        // Until both are above zero, putCalc does nothing. A new size makes putCalc allocate
        // bitmaps at that size instead of reusing the old ones.
        mainHub.viewWidth = w;
        mainHub.viewHeight = h;
    }
}
