package eu.syvonix.randomlines.ui.helper;

import android.os.Build;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;

import eu.syvonix.randomlines.R;
import eu.syvonix.randomlines.ui.MainActivity;

/**
 * Manage views
 */
@SuppressWarnings("unused")
public final class ManageViews extends ManageViewsBase {

	public enum VIEWSTATE {
		MAIN,
		SETTINGS,
		ABOUT,
		SETTINGS_MAIN,
		ABOUT_MAIN,
	}

	private VIEWSTATE currentViewstate = VIEWSTATE.MAIN;

	public ManageViews(MainActivity act) {
		super(act);
	}

	/**
	 * Applies a horizontal offset to a view.
	 *
	 * @param view   The view to offset
	 * @param offset The new offset.
	 */
	private void setOffset(View view, int offset) {
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		layoutParams.leftMargin = offset;
		// Negating the right margin keeps the total horizontal margin at zero, so the view shifts
		// without being resized.
		layoutParams.rightMargin = -offset;
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Applies a size to a view.
	 *
	 * @param view   The view to set the size
	 * @param width  The new width
	 * @param height The new height
	 */
	private void setSize(View view, int width, int height) {
		var layoutParams = view.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Get current view state.
	 */
	public VIEWSTATE getCurrentViewstate() {
		return currentViewstate;
	}

	/**
	 * Refresh current view state.
	 */
	@Override
	public void refreshCurrentViewstate() {
		setCurrentViewstate(currentViewstate);
	}

	/**
	 * Switch views to the given state.
	 *
	 * @param vs The new view state.
	 */
	public void setCurrentViewstate(VIEWSTATE vs) {
		View container_main = mainActivity.findViewById(R.id.container_main);
		View fragment_settings = mainActivity.findViewById(R.id.fragment_settings);
		View fragment_main = mainActivity.findViewById(R.id.fragment_main);
		View fragment_about = mainActivity.findViewById(R.id.fragment_about);

		var mainHub = mainActivity.getMainHub();
		// Portrait has no room for a sidebar, so the split states fall back to the full-screen
		// main view.
		if (portrait()) {
			// SETTINGS_MAIN, ABOUT_MAIN in portrait is equivalent to MAIN
			switch (vs) {
				case SETTINGS_MAIN:
				case ABOUT_MAIN:
					vs = VIEWSTATE.MAIN;
					break;
			}
		}

		// Started before any layout parameter changes so that the size and offset changes below
		// animate. It is skipped below Lollipop.
		if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
			// Transition to new layout
			TransitionManager.beginDelayedTransition(
					mainActivity.findViewById(R.id.frame_main));
		}

		var containerWidth = getFrameWidth();
		var containerHeight = getFrameHeight();
		// The main fragment becomes a square of side height, and the rest of the width goes to the
		// sidebar. For example, a 1920x1080 frame gives an 840 px sidebar.
		var fragmentOffset = containerWidth - containerHeight;
		switch (vs) {
			case MAIN:
				// The container is twice the frame width, holding settings or about on the left
				// and main on the right. An offset of minus the width shows the right half.
				setSize(container_main, containerWidth * 2, containerHeight);
				setSize(fragment_settings, containerWidth, containerHeight);
				// A zero height hides about, so only settings fills the left half.
				setSize(fragment_about, containerWidth, 0);
				setSize(fragment_main, containerWidth, containerHeight);
				//
				setOffset(container_main, -containerWidth);  // scroll left
				fragment_main.requestFocus();
				// Drawing starts at the left edge here. In the split states it starts after the
				// sidebar.
				mainHub.mainOffset = 0;
				mainHub.resumeCalculator();
				break;
			case SETTINGS:
				setSize(container_main, containerWidth * 2, containerHeight);
				setSize(fragment_settings, containerWidth, containerHeight);
				setSize(fragment_about, containerWidth, 0);
				setSize(fragment_main, containerWidth, containerHeight);
				//
				setOffset(container_main, 0);  // no scroll
				// The main view is off-screen, so calculation stops until it is visible again.
				mainHub.pauseCalculator();
				break;
			case ABOUT:
				setSize(container_main, containerWidth * 2, containerHeight);
				setSize(fragment_settings, containerWidth, 0);
				setSize(fragment_about, containerWidth, containerHeight);
				setSize(fragment_main, containerWidth, containerHeight);
				//
				setOffset(container_main, 0);  // no scroll
				mainHub.pauseCalculator();
				break;
			case SETTINGS_MAIN:
				setSize(container_main, containerWidth, containerHeight);
				setSize(fragment_settings, fragmentOffset, containerHeight);
				setSize(fragment_about, fragmentOffset, 0);
				setSize(fragment_main, containerHeight, containerHeight);
				//
				setOffset(container_main, 0);  // no margin
				//
				mainHub.mainOffset = fragmentOffset;  // shift to sidebar
				mainHub.resumeCalculator();
				break;
			case ABOUT_MAIN:
				setSize(container_main, containerWidth, containerHeight);
				setSize(fragment_settings, fragmentOffset, 0);
				setSize(fragment_about, fragmentOffset, containerHeight);
				setSize(fragment_main, containerHeight, containerHeight);
				//
				setOffset(container_main, 0);  // no margin
				//
				mainHub.mainOffset = fragmentOffset;  // shift to sidebar
				mainHub.resumeCalculator();
				break;
		}
		// The collapsed state is stored, so in portrait a split state is saved as MAIN and is not
		// restored on a later refresh.
		currentViewstate = vs;
	}

}
