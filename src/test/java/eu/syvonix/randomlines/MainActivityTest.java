/*
 * Drives MainActivity through a Robolectric ActivityController and checks what a user would see:
 * launch() builds and resumes the activity, and close() ends it after each test. The helpers act
 * through the activity's own paths (toolbar menus, key and touch dispatch, preference change
 * listeners) and then read back hub fields, the view state or the layout sizes the view manager
 * assigned. Drawing checks pair run(), which sleeps so the real calculator thread advances and
 * then steps the main looper, with drawing(), which renders the drawing view into a bitmap whose
 * non-white pixels coloured() counts. Tests marked with WIDE run on a landscape screen, and the
 * others on the default portrait one.
 */
package eu.syvonix.randomlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import eu.syvonix.common.ControlledThread;
import eu.syvonix.randomlines.com.MainHub;
import eu.syvonix.randomlines.main.Calculator;
import eu.syvonix.randomlines.ui.MainActivity;
import eu.syvonix.randomlines.ui.PrefsFragment;
import eu.syvonix.randomlines.ui.helper.ManageViews.VIEWSTATE;
import eu.syvonix.util.touch.TouchRecorder;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's jobs, through {@link MainActivity} as Robolectric launches it, on the default
 * portrait screen unless a test gives a wide one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	/**
	 * Robolectric qualifier for a screen 900dp wide and 500dp high, wide enough that portrait()
	 * reports false and the split view states are kept.
	 */
	private static final String WIDE = "w900dp-h500dp";

	/**
	 * Set by launch() and read by close(); JUnit makes a new instance per test, so the controller
	 * stays null in a test that never launches.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	private MainActivity launch() {
		// setup() takes the activity through create, start and resume, and 100 ms of looper time
		// then runs work it posted before the test looks at it.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle(100);
		return activity;
	}

	@After
	public void close() {
		// Skipped when nothing was launched or the test already destroyed the activity, so an
		// activity is not taken through pause and destroy twice.
		if (controller != null && !activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	private static void idle(long millis) {
		// Runs main-looper tasks due within the span and moves its clock forward, which is what
		// lets delayed work such as the toolbar hiding fire.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	/**
	 * Lets the calculator thread run for real time, with the main looper kept in step.
	 */
	private static void run(long millis) throws InterruptedException {
		// Only wall time lets the calculator thread advance; the 20 ms of looper time then runs
		// main-thread work that came due meanwhile.
		Thread.sleep(millis);
		idle(20);
	}

	private MainHub hub() {
		return activity.getMainHub();
	}

	private VIEWSTATE state() {
		return activity.getManageViews().getCurrentViewstate();
	}

	private void menu(int toolbar, int item) {
		final Toolbar tb = activity.findViewById(toolbar);
		// Fails the test when the item is missing or its action is not handled, instead of letting
		// a wrong id pass silently.
		assertTrue(tb.getMenu().performIdentifierAction(item, 0));
	}

	private void key(int keyCode) {
		// Only a down event is sent, so the key tests depend on the activity acting on key down.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	private void touch(int action, float x, float y) {
		// A single-pointer event at window pixel (x, y) with pointer id 0, the id the touch
		// recorder then keys the point by.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private PrefsFragment prefs() {
		// The preference screen is a child of the settings fragment, so it is found through that
		// fragment's child manager; tests reach it even while the drawing is the state shown.
		return (PrefsFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.fragment_settings)
				.getChildFragmentManager().findFragmentById(R.id.fragment_prefs);
	}

	/**
	 * Changes a preference as its view does: through its change listener.
	 */
	private void change(String key, Object value) {
		final Preference preference = prefs().findPreference(key);
		// callChangeListener only asks the listener, so the value reaches the hub and the assert
		// requires the listener to accept it.
		assertTrue(preference.callChangeListener(value));
	}

	private View randomView() {
		// The drawing view is the first child of the main fragment's container.
		return ((ViewGroup) activity.findViewById(R.id.fragment_main)).getChildAt(0);
	}

	/**
	 * The drawing as shown, drawn a few times apart, so that it holds only rounds drawn after
	 * this call.
	 */
	private Bitmap drawing() throws InterruptedException {
		final View view = randomView();
		final Bitmap shown = Bitmap.createBitmap(
				view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		for (int frame = 0; frame < 3; ++frame) {
			run(150);
			// Erasing to white before each draw makes the result hold only the last frame and
			// makes white mean nothing drawn, which coloured() relies on.
			shown.eraseColor(Color.WHITE);
			view.draw(new Canvas(shown));
		}
		return shown;
	}

	private static int[] pixels(Bitmap bitmap) {
		// The row stride equals the width, so pixel (x, y) sits at index y * width + x; a 100 by
		// 50 bitmap gives 5000 entries.
		final int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return pixels;
	}

	private static int coloured(Bitmap bitmap) {
		// Every pixel that is not exactly opaque white counts, antialiased edges included; a
		// cleared drawing gives 0.
		return (int) Arrays.stream(pixels(bitmap)).filter(pixel -> pixel != Color.WHITE).count();
	}

	private int runCount() {
		// Reads the same preference file and key that RunCount uses, with 0 when nothing is stored
		// yet.
		return activity.getSharedPreferences("run_count", Context.MODE_PRIVATE).getInt("count", 0);
	}

	private static boolean calculatorAlive() {
		// Looks through every live thread for a Calculator, so no reference to the calculator is
		// needed and a finished thread drops out.
		return Thread.getAllStackTraces().keySet().stream()
				.anyMatch(thread -> thread instanceof Calculator && thread.isAlive());
	}

	private int height(int id) {
		// Reads the layout parameters the view manager assigned rather than a measured size; a
		// height of 0 is how a hidden part shows here.
		return activity.findViewById(id).getLayoutParams().height;
	}

	private int width(int id) {
		return activity.findViewById(id).getLayoutParams().width;
	}

	//--- Jobs ----------------------------------------------------------------

	@Test
	public void startBuildsTheAppAndCountsEachRun() {
		launch();
		assertNotNull(hub().getCoordinator());
		assertTrue(calculatorAlive());
		assertEquals(VIEWSTATE.MAIN, state());
		final Toolbar toolbar = activity.findViewById(R.id.toolbar);
		assertNotNull(toolbar.getMenu().findItem(R.id.action_clear));
		assertNotNull(((Toolbar) activity.findViewById(R.id.settings_toolbar)).getMenu()
				.findItem(R.id.action_back));
		assertNotNull(((Toolbar) activity.findViewById(R.id.about_toolbar)).getMenu()
				.findItem(R.id.action_back));
		// The stored preferences reach the hub on start.
		assertEquals("lines", hub().drawingType);
		assertEquals(2f, hub().lineWidth, 0f);
		assertEquals(0.5f, hub().size, 0f);
		// The count is read after a pause; the second launch, a new activity on the same stored
		// preferences, must bring it from 1 to 2.
		controller.pause();
		assertEquals(1, runCount());
		controller.stop().destroy();
		launch();
		controller.pause();
		assertEquals(2, runCount());
		// Leaves the activity resumed so close() can end it the usual way.
		controller.resume();
	}

	@Test
	public void eachDrawingTypeDrawsFromTheMenu() throws InterruptedException {
		launch();
		final int[] items = {R.id.action_lines, R.id.action_circles, R.id.action_filled_circles,
				R.id.action_rectangles, R.id.action_filled_rectangles, R.id.action_smileys};
		Bitmap shown = null;
		// The drawing is cleared after each choice so the count of over 1000 pixels comes from
		// that type alone; shown keeps the last bitmap, the smileys'.
		for (int item : items) {
			menu(R.id.toolbar, item);
			menu(R.id.toolbar, R.id.action_clear);
			shown = drawing();
			assertTrue(coloured(shown) > 1000);
		}
		// The smileys, drawn last, show the drawables: each placeholder is one solid colour.
		final int happy = Color.rgb(255, 200, 0);
		final int sad = Color.rgb(40, 90, 220);
		assertTrue(Arrays.stream(pixels(shown)).anyMatch(pixel -> pixel == happy || pixel == sad));
	}

	@Test
	public void touchPullsTheShapesWhileAPointIsDown() throws InterruptedException {
		launch();
		// The click toggles the switch and the assert shows it started on; with free running off
		// and the drawing cleared, nothing appears until a point is down.
		prefs().findSwitchPreference("free_running").performClick();
		assertFalse(hub().freeRunning);
		// Values are percentages: as settingsReachTheHub shows 80 becoming 0.8, these reach the
		// hub as 1.0 and 0.0.
		change("touch_strength", 100);
		change("touch_random", 0);
		menu(R.id.toolbar, R.id.action_clear);
		assertEquals(0, coloured(drawing()));

		touch(MotionEvent.ACTION_DOWN, 100, 300);
		assertEquals(1, TouchRecorder.getInstance().touches.size());
		final Bitmap touched = drawing();
		assertTrue(coloured(touched) > 100);
		// At full strength every line is centred on the touched point.
		assertNotEquals(Color.WHITE, touched.getPixel(100, 300));

		// Lifting the point empties the recorder, and after a clear the drawing stays empty again.
		touch(MotionEvent.ACTION_UP, 100, 300);
		assertEquals(0, TouchRecorder.getInstance().touches.size());
		menu(R.id.toolbar, R.id.action_clear);
		assertEquals(0, coloured(drawing()));
	}

	@Test
	public void settingsReachTheHub() {
		launch();
		// Percent values become fractions in the hub, 30 to 0.3, 80 to 0.8 and 20 to 0.2, while
		// the line width keeps its number; the 1e-6 tolerance allows for 0.3 and 0.2 having no
		// exact float.
		change("line_width", 7);
		change("size", 30);
		change("touch_strength", 80);
		change("touch_random", 20);
		change("free_running", false);
		assertEquals(7f, hub().lineWidth, 0f);
		assertEquals(0.3f, hub().size, 1e-6f);
		assertEquals(0.8f, hub().touchStrength, 1e-6f);
		assertEquals(0.2f, hub().touchRandom, 1e-6f);
		assertFalse(hub().freeRunning);

		change("drawing_type", "filled_circles");
		assertEquals("filled_circles", hub().drawingType);
		// The summary shows the entry text for the chosen value, not the value itself.
		assertEquals("Filled circles", prefs().findListPreference("drawing_type").getSummary());
		// From the menu: stored, shown in the settings and handed to the calculator.
		menu(R.id.toolbar, R.id.action_rectangles);
		assertEquals("rectangles", hub().drawingType);
		assertEquals("Rectangles", prefs().findListPreference("drawing_type").getSummary());
		assertEquals("rectangles", PreferenceManager.getDefaultSharedPreferences(activity)
				.getString("drawing_type", null));
	}

	@Test
	public void toolbarMenuOpensAndClosesTheParts() {
		launch();
		// Each part has its own toolbar with a back item, so the item is sent to the toolbar of
		// the part on screen.
		menu(R.id.toolbar, R.id.action_settings);
		assertEquals(VIEWSTATE.SETTINGS, state());
		menu(R.id.settings_toolbar, R.id.action_back);
		assertEquals(VIEWSTATE.MAIN, state());
		menu(R.id.toolbar, R.id.action_about);
		assertEquals(VIEWSTATE.ABOUT, state());
		menu(R.id.about_toolbar, R.id.action_back);
		assertEquals(VIEWSTATE.MAIN, state());
		menu(R.id.toolbar, R.id.action_close);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void viewsInPortraitShowOnePartAtATime() {
		launch();
		final int w = activity.getManageViews().getFrameWidth();
		final int h = activity.getManageViews().getFrameHeight();
		assertTrue(w > 0 && h > 0);
		final ViewGroup.MarginLayoutParams container = (ViewGroup.MarginLayoutParams)
				activity.findViewById(R.id.container_main).getLayoutParams();
		// In portrait the container is two frames wide, and a left margin of minus one frame width
		// shows its second half; with a frame 480 wide that is 960 and -480.
		assertEquals(2 * w, container.width);
		assertEquals(-w, container.leftMargin);

		activity.getManageViews().setCurrentViewstate(VIEWSTATE.SETTINGS);
		// A margin of 0 shows the first half, where the settings take the full frame height and
		// the about part has none.
		assertEquals(0, container.leftMargin);
		assertEquals(h, height(R.id.fragment_settings));
		assertEquals(0, height(R.id.fragment_about));

		// No room for a sidebar: the split states show the drawing alone.
		activity.getManageViews().setCurrentViewstate(VIEWSTATE.SETTINGS_MAIN);
		assertEquals(VIEWSTATE.MAIN, state());
		assertEquals(-w, container.leftMargin);
	}

	@Test
	public void calculatorPausesWhileTheDrawingIsHidden() throws InterruptedException {
		launch();
		run(200);
		activity.getManageViews().setCurrentViewstate(VIEWSTATE.SETTINGS);
		run(200);
		// getDisp() is called before each read of disp; in the settings state the same bitmap
		// object stays across 300 ms, and after the M key returns to the drawing it is replaced.
		hub().getCoordinator().getDisp();
		final Bitmap shown = hub().getCoordinator().disp;
		run(300);
		hub().getCoordinator().getDisp();
		assertSame(shown, hub().getCoordinator().disp);

		key(KeyEvent.KEYCODE_M);
		run(300);
		hub().getCoordinator().getDisp();
		assertNotSame(shown, hub().getCoordinator().disp);
	}

	@Test
	public void aResumeJustAfterThePauseCheckIsNotLost() throws InterruptedException {
		final ControlledThread thread = new ControlledThread() {
			// Makes the injected resume happen once, however often isPausing is asked.
			private boolean resumed;

			@Override
			public boolean isPausing() {
				final boolean pausing = super.isPausing();
				if (pausing && !resumed) {
					// The resume comes between the check and the wait.
					resumed = true;
					resumeRun();
				}
				return pausing;
			}

			@Override
			public void run() {
				// The thread does nothing but pass the pause point, so it ends only if the resume
				// sent during the check is seen; join waits at most 2 seconds.
				mayPause();
			}
		};
		thread.pauseRun();
		thread.start();
		thread.join(2000);
		final boolean resumed = !thread.isAlive();
		// Called before the assert so a thread still waiting is ended even when the check fails.
		thread.terminateRun();
		assertTrue(resumed);
	}

	@Test
	@Config(qualifiers = WIDE)
	public void wideScreenShowsASidebarBesideASquareDrawing() {
		launch();
		final int w = activity.getManageViews().getFrameWidth();
		final int h = activity.getManageViews().getFrameHeight();
		assertFalse(activity.getManageViews().portrait());

		menu(R.id.toolbar, R.id.action_settings);
		assertEquals(VIEWSTATE.SETTINGS_MAIN, state());
		// With a frame w wide and h high, the drawing is an h by h square and the sidebar takes
		// the remaining w - h, which the hub also holds as mainOffset.
		assertEquals(w, width(R.id.container_main));
		assertEquals(w - h, width(R.id.fragment_settings));
		assertEquals(h, height(R.id.fragment_settings));
		assertEquals(h, width(R.id.fragment_main));
		assertEquals(h, height(R.id.fragment_main));
		assertEquals(w - h, hub().mainOffset);

		menu(R.id.toolbar, R.id.action_about);
		assertEquals(VIEWSTATE.ABOUT_MAIN, state());
		// Switching sidebars hides the settings and gives the about part the full height.
		assertEquals(0, height(R.id.fragment_settings));
		assertEquals(h, height(R.id.fragment_about));

		menu(R.id.about_toolbar, R.id.action_back);
		assertEquals(VIEWSTATE.MAIN, state());
		// Back to the drawing alone, the offset returns to 0.
		assertEquals(0, hub().mainOffset);
	}

	@Test
	@Config(qualifiers = WIDE)
	public void keysSwitchTheViews() {
		launch();
		final Object[][] keys = {
				{KeyEvent.KEYCODE_M, VIEWSTATE.MAIN}, {KeyEvent.KEYCODE_W, VIEWSTATE.MAIN},
				{KeyEvent.KEYCODE_ENTER, VIEWSTATE.MAIN}, {KeyEvent.KEYCODE_5, VIEWSTATE.MAIN},
				{KeyEvent.KEYCODE_F5, VIEWSTATE.MAIN},
				{KeyEvent.KEYCODE_A, VIEWSTATE.ABOUT}, {KeyEvent.KEYCODE_1, VIEWSTATE.ABOUT},
				{KeyEvent.KEYCODE_F1, VIEWSTATE.ABOUT},
				{KeyEvent.KEYCODE_S, VIEWSTATE.SETTINGS}, {KeyEvent.KEYCODE_2, VIEWSTATE.SETTINGS},
				{KeyEvent.KEYCODE_F2, VIEWSTATE.SETTINGS},
				{KeyEvent.KEYCODE_3, VIEWSTATE.ABOUT_MAIN}, {KeyEvent.KEYCODE_F3, VIEWSTATE.ABOUT_MAIN},
				{KeyEvent.KEYCODE_4, VIEWSTATE.SETTINGS_MAIN}, {KeyEvent.KEYCODE_F4, VIEWSTATE.SETTINGS_MAIN},
		};
		for (Object[] entry : keys) {
			final VIEWSTATE expected = (VIEWSTATE) entry[1];
			// Each key starts from a state other than the one it should reach, so every check
			// proves the key changed the state.
			activity.getManageViews().setCurrentViewstate(
					expected == VIEWSTATE.MAIN ? VIEWSTATE.SETTINGS : VIEWSTATE.MAIN);
			key((Integer) entry[0]);
			assertEquals("key " + entry[0], expected, state());
		}
		// Other keys change nothing.
		key(KeyEvent.KEYCODE_Q);
		// The last key in the table, F4, left the split settings state, so an unhandled key must
		// leave that in place.
		assertEquals(VIEWSTATE.SETTINGS_MAIN, state());
	}

	@Test
	public void backStepsTowardTheDrawingThenLeaves() {
		launch();
		key(KeyEvent.KEYCODE_S);
		// In portrait, back from settings or about returns to the drawing; back on the drawing
		// finishes the activity.
		activity.onBackPressed();
		assertEquals(VIEWSTATE.MAIN, state());
		key(KeyEvent.KEYCODE_A);
		activity.onBackPressed();
		assertEquals(VIEWSTATE.MAIN, state());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = WIDE)
	public void backOnAWideScreenKeepsTheSidebarFirst() {
		launch();
		key(KeyEvent.KEYCODE_S);
		// On a wide screen back first drops to the split state with the same sidebar, and only a
		// second back leaves the drawing alone.
		activity.onBackPressed();
		assertEquals(VIEWSTATE.SETTINGS_MAIN, state());
		activity.onBackPressed();
		assertEquals(VIEWSTATE.MAIN, state());
		key(KeyEvent.KEYCODE_A);
		activity.onBackPressed();
		assertEquals(VIEWSTATE.ABOUT_MAIN, state());
		activity.onBackPressed();
		assertEquals(VIEWSTATE.MAIN, state());
	}

	@Test
	public void toolbarHidesFiveSecondsAfterTheLastTouchOrClick() {
		launch();
		final View toolbar = activity.findViewById(R.id.toolbar);
		assertEquals(View.VISIBLE, toolbar.getVisibility());
		// Six seconds passes the five-second delay, so the toolbar goes.
		idle(6000);
		assertEquals(View.GONE, toolbar.getVisibility());

		touch(MotionEvent.ACTION_DOWN, 100, 300);
		touch(MotionEvent.ACTION_UP, 100, 300);
		assertEquals(View.VISIBLE, toolbar.getVisibility());
		idle(4000);
		// A touch restarts the delay.
		touch(MotionEvent.ACTION_DOWN, 100, 300);
		touch(MotionEvent.ACTION_UP, 100, 300);
		// Eight seconds after the first touch but four after the second, the toolbar is still
		// shown; two more seconds make six since the last touch and hide it.
		idle(4000);
		assertEquals(View.VISIBLE, toolbar.getVisibility());
		idle(2000);
		assertEquals(View.GONE, toolbar.getVisibility());

		// A menu click shows the toolbar again.
		menu(R.id.toolbar, R.id.action_lines);
		assertEquals(View.VISIBLE, toolbar.getVisibility());
	}

	@Test
	public void pauseEndsTheThreadsAndResumeStartsNewOnes() throws InterruptedException {
		launch();
		final Object coordinator = hub().getCoordinator();
		// Pausing drops the coordinator and ends the calculator thread; resuming creates a new
		// coordinator and thread that draw again.
		controller.pause();
		assertNull(hub().getCoordinator());
		assertFalse(calculatorAlive());
		controller.resume();
		idle(100);
		assertNotSame(coordinator, hub().getCoordinator());
		assertTrue(calculatorAlive());
		assertTrue(coloured(drawing()) > 1000);
	}

	@Test
	public void aboutShowsWhatTheAppIs() {
		launch();
		key(KeyEvent.KEYCODE_A);
		assertEquals(activity.getManageViews().getFrameHeight(), height(R.id.fragment_about));
		// The about text is the second child of the about fragment's container.
		final TextView text = (TextView) ((ViewGroup) activity.findViewById(R.id.fragment_about)).getChildAt(1);
		assertTrue(text.getText().toString().contains("random lines"));
		menu(R.id.about_toolbar, R.id.action_back);
		assertEquals(VIEWSTATE.MAIN, state());
	}

	//--- Rules ---------------------------------------------------------------

	@Test
	public void touchRecorderKeepsOnePointPerPointerDown() {
		launch();
		final MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; ++i) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// Two pointers, ids 0 and 1, at x 50 and 150 on the same row.
			coords[i].x = 50 + 100 * i;
			coords[i].y = 300;
		}
		touch(MotionEvent.ACTION_DOWN, 50, 300);
		// The pointer index goes in the action bits above ACTION_POINTER_INDEX_SHIFT, marking
		// index 1, id 1, as the pointer going down.
		final int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | second,
				2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		final TouchRecorder recorder = TouchRecorder.getInstance();
		assertEquals(2, recorder.touches.size());
		assertEquals(150f, recorder.touches.get(1).x, 0f);
		// Lifting index 1 removes id 1 and keeps id 0 at x 50.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_UP | second,
				2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		assertEquals(1, recorder.touches.size());
		assertEquals(50f, recorder.touches.get(0).x, 0f);
		// A single-pointer move carries id 0, so it updates that point to x 70; cancel then clears
		// every point.
		touch(MotionEvent.ACTION_MOVE, 70, 320);
		assertEquals(70f, recorder.touches.get(0).x, 0f);
		touch(MotionEvent.ACTION_CANCEL, 70, 320);
		assertEquals(0, recorder.touches.size());
	}

	@Test
	public void preferenceValuesAreConverted() {
		launch();
		final PrefsFragment prefs = prefs();
		final Preference lineWidth = prefs.findPreference("line_width");
		final Preference freeRunning = prefs.findPreference("free_running");
		// The listener taken from line_width is also given free_running and drawing_type, so one
		// listener handles each key.
		final Preference.OnPreferenceChangeListener listener = lineWidth.getOnPreferenceChangeListener();

		listener.onPreferenceChange(lineWidth, 3);
		assertEquals(3f, hub().lineWidth, 0f);
		// Strings are parsed, and an unparsable string or null gives 0.
		listener.onPreferenceChange(lineWidth, "12.5");
		assertEquals(12.5f, hub().lineWidth, 0f);
		listener.onPreferenceChange(lineWidth, "wide");
		assertEquals(0f, hub().lineWidth, 0f);
		// Setting 3 first makes the null case show a change to 0 rather than the 0 left from the
		// previous step.
		listener.onPreferenceChange(lineWidth, 3);
		listener.onPreferenceChange(lineWidth, null);
		assertEquals(0f, hub().lineWidth, 0f);

		// A string counts as true only when it reads true, ignoring case; a number counts as true
		// when non-zero, so 1.5 is true and 0f false; null is false.
		final Object[][] running = {{"TRUE", true}, {"yes", false}, {1, true}, {0, false},
				{1.5, true}, {0f, false}, {null, false}};
		for (Object[] entry : running) {
			listener.onPreferenceChange(freeRunning, entry[0]);
			assertEquals("free_running " + entry[0], entry[1], hub().freeRunning);
		}

		// A value that is not a string leaves the drawing type as the empty string.
		listener.onPreferenceChange(prefs.findPreference("drawing_type"), 5);
		assertEquals("", hub().drawingType);
	}
}
