/*
 * Loads the settings screen from XML, sets the seek bar steps, and then ties each preference to a
 * PrefsChangeListener. The typed finders are also used by Buttons, which updates drawing_type when
 * a drawing is picked from the menu.
 */
package eu.syvonix.randomlines.ui;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreference;

import eu.syvonix.randomlines.R;
import eu.syvonix.randomlines.ui.helper.PrefsChangeListener;

/**
 * Preference fragment, contained in the settings fragment.
 */
public class PrefsFragment extends PreferenceFragmentCompat {

    /**
     * The generic findPreference takes its type from the return type. It gives null when the key
     * is absent.
     */
    public ListPreference findListPreference(final String key) {
        return findPreference(key);
    }

    public SeekBarPreference findSeekBarPreference(final String key) {
        return findPreference(key);
    }

    public SwitchPreference findSwitchPreference(final String key) {
        return findPreference(key);
    }

    @Override
    public void onCreatePreferences(final Bundle savedInstanceState,
                                    final String rootKey) {
        final PrefsChangeListener listener = new PrefsChangeListener(this);
        // Must come before the lookups below. They return null until the preferences are loaded,
        // and the setup calls would then throw.
        setPreferencesFromResource(R.xml.preferences, rootKey);
        final ListPreference drawingTypePref = findListPreference("drawing_type");
        final SeekBarPreference lineWidthPref = findSeekBarPreference("line_width");
        final SeekBarPreference sizePref = findSeekBarPreference("size");
        final SeekBarPreference touchStrengthPref = findSeekBarPreference("touch_strength");
        final SeekBarPreference touchRandomPref = findSeekBarPreference("touch_random");
        final SwitchPreference freeRunningPref = findSwitchPreference("free_running");
        // Setup SeekBars
        lineWidthPref.setSeekBarIncrement(1);
        sizePref.setSeekBarIncrement(10);
        touchStrengthPref.setSeekBarIncrement(10);
        touchRandomPref.setSeekBarIncrement(10);
        // Get updated values
        listener.tieChange(drawingTypePref);
        listener.tieChange(lineWidthPref);
        listener.tieChange(sizePref);
        listener.tieChange(touchStrengthPref);
        listener.tieChange(touchRandomPref);
        listener.tieChange(freeRunningPref);
    }
}
