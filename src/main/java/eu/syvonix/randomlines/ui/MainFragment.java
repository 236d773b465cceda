package eu.syvonix.randomlines.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import eu.syvonix.randomlines.R;

/**
 * The main fragment, shown alone or beside the Settings and About Fragments.
 */
public class MainFragment extends Fragment {

    public MainFragment() {
        // Nothing
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }
}
