/*
 * Drives MainActivity under Robolectric through first-start routing, the splash hold, bottom
 * navigation, back handling, the message queue, the ad-threshold snackbar, and the language and
 * theme restarts. The static helpers write the shared preferences the activity reads, advance the
 * main looper's clock, and read the fragment in the container. start clears firstStart before
 * building the activity, so the menu is shown instead of the intro, and then idles two seconds.
 * Tests that make the activity restart keep the controller and read the activity through get()
 * each time, rather than holding one instance.
 */
package com.galdavio.forcelte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityShellTest {

    /**
     * The default preferences file, named after the package with _preferences, opened in private
     * mode (0).
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.galdavio.forcelte_preferences", 0);
    }

    /**
     * Advances the main looper's clock by ms and runs everything due by then, so delayed posts
     * fire without real waiting.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * firstStart must be committed as false before setup because the activity reads it while
     * starting; the 2 s idle lets delayed startup work run before the test looks at the screen.
     */
    static ActivityController<MainActivity> start() {
        prefs().edit().putBoolean("firstStart", false).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(2000);
        return controller;
    }

    /**
     * The fragment currently in R.id.container, or null when there is none.
     */
    static Fragment shown(MainActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstStartOpensTheIntro() throws InterruptedException {
        // firstStart is left unset here, so its default makes this a first start.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls at most 200 times 10 ms until firstStart reads false.
        for (int i = 0; i < 200 && prefs().getBoolean("firstStart", true); i++) {
            Thread.sleep(10); // the intro is opened from a thread of its own
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        idle(2000);
        // Opening the intro puts no fragment in the container, even after two seconds.
        assertEquals(null, shown(activity));
    }

    @Test
    public void laterStartHoldsTheSplashThenShowsTheMenu() {
        prefs().edit().putBoolean("firstStart", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View content = activity.findViewById(android.R.id.content);
        // dispatchOnPreDraw returns true while a listener cancels the frame; after 1.6 s of looper
        // time it returns false, the menu is in the container, and no other activity was started.
        assertTrue(content.getViewTreeObserver().dispatchOnPreDraw()); // drawing held
        idle(1600);
        assertFalse(content.getViewTreeObserver().dispatchOnPreDraw());
        assertTrue(shown(activity) instanceof MainMenuFragment);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bottomNavigationSwitchesTabsKeepingOneBackStackEntry() {
        MainActivity activity = start().get();
        // items and screens are paired by index. Each click must put that fragment in the
        // container, tagged with its class name, while the back stack stays at one entry instead
        // of growing.
        int[] items = {R.id.navigation_info, R.id.navigation_settings, R.id.navigation_map, R.id.navigation_wifi, R.id.navigation_forcelte};
        Class<?>[] screens = {CellInfoFragment.class, OptionsFragment.class, CellInfoFragment2.class, WifiScanFragment.class, MainMenuFragment.class};
        for (int i = 0; i < items.length; i++) {
            activity.findViewById(items[i]).performClick();
            idle(500);
            assertEquals(screens[i], shown(activity).getClass());
            assertEquals(screens[i].getName(), shown(activity).getTag());
            assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
        }
    }

    @Test
    public void backOnATabAsksOnceThenExits() {
        MainActivity activity = start().get();
        // The first back only shows the exit prompt in the message panel; a second back right
        // after it finishes the activity.
        activity.onBackPressed();
        idle(300);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.message_panel).getVisibility());
        assertEquals(activity.getString(R.string.exit_title), text(activity, R.id.message_title));
        assertEquals(activity.getString(R.string.hint_one), text(activity, R.id.message_text));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messagesQueueCloseAndHideThemselves() {
        MainActivity activity = start().get();
        // The first message is shown with false and stays past 5 s until it is closed. The queued
        // second one is shown with true, appears next, and hides itself within a further 4.8 s
        // (300 plus 4500 ms).
        activity.showMessage("one", "first", false);
        activity.showMessage("two", "second", true);
        idle(5000);
        assertEquals("one", text(activity, R.id.message_title)); // not dismissable: stays
        activity.findViewById(R.id.message_close).performClick();
        idle(300);
        assertEquals("two", text(activity, R.id.message_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.message_panel).getVisibility());
        idle(4500);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.message_panel).getVisibility());
        // back again after the 2 s window asks again rather than exiting
        activity.onBackPressed();
        // 2.1 s passes between the two backs, so the second back asks again instead of finishing.
        idle(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void modeTapAtTheAdThresholdShowsTheWaitSnackbarOnTop() {
        // counter starts at 6, so the next mode tap reaches the ad threshold.
        prefs().edit().putInt("counter", 6).commit();
        MainActivity activity = start().get();
        activity.findViewById(R.id.mode1_button).performClick();
        idle(100);
        // The bar is found through the snackbar_text id inside mainLayout; its gold text and TOP
        // gravity within the CoordinatorLayout are then checked.
        TextView bar = activity.binding.mainLayout.findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(R.string.wait_for_ad), bar.getText().toString());
        assertEquals(activity.getColor(R.color.gold), bar.getCurrentTextColor());
        assertEquals(android.view.Gravity.TOP, ((CoordinatorLayout.LayoutParams) ((View) bar.getParent()).getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        // After 3.1 s the progress bar is gone and the radio info screen has been started.
        idle(3100);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals("com.android.settings.RadioInfo", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void englishOptionRestartsInEnglish() {
        ActivityController<MainActivity> controller = start();
        assertEquals("de", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        controller.get().findViewById(R.id.navigation_settings).performClick();
        idle(500);
        controller.get().findViewById(R.id.english_checkbox).performClick();
        idle(2000);
        assertEquals(Locale.ENGLISH.getLanguage(), controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(controller.get().findViewById(R.id.navigation_settings).isSelected()); // the bar kept its tab
        controller.get().findViewById(R.id.navigation_forcelte).performClick();
        idle(500);
        assertTrue(shown(controller.get()) instanceof MainMenuFragment);
        controller.get().findViewById(R.id.navigation_settings).performClick();
        idle(500);
        controller.get().findViewById(R.id.english_checkbox).performClick(); // unticked: the device's language again
        idle(2000);
        assertEquals("de", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void themeDialogChoiceIsAppliedAfterTheRestart() {
        ActivityController<MainActivity> controller = start();
        // The activity starts in night mode here; picking the right-hand button stores theme
        // light, and after the restart the configuration is in day mode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night(controller.get()));
        controller.get().findViewById(R.id.navigation_settings).performClick();
        idle(500);
        controller.get().findViewById(R.id.theme_button).performClick();
        idle(500);
        InfoDialogFragment dialog = (InfoDialogFragment) controller.get().getFragmentManager().findFragmentByTag("dialog");
        ((ViewGroup) dialog.getView()).findViewById(R.id.dialog_right).performClick(); // light
        idle(2000);
        assertEquals("light", prefs().getString("theme", null));
        assertEquals(Configuration.UI_MODE_NIGHT_NO, night(controller.get()));
    }

    /**
     * uiMode masked to its night bits, giving UI_MODE_NIGHT_YES or UI_MODE_NIGHT_NO.
     */
    private static int night(MainActivity activity) {
        return activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }
}
