/*
 * Shows the main toolbar on each delayHide call and hides it five seconds after the latest call.
 */
package eu.syvonix.randomlines.ui.helper;

import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import eu.syvonix.randomlines.R;
import eu.syvonix.randomlines.ui.MainActivity;

public class AutoHideToolbar {
    protected final MainActivity mainActivity;

    private final Handler handler = new Handler();

    public AutoHideToolbar(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Run after the timer delay expires.
     */
    private Runnable runHide = new Runnable() {
        @Override
        public void run() {
            final Toolbar toolbar = mainActivity.findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Show the toolbar only for a certain time.
     */
    public void delayHide() {
        // The pending hide is removed first, so repeated calls extend the delay instead of
        // stacking hides.
        handler.removeCallbacks(runHide);
        final Toolbar toolbar = mainActivity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
        // 5000 ms. When it runs, the toolbar is looked up again and skipped if it is absent.
        handler.postDelayed(runHide, 5000);
    }

}
