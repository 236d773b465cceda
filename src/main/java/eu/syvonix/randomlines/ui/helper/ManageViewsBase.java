/*
 * Caches the main frame's density and pixel size and re-applies the subclass's current view state
 * when that size changes. The constructor reads density once and registers a layout listener on
 * frame_main. Sizes stay zero until the first layout.
 */
package eu.syvonix.randomlines.ui.helper;

import android.view.View;

import eu.syvonix.randomlines.R;
import eu.syvonix.randomlines.ui.MainActivity;

/**
 * Manage views base
 */
abstract public class ManageViewsBase {

	// Access main activity
	protected final MainActivity mainActivity;

	// Cached values, updated on layout change
	//
	// display
	private float frameDensity;
	//
	private int frameWidth;
	private int frameHeight;


	public ManageViewsBase(MainActivity act) {
		mainActivity = act;
		frameDensity = act.getResources().getDisplayMetrics().density;
		final View frame_main = act.findViewById(R.id.frame_main);
		frame_main.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View view, int left, int top, int right, int bottom,
			                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// Only when width or height changes
				int newWidth = right - left;
				int newHeight = bottom - top;
				// Only size matters, so a frame that merely moves triggers no refresh.
				if ((frameWidth != newWidth) || (frameHeight != newHeight)) {
					// Cached before refreshing so the subclass reads the new size.
					frameWidth = newWidth;
					frameHeight = newHeight;
					refreshCurrentViewstate();
				}
			}
		});
	}

	/**
	 * @return Frame height
	 */
	public int getFrameHeight() {
		return frameHeight;
	}

	/**
	 * @return Frame width
	 */
	public int getFrameWidth() {
		return frameWidth;
	}

	/**
	 * @return vertical
	 */
	public boolean portrait() {
		// Width left beside a square of side frameHeight, in dp: 1920x1080 at density 3 gives 280.
		float sbWidth = (frameWidth - frameHeight) / frameDensity;
		// 200 dp or less, including negative when taller than wide, counts as portrait.
		return !(200 < sbWidth);
	}

	/**
	 * @see ManageViews#refreshCurrentViewstate()
	 */
	public abstract void refreshCurrentViewstate();
}
