/*
 * Inflates the settings layout. Buttons later finds the PrefsFragment among this fragment's child
 * fragments by the id fragment_prefs.
 */
package eu.syvonix.randomlines.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import eu.syvonix.randomlines.R;

/**
 * "Settings fragment" -- contains preference fragment.
 */
public class SettingsFragment extends Fragment {

    public SettingsFragment() {
        // Nothing
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }
}
