/*
 * Walks MainActivity through the SDK consent flow. The flow covers the policy screen with accept
 * and decline, the enable-SDK dialog, the runtime permission requests, and the start of
 * ServiceActivity, which then starts CellInfoService with an allow_sdk extra. Each test fixes
 * remote values in Before and the device's network country in start, then answers dialogs and
 * permission requests by hand, because Robolectric shows no system permission screen. Whether
 * allow_sdk ends true follows consent and whether the country is listed in sdk_c, as the us, br
 * and empty-country cases show. Results are read from started intents, prefs and
 * WeplanSdk.isEnabled.
 */
package com.galdavio.forcelte;

import static com.galdavio.forcelte.MainActivityShellTest.idle;
import static com.galdavio.forcelte.MainActivityShellTest.prefs;
import static com.galdavio.forcelte.MainActivityShellTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.galdavio.forcelte.Utils.CellInfoService;
import com.zalrobex.weplansdk.WeplanSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SdkConsentFlowTest {
    /**
     * Granted up front in the returning-user tests, so no phone or location request is pending
     * when the activity starts.
     */
    private static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Permissions granted on this application's shadow apply to every activity in the test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void device() throws IOException {
        File values = folder.newFile("remote.properties");
        // sdk_c=us,gb lists the allowed countries, and the tests set us, br or an empty country
        // against it.
        Files.writeString(values.toPath(), "enable_we_plan=1\nsdk_c=us,gb\n");
        System.setProperty("remoteconfig.values", values.getAbsolutePath());
    }

    @After
    public void offline() {
        System.clearProperty("remoteconfig.values");
    }

    /** Starts past the intro on a device whose network country is the given one. */
    private static MainActivity start(String country) {
        // firstStart false keeps the intro from opening, so the policy screen or the menu comes
        // first.
        prefs().edit().putBoolean("firstStart", false).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // The country is set after create but before start, so code running from onStart on sees
        // it, while anything read in onCreate gets the shadow's default.
        shadowOf(controller.get().getSystemService(TelephonyManager.class)).setNetworkCountryIso(country);
        controller.start().postCreate(null).resume().visible();
        // Two seconds of looper time let startup work and any posted dialogs run.
        idle(2000);
        return controller.get();
    }

    /** The started ServiceActivity, if any, among the activities started. */
    private static Intent serviceActivity(MainActivity activity) {
        // Drains the started-activity queue until a ServiceActivity intent appears. Intents met
        // before it are consumed, and a second call cannot see the same one again.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // An intent without a component compares as null and is skipped.
            if (ServiceActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private static void enableSdk(Context context) {
        // Writes the SDK's own enabled flag directly, so a later disable shows through
        // WeplanSdk.isEnabled.
        context.getSharedPreferences("weplansdk", Context.MODE_PRIVATE).edit().putBoolean("sdk_enabled", true).commit();
    }

    /** Answers the pending runtime permission request as the system dialog would. */
    private void answer(MainActivity activity, boolean grant) {
        // Takes the oldest activity-for-result request, through which the activity result API asks
        // for permissions. It throws NullPointerException if none is pending.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The names come from the request itself, so the answer covers exactly the set that was
        // asked for.
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        // Granting records the permissions on the shadow application and leaves every result at 0,
        // which is PERMISSION_GRANTED. Denying fills them with -1, which is PERMISSION_DENIED.
        if (grant) {
            shadowOf(app).grantPermissions(names);
        } else {
            java.util.Arrays.fill(results, -1);
        }
        // Delivers the answer as the system would, echoing the names beside their results.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle(500);
    }

    private static void press(int id) {
        // Fails at once if the newest dialog is not showing, so a click cannot land on a dialog
        // that was already closed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle(500);
    }

    @Test
    public void acceptAllowAndGrantStartTheCellServiceWithTheSdk() {
        // Notifications are granted first, so after Allow only the phone and location request
        // remains.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = start("us");
        assertTrue(shown(activity) instanceof AcceptPolicyFragment);
        activity.findViewById(R.id.accept_button).performClick();
        idle(500);
        assertTrue(shown(activity) instanceof MainMenuFragment);
        // Accepting records that the SDK question has been asked, so later starts skip it.
        assertTrue(prefs().getBoolean("was_ask_for_sdk", false));
        assertEquals(activity.getString(R.string.info_dialog_title_enable_sdk),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
        press(R.id.dialog_right); // allow
        answer(activity, true);
        Intent service = serviceActivity(activity);
        assertTrue(service.getBooleanExtra("allow_sdk", false));
        // Creating ServiceActivity from the captured intent is what starts CellInfoService, and
        // the service intent carries allow_sdk on.
        Robolectric.buildActivity(ServiceActivity.class, service).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CellInfoService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("allow_sdk", false));
    }

    @Test
    public void declineDisablesTheSdkAndCancelEndsTheQuestion() {
        MainActivity activity = start("us");
        // The SDK is enabled only after start, so the decline is what turns it off.
        enableSdk(app);
        activity.findViewById(R.id.decline_button).performClick();
        idle(500);
        assertTrue(prefs().getBoolean("do_not_allow_sdk_consent", false));
        assertFalse(WeplanSdk.isEnabled(app));
        press(R.id.dialog_left); // cancel
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(serviceActivity(activity));
    }

    @Test
    public void deniedNotificationsKeepTheServiceOffAndDisableTheSdk() {
        MainActivity activity = start("us");
        activity.findViewById(R.id.accept_button).performClick();
        idle(500);
        press(R.id.dialog_right);
        // The first request is for phone and location. Granting it leads to a second request, for
        // notifications.
        answer(activity, true); // phone and location
        // The SDK is re-enabled between the two answers, so the effect of the notification denial
        // can be seen.
        enableSdk(app);
        answer(activity, false); // notifications
        assertFalse(WeplanSdk.isEnabled(app));
        assertNull(serviceActivity(activity));
    }

    @Test
    public void deniedPhonePermissionsPointToTheSettingsAndStartNothing() {
        MainActivity activity = start("us");
        activity.findViewById(R.id.accept_button).performClick();
        idle(500);
        press(R.id.dialog_right);
        answer(activity, false);
        // A phone-permission denial shows an AlertDialog pointing to the settings, and no service
        // is started.
        assertEquals(activity.getString(R.string.please_allow_sdk_3),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(activity.permissionsGranted);
        assertNull(serviceActivity(activity));
    }

    @Test
    public void returningUserWithPermissionsGoesStraightToTheServiceOutsideAllowedCountries() {
        prefs().edit().putBoolean("was_ask_for_sdk", true).commit();
        shadowOf(app).grantPermissions(PHONE);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = start("br");
        assertTrue(shown(activity) instanceof MainMenuFragment);
        Intent service = serviceActivity(activity);
        // br is not in sdk_c, so even with every permission the service starts with allow_sdk
        // false.
        assertFalse(service.getBooleanExtra("allow_sdk", true));
    }

    @Test
    public void noNetworkCountryAllowsNoSdk() {
        prefs().edit().putBoolean("was_ask_for_sdk", true).commit();
        shadowOf(app).grantPermissions(PHONE);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = start(""); // no SIM, or airplane mode
        // An empty country matches no entry in sdk_c, so the SDK is not allowed.
        assertFalse(serviceActivity(activity).getBooleanExtra("allow_sdk", true));
    }

    @Test
    public void backOnThePolicyScreenReturnsToTheMenu() {
        MainActivity activity = start("us");
        // Back on the policy screen goes to the menu instead of finishing the activity.
        activity.onBackPressed();
        idle(500);
        assertTrue(shown(activity) instanceof MainMenuFragment);
        assertFalse(activity.isFinishing());
    }
}
