/*
 * Tests the menu's mode and info buttons, the rate dialog, InfoDialogFragment's texts and buttons,
 * the options screen and the policy screen, reading each result from the next started activity,
 * the shared preferences or the dialog views. opened turns the next started intent into its
 * component class name, or its data URI when it has no component, so screen launches and web links
 * compare as plain strings. text returns a dialog view's text, or "-" when that view is not
 * visible, so each dialog case fits on one joined line. Several tests call start() again partway
 * through because the activity before had finished or been destroyed.
 */
package com.galdavio.forcelte;

import static com.galdavio.forcelte.AppUnderTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuAndDialogsTest {
    /**
     * The store page as a web address, expected whenever no activity resolves the market: link.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.galdavio.forcelte";

    /**
     * Gives acceptPolicyScreenKeepsTheAnswer a fresh file, which the rule deletes after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String opened(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    private static String text(InfoDialogFragment dialog, int id) {
        TextView view = dialog.requireDialog().findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "-";
    }

    @Test
    public void modeButtonsCountAndOpenRadioSettingsOrSayTheyCannot() {
        MainActivity activity = start();
        // mode2 opens the phone package's radio screen, mode1 opens the settings one, and each tap
        // adds one to counter, so two taps leave 2.
        activity.findViewById(R.id.mode2_button).performClick();
        assertEquals("com.android.phone.settings.RadioInfo", opened(activity));
        activity.findViewById(R.id.mode1_button).performClick();
        assertEquals("com.android.settings.RadioInfo", opened(activity));
        assertEquals(2, prefs().getInt("counter", 0));

        // With checkActivities on, starting an intent that resolves to no activity throws, and the
        // next tap shows the error in the message bar instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no such screen here
        activity.findViewById(R.id.mode1_button).performClick();
        idle(500);
        assertEquals("Error|This screen is not available on this device.", message(activity));
    }

    @Test
    public void infoButtonOpensInfoWithRateDialogAndPlayStoreLinks() {
        MainActivity activity = start();
        activity.findViewById(R.id.info_button).performClick();
        idle(100);
        assertTrue(screen(activity) instanceof InfoFragment);
        // Opening the info screen stores infoWasRead as true.
        assertTrue(prefs().getBoolean("infoWasRead", false));

        // With nothing resolving the market: link, the store button opens the web page.
        activity.findViewById(R.id.play_store_button).performClick();
        assertEquals(STORE_PAGE, opened(activity));
        ResolveInfo store = new ResolveInfo(); // with the Play Store app, the page opens in it
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        // Registering a resolver for the market: URI makes the next tap target that package with
        // the market: data instead.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.galdavio.forcelte")), store);
        activity.findViewById(R.id.play_store_button).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending market://details?id=com.galdavio.forcelte",
                market.getComponent().getPackageName() + " " + market.getDataString());

        activity.findViewById(R.id.rate_button).performClick();
        idle(100);
        InfoDialogFragment rate = (InfoDialogFragment) dialog(activity);
        assertEquals("Rate the app", text(rate, R.id.dialog_title));
        // Ticking the checkbox stores rate_dialog_ignored_ at once; the right button then closes
        // the dialog.
        rate.requireDialog().findViewById(R.id.dialog_checkbox).performClick();
        assertTrue(prefs().getBoolean("rate_dialog_ignored_", false));
        rate.requireDialog().findViewById(R.id.dialog_right).performClick(); // in-app review
        idle(100);
        assertNull(dialog(activity));
    }

    @Test
    public void infoDialogShowsTheTextsOfItsTitle() {
        MainActivity activity = start();
        String[][] cases = { // title, left, right, extra key -> title, left, right, extra texts ("-" hidden)
                {"enable_ads", "buy_ad_free", "allow_ads", "cancel_ads", "Advertisement|Go ad free|OK|Cancel"},
                {"enable_sdk", "cancel", "allow", "hide", "Network analytics|Deny|Allow|-"},
                {"pending_purchase", "null", "null", "null", "Your purchase is pending.|Exit|-|-"},
                {"rate_app", "cancel", "rate", "null", "Rate the app|Deny|Rate the app|-"},
                {"force_update", "exit", "update", "null", "Update required|Exit|Update|-"},
                {"new_update", "cancel", "update", "null", "Update required|Deny|Update|-"},
                {"Select Theme", "dark", "day_night", "system", "Select Theme|Dark|Light|System"}};
        // Keys are passed as strings, "null" included, and the dialog takes its texts from the
        // title; for example, pending_purchase shows Exit on the left although its left key is
        // "null".
        for (String[] c : cases) {
            InfoDialogFragment dialog = showDialog(activity, c[0], c[1], c[2], c[3]);
            assertEquals(c[4], text(dialog, R.id.dialog_title) + "|" + text(dialog, R.id.dialog_left) + "|"
                    + text(dialog, R.id.dialog_right) + "|" + text(dialog, R.id.dialog_extra));
            // Each dialog is dismissed and the looper idled before the next one is shown.
            dialog.dismiss();
            idle(100);
        }
    }

    @Test
    public void infoDialogButtonsDoTheirActions() {
        MainActivity activity = start();
        int[] buttons = {R.id.dialog_right, R.id.dialog_left, R.id.dialog_extra};
        // Row i goes with buttons[i] (right, left, extra) and supplies the key that button closes
        // with; after each click no dialog is left.
        String[][] closing = {{"null", "ok", "null"}, {"cancel", "null", "null"}, {"null", "null", "cancel_ads"}};
        for (int i = 0; i < 3; i++) {
            showDialog(activity, "enable_ads", closing[i][0], closing[i][1], closing[i][2]).requireDialog().findViewById(buttons[i]).performClick();
            idle(100);
            assertNull(dialog(activity));
        }
        // For force_update, the left button finishes the activity, and the right one opens the
        // store page and finishes too, so a fresh activity is started in between.
        showDialog(activity, "force_update", "exit", "update", "null").requireDialog().findViewById(R.id.dialog_left).performClick();
        assertTrue(activity.isFinishing());
        activity = start();
        showDialog(activity, "force_update", "exit", "update", "null").requireDialog().findViewById(R.id.dialog_right).performClick();
        assertEquals(STORE_PAGE, opened(activity));
        assertTrue(activity.isFinishing());

        String[] themes = {"light", "dark", "system"}; // kept, and the screen is made again
        // buttons in the order right, left, extra map to light, dark and system. Each choice needs
        // a new activity because the one before was destroyed.
        for (int i = 0; i < 3; i++) {
            activity = start();
            showDialog(activity, "Select Theme", "dark", "day_night", "system").requireDialog().findViewById(buttons[i]).performClick();
            idle(100);
            assertEquals(themes[i], prefs().getString("theme", null));
            assertTrue(activity.isDestroyed());
        }
    }

    @Test
    public void optionsScreen() {
        MainActivity activity = start();
        activity.findViewById(R.id.navigation_settings).performClick();
        idle(100);
        assertTrue(screen(activity) instanceof OptionsFragment);
        // the consent stand-in never requires privacy options
        assertEquals(View.GONE, activity.findViewById(R.id.privacy_button).getVisibility());
        activity.findViewById(R.id.theme_button).performClick();
        idle(100);
        assertEquals("Select Theme", text((InfoDialogFragment) dialog(activity), R.id.dialog_title));
        ((InfoDialogFragment) dialog(activity)).dismiss();

        activity.findViewById(R.id.sdk_checkbox).performClick(); // was checked: consent not denied
        idle(100);
        // Unticking stores do_not_allow_sdk_consent and opens the network analytics dialog.
        assertTrue(prefs().getBoolean("do_not_allow_sdk_consent", false));
        assertEquals("Network analytics", text((InfoDialogFragment) dialog(activity), R.id.dialog_title));

        activity.findViewById(R.id.purchase_status_button).performClick();
        idle(500);
        // With no purchase on record, the status button says so in the message bar.
        assertEquals("Purchase|No purchase was found for this account.", message(activity));
        // Ticking English stores force_en and destroys the activity so it can be made again.
        activity.findViewById(R.id.english_checkbox).performClick();
        idle(100);
        assertTrue(prefs().getBoolean("force_en", false));
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void acceptPolicyScreenKeepsTheAnswer() throws Exception {
        // The property is cleared in finally, so tests that run later in the same JVM never see
        // it.
        System.setProperty("remoteconfig.values", folder.newFile().getPath()); // a fetch: SDK flow on
        try {
            MainActivity activity = start();
            assertTrue(screen(activity) instanceof AcceptPolicyFragment);
            // Declining moves on to the menu and stores both the refusal and that the question was
            // asked.
            activity.findViewById(R.id.decline_button).performClick();
            idle(100);
            assertTrue(screen(activity) instanceof MainMenuFragment);
            assertTrue(prefs().getBoolean("do_not_allow_sdk_consent", false) && prefs().getBoolean("was_ask_for_sdk", false));
        } finally {
            System.clearProperty("remoteconfig.values");
        }
    }
}
