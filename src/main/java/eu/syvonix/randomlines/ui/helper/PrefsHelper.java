package eu.syvonix.randomlines.ui.helper;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

/**
 * Preference value helpers of this app, used by the settings and the toolbar menu.
 */
public final class PrefsHelper {

	private PrefsHelper() {
	}

	/**
	 * Turn a stored or new preference value into a float.
	 *
	 * @param value a number, a string, or null for a key never stored.
	 * @return the number, the parsed string, or 0 when there is no number.
	 */
	public static float objectToFloat(Object value) {
		if (value instanceof Number) {
			return ((Number) value).floatValue();
		} else if (value instanceof String) {
			try {
				return Float.parseFloat((String) value);
			} catch (NumberFormatException ignored) {
			}
		}
		return 0;
	}

	/**
	 * Show the chosen value's entry as the summary of a {@link ListPreference}.
	 *
	 * @param preference the preference.
	 * @param value      the chosen value.
	 */
	public static void updateSummary(Preference preference, Object value) {
		if (preference instanceof ListPreference) {
			final ListPreference list = (ListPreference) preference;
			final int index = value instanceof String ? list.findIndexOfValue((String) value) : -1;
			list.setSummary(index < 0 ? null : list.getEntries()[index]);
		}
	}
}
