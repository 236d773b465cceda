package eu.syvonix.util.runcount;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts how many times the app was run, kept in the app's shared preferences.
 */
public final class RunCount {

	private static final RunCount instance = new RunCount();

	/**
	 * The number of runs, as loaded and incremented.
	 */
	private int count;

	private RunCount() {
	}

	/**
	 * @return the one instance.
	 */
	public static RunCount getInstance() {
		return instance;
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("run_count", Context.MODE_PRIVATE);
	}

	/**
	 * Read the stored count.
	 *
	 * @param context the context whose preferences hold the count.
	 * @return this instance.
	 */
	public RunCount load(Context context) {
		count = preferences(context).getInt("count", 0);
		return this;
	}

	/**
	 * Count one more run.
	 */
	public void increment() {
		++count;
	}

	/**
	 * Store the count.
	 *
	 * @param context the context whose preferences hold the count.
	 */
	public void save(Context context) {
		preferences(context).edit().putInt("count", count).apply();
	}
}
