/*
 * Activity hosting the views. onCreate builds MainHub first, then the layout, then ManageViews and
 * Buttons. Pause and resume are forwarded to MainHub, and every touch is recorded and shows the
 * toolbar again.
 */
package eu.syvonix.randomlines.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import eu.syvonix.randomlines.R;
import eu.syvonix.randomlines.com.MainHub;
import eu.syvonix.randomlines.ui.helper.Buttons;
import eu.syvonix.randomlines.ui.helper.ManageViews;
import eu.syvonix.util.runcount.RunCount;
import eu.syvonix.util.touch.TouchRecorder;

/**
 * Activate the views defined by the layout resources.
 * <ul>
 * <li>Manage the views with {@link ManageViews}.
 * <li>Manage the buttons with {@link Buttons}.
 * </ul>
 */
public class MainActivity extends AppCompatActivity {

    private MainHub mainHub;

    public MainHub getMainHub() {
        return mainHub;
    }

    private ManageViews manageViews;

    public ManageViews getManageViews() {
        return manageViews;
    }

    private Buttons buttons;

    @Override
    public void onBackPressed() {
        // Buttons returns false only in the MAIN state, which lets the default back behaviour run.
        if (!buttons.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The run count is loaded and incremented here and saved in onPause.
        RunCount.getInstance().load(this).increment();
        // Must come before setContentView: inflating RandomView calls getMainHub in its
        // constructor, and that needs a non-null hub.
        mainHub = new MainHub(this);
        setContentView(R.layout.activity_main);
        // ManageViews and Buttons look up views in the layout, so they must follow setContentView.
        manageViews = new ManageViews(this);
        buttons = new Buttons(this);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (buttons.onKeyDown(keyCode)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mainHub.onPause();
        RunCount.getInstance().save(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainHub.onResume();
        manageViews.refreshCurrentViewstate();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        TouchRecorder.getInstance().onTouchEvent(event);
        buttons.delayHide();
        // Always consumed, so every touch restarts the toolbar hide delay.
        return true;
    }
}
