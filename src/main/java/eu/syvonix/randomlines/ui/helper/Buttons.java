/*
 * Turns menu clicks, back presses and hard keys into ManageViews state changes. Whether the view
 * is in portrait decides which state comes next. Drawing menu items write the chosen type to
 * shared preferences, to the visible preference if there is one, and to MainHub. The class
 * inherits the toolbar auto-hide, and every menu click restarts it.
 */
package eu.syvonix.randomlines.ui.helper;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;

import eu.syvonix.randomlines.R;
import eu.syvonix.randomlines.com.MainHub;
import eu.syvonix.randomlines.ui.MainActivity;
import eu.syvonix.randomlines.ui.PrefsFragment;
import eu.syvonix.randomlines.ui.SettingsFragment;

/**
 * Button manager:
 * <ul>
 * <li>Handle keyboard and joystick shortcuts.
 * <li>Manage menus in the toolbars.
 * <li>Auto-hide show and hide toolbars.
 * </ul>
 */
public final class Buttons extends AutoHideToolbar
        implements Toolbar.OnMenuItemClickListener {

    /**
     * The constructor sets up the choices in the menus.
     */
    public Buttons(final MainActivity mainActivity) {
        // Must run first, so that mainActivity is set before the toolbars are looked up.
        super(mainActivity);
        // Load the menus
        inflateMenu(R.id.toolbar, R.menu.toolbar);
        // Both secondary toolbars share the back menu, and all three report their clicks to this
        // object.
        inflateMenu(R.id.settings_toolbar, R.menu.toolbar_back);
        inflateMenu(R.id.about_toolbar, R.menu.toolbar_back);
        // Show the toolbar, then hide it after a delay
        delayHide();
    }

    /**
     * Load a menu from a resource.
     */
    private void inflateMenu(final int toolbar, final int menu) {
        // The layout must contain this toolbar; otherwise tb is null and the calls below throw.
        final Toolbar tb = mainActivity.findViewById(toolbar);
        // Clearing first keeps the items from doubling if the menu was already inflated.
        tb.getMenu().clear();
        tb.inflateMenu(menu);
        // One listener serves every toolbar, so item ids must be unique across the three menus.
        tb.setOnMenuItemClickListener(this);
        ((MenuBuilder) tb.getMenu()).setOptionalIconsVisible(true);
    }

    /**
     * Select the {@code drawing_type} in both preferences and MainHub.
     */
    private void selectDrawing(final String drawingType) {
        // The type is written in three places: stored preferences, the visible list preference,
        // and MainHub.
        final MainHub mainHub = mainActivity.getMainHub();
        final SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(mainActivity);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("drawing_type", drawingType);
        // apply writes in the background, so the value may not yet be on disk when this returns.
        editor.apply();
        // Try to update the preferences, in case the fragment is visible
        final FragmentManager fmSettings = mainActivity.getSupportFragmentManager();
        try {
            // A missing fragment or preference anywhere in this chain gives a null and a
            // NullPointerException, which is caught below. The stored preference has already been
            // updated by then.
            final SettingsFragment settingsFragment = (SettingsFragment)
                    fmSettings.findFragmentById(R.id.fragment_settings);
            final FragmentManager fmPrefs = settingsFragment.getChildFragmentManager();
            final PrefsFragment prefsFragment = (PrefsFragment)
                    fmPrefs.findFragmentById(R.id.fragment_prefs);
            final ListPreference drawingTypePref =
                    prefsFragment.findListPreference("drawing_type");
            drawingTypePref.setValue(drawingType);
            // Keeps the shown summary in step with the new value.
            PrefsHelper.updateSummary(drawingTypePref, drawingType);
        } catch (NullPointerException ignored) {
            // The fragment is not loaded, there is no preference to update
        }
        // Set last. On its next pass the Calculator compares this with its current type and builds
        // the new drawing.
        mainHub.drawingType = drawingType;
    }

    //--- Menus ---------------------------------------------------------------

    /**
     * Some different "BACK" button modes.
     */
    public boolean onBackPressed() {
        // Returns true when it changed the view state. For example, in landscape SETTINGS goes to
        // SETTINGS_MAIN, the next back goes to MAIN, and the back after that returns false so the
        // activity handles it.
        final ManageViews manageViews = mainActivity.getManageViews();
        final ManageViews.VIEWSTATE viewstate = manageViews.getCurrentViewstate();
        // Orientation decides whether a lone SETTINGS or ABOUT state falls back to MAIN or to its
        // side-by-side state.
        final boolean portrait = manageViews.portrait();
        switch (viewstate) {
            case SETTINGS:
                if (portrait) {
                    manageViews.setCurrentViewstate(ManageViews.VIEWSTATE.MAIN);
                } else {
                    manageViews.setCurrentViewstate(ManageViews.VIEWSTATE.SETTINGS_MAIN);
                }
                return true;
            case ABOUT:
                if (portrait) {
                    manageViews.setCurrentViewstate(ManageViews.VIEWSTATE.MAIN);
                } else {
                    manageViews.setCurrentViewstate(ManageViews.VIEWSTATE.ABOUT_MAIN);
                }
                return true;
            case SETTINGS_MAIN:
            case ABOUT_MAIN:
                manageViews.setCurrentViewstate(ManageViews.VIEWSTATE.MAIN);
                return true;
            case MAIN:
            default:
                // In MAIN, false passes the back press to the activity's default handling.
                return false;
        }
    }

    /**
     * Hard keys handled.
     */
    public boolean onKeyDown(final int keyCode) {
        // Several keys map to each target state, so remote controls, keyboards and function keys
        // all work.
        final ManageViews manageViews = mainActivity.getManageViews();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_M:
            case KeyEvent.KEYCODE_W:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_F5:
                // Centre, Enter, M, W, 5 and F5 all return to MAIN.
                manageViews.setCurrentViewstate(ManageViews.VIEWSTATE.MAIN);
                return true;
            case KeyEvent.KEYCODE_A:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_F1:
                manageViews.setCurrentViewstate(ManageViews.VIEWSTATE.ABOUT);
                return true;
            case KeyEvent.KEYCODE_S:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_F2:
                manageViews.setCurrentViewstate(ManageViews.VIEWSTATE.SETTINGS);
                return true;
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_F3:
                manageViews.setCurrentViewstate(ManageViews.VIEWSTATE.ABOUT_MAIN);
                return true;
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_F4:
                manageViews.setCurrentViewstate(ManageViews.VIEWSTATE.SETTINGS_MAIN);
                return true;
        }
        // Any other key returns false, so the activity's default key handling runs.
        return false;
    }

    /**
     * Menu items handled.
     */
    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        // Any menu click keeps the toolbar visible for another full delay.
        delayHide();
        switch (item.getItemId()) {
            case R.id.action_close:
                mainActivity.finish();
                break;
            case R.id.action_back:
                {
                    final ManageViews manageViews = mainActivity.getManageViews();
                    final ManageViews.VIEWSTATE viewstate = manageViews.getCurrentViewstate();
                    final boolean portrait = manageViews.portrait();
                    // Default action
                    ManageViews.VIEWSTATE next = ManageViews.VIEWSTATE.MAIN;
                    switch (viewstate) {
                        case SETTINGS:
                            if (!portrait) {
                                next = ManageViews.VIEWSTATE.SETTINGS_MAIN;
                            }
                            break;
                        case ABOUT:
                            if (!portrait) {
                                next = ManageViews.VIEWSTATE.ABOUT_MAIN;
                            }
                            break;
                        default:
                            break;
                    }
                    manageViews.setCurrentViewstate(next);
                }
                break;
            case R.id.action_settings:
                {
                    final ManageViews manageViews = mainActivity.getManageViews();
                    final ManageViews.VIEWSTATE viewstate = manageViews.getCurrentViewstate();
                    final boolean portrait = manageViews.portrait();
                    // Default action
                    ManageViews.VIEWSTATE next = ManageViews.VIEWSTATE.SETTINGS;
                    switch (viewstate) {
                        case MAIN:
                        case SETTINGS_MAIN:
                        case ABOUT_MAIN:
                            if (!portrait) {
                                next = ManageViews.VIEWSTATE.SETTINGS_MAIN;
                            }
                            break;
                        default:
                            break;
                    }
                    manageViews.setCurrentViewstate(next);
                }
                break;
            case R.id.action_about:
                {
                    final ManageViews manageViews = mainActivity.getManageViews();
                    final ManageViews.VIEWSTATE viewstate = manageViews.getCurrentViewstate();
                    final boolean portrait = manageViews.portrait();
                    // Default action
                    ManageViews.VIEWSTATE next = ManageViews.VIEWSTATE.ABOUT;
                    switch (viewstate) {
                        case MAIN:
                        case SETTINGS_MAIN:
                        case ABOUT_MAIN:
                            if (!portrait) {
                                next = ManageViews.VIEWSTATE.ABOUT_MAIN;
                            }
                            break;
                        default:
                            break;
                    }
                    manageViews.setCurrentViewstate(next);
                }
                break;
            // Each drawing item passes one of the type strings that the Calculator's switch
            // recognizes.
            case R.id.action_lines:
                selectDrawing("lines");
                break;
            case R.id.action_circles:
                selectDrawing("circles");
                break;
            case R.id.action_filled_circles:
                selectDrawing("filled_circles");
                break;
            case R.id.action_rectangles:
                selectDrawing("rectangles");
                break;
            case R.id.action_filled_rectangles:
                selectDrawing("filled_rectangles");
                break;
            case R.id.action_smileys:
                selectDrawing("smileys");
                break;
            case R.id.action_clear:
                // Only raises the flag in MainHub; nothing is cleared here.
                mainActivity.getMainHub().clearScreen = true;
                break;
        }
        // Returns true for every item, including ids not listed above.
        return true;
    }
}
