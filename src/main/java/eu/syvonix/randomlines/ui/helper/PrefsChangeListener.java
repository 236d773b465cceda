package eu.syvonix.randomlines.ui.helper;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.Preference.OnPreferenceChangeListener;
import androidx.preference.PreferenceManager;

import eu.syvonix.randomlines.com.MainHub;
import eu.syvonix.randomlines.ui.MainActivity;
import eu.syvonix.randomlines.ui.PrefsFragment;

/**
 * Personalizes the {@link OnPreferenceChangeListener}.
 * During a drawing type change, changes the preference summary.
 * Then it sends the value to {@link MainHub}.
 */
public class PrefsChangeListener implements OnPreferenceChangeListener {

	/**
	 * Settings fragment.
	 */
	private final PrefsFragment helped;

	/**
	 * Constructor.
	 *
	 * @param helped The {@link PrefsFragment} to help.
	 */
	public PrefsChangeListener(@NonNull PrefsFragment helped) {
		this.helped = helped;
	}

	@Override
	public boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {
		// Throws if the fragment is detached. The cast assumes the host is MainActivity.
		var mainHub = ((MainActivity) helped.requireActivity()).getMainHub();
		switch (preference.getKey()) {
			case "free_running":
				// Key == free running mode.
				boolean running = false;
				if (newValue != null) {
					if (newValue instanceof Boolean) {
						running = (Boolean) newValue;
					} else if (newValue instanceof Integer) {
						running = 0 != (Integer) newValue;
					} else if (newValue instanceof Double) {
						running = 0 != (double) newValue;
					} else if (newValue instanceof Float) {
						running = 0 != (float) newValue;
					} else if (newValue instanceof String) {
						try {
							// Only "true", ignoring case, yields true. Every other string yields
							// false.
							running = Boolean.parseBoolean((String) newValue);
						} catch (NumberFormatException ignored) {
						}
					}
				}
				mainHub.freeRunning = running;
				break;

			case "touch_random":
				// Key == randomness when touching the screen, in percent.
				mainHub.touchRandom = PrefsHelper.objectToFloat(newValue) / 100;
				break;

			case "touch_strength":
				// Key == strength of touch effect, in percent.
				mainHub.touchStrength = PrefsHelper.objectToFloat(newValue) / 100;
				break;

			case "size":
				// Key == size, in percent.
				mainHub.size = PrefsHelper.objectToFloat(newValue) / 100;
				break;

			case "line_width":
				// Key == line width.
				mainHub.lineWidth = PrefsHelper.objectToFloat(newValue);
				break;

			case "drawing_type":
				// Key == drawing type.
				PrefsHelper.updateSummary(preference, newValue);
				// A non-string value clears the drawing type to an empty string.
				mainHub.drawingType = (newValue instanceof String) ? (String) newValue : "";
				break;
		}
		// Every change is accepted, so the new value is always stored.
		return true;
	}

	/**
	 * Helper to set the {@link OnPreferenceChangeListener} and call it.
	 *
	 * @param preference The preference to tie. Must have a valid key.
	 */
	public void tieChange(@NonNull Preference preference) {
		preference.setOnPreferenceChangeListener(this);
		final var preferences = PreferenceManager
				.getDefaultSharedPreferences(preference.getContext());
		// Pushes the stored value to MainHub once at setup. A key that was never saved delivers
		// null.
		onPreferenceChange(preference, preferences.getAll().get(preference.getKey()));
	}

}
