/*
 * Checks how MainActivity applies remote config read from a properties file named by
 * remoteconfig.values. It covers stored thresholds and strings, defaults filled in beside fetched
 * values, the forced and optional update dialogs, and the disable flag. Without the property the
 * activity runs as if offline and keeps what prefs already hold. The tests reuse
 * MainActivityShellTest's start, prefs and shown helpers, and the After hook clears the property
 * so each test sees only its own values.
 */
package com.galdavio.forcelte;

import static com.galdavio.forcelte.MainActivityShellTest.prefs;
import static com.galdavio.forcelte.MainActivityShellTest.shown;
import static com.galdavio.forcelte.MainActivityShellTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private void fetched(String values) throws IOException {
        // TemporaryFolder.newFile throws if the name already exists, so this can be called only
        // once per test.
        File file = folder.newFile("remote.properties");
        Files.writeString(file.toPath(), values);
        System.setProperty("remoteconfig.values", file.getAbsolutePath());
    }

    @After
    public void offline() {
        System.clearProperty("remoteconfig.values");
    }

    private static MainActivity startWithoutSdkFlow() {
        // Marks the SDK question as already asked, so startup shows no consent dialog that could
        // be mistaken for an update dialog. start() returns a controller, and get() gives its
        // activity.
        prefs().edit().putBoolean("was_ask_for_sdk", true).commit();
        return start().get();
    }

    @Test
    public void fetchedValuesOverDefaultsAreStored() throws IOException {
        fetched("n_ct=3\nsdk_c=br,mx\n");
        MainActivity activity = startWithoutSdkFlow();
        // n_ct=3 ends up both in cloudToInt and in prefs as cloud_to_int. sdk_c is stored under
        // sdkc unchanged.
        assertEquals(3, activity.cloudToInt);
        assertEquals(3, prefs().getInt("cloud_to_int", 0));
        assertEquals("br,mx", prefs().getString("sdkc", null));
        assertEquals("1", prefs().getString("w_p_enable", null)); // from remote_config_defaults
        assertEquals("1", prefs().getString("enable_bl", null));
        assertNull(ShadowDialog.getLatestDialog()); // same version: no update dialog
    }

    @Test
    public void offlineKeepsTheStoredThreshold() {
        // With no property set, the value stored beforehand survives, no default keys are written,
        // and the menu shows.
        prefs().edit().putInt("cloud_to_int", 4).commit();
        MainActivity activity = start().get();
        assertEquals(4, activity.cloudToInt);
        assertFalse(prefs().contains("w_p_enable"));
        assertTrue(shown(activity) instanceof MainMenuFragment);
    }

    @Test
    public void newerForcedVersionBlanksTheScreenUntilUpdateOrExit() throws IOException {
        // app_ver=90200 is taken as newer than the installed build, and flte_force_update=1 makes
        // the update mandatory.
        fetched("app_ver=90200\nflte_force_update=1\n");
        MainActivity activity = startWithoutSdkFlow();
        assertTrue(shown(activity) instanceof BlankFragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A dialog that cannot be cancelled cannot be dismissed by back or an outside tap, so the
        // blank screen stays until a button is pressed.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(activity.getString(R.string.forced_update_dialog_title),
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString().startsWith("ForceLTE ver. 90200 \n"));
        dialog.findViewById(R.id.dialog_right).performClick(); // update
        // The update button starts an intent whose data names this app's package, then finishes
        // the activity.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("details?id=com.galdavio.forcelte"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newerOptionalVersionOffersAnUpdateThatCanBeDeclined() throws IOException {
        fetched("app_ver=90200\nflte_force_update=0\n");
        MainActivity activity = startWithoutSdkFlow();
        assertTrue(shown(activity) instanceof MainMenuFragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_left).getVisibility());
        dialog.findViewById(R.id.dialog_left).performClick(); // cancel
        // Dismissal is posted, so the looper runs before isShowing is checked.
        MainActivityShellTest.idle(100);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void disableFlagClosesTheApp() throws IOException {
        // dis_app=1 on its own finishes the activity during startup.
        fetched("dis_app=1\n");
        assertTrue(startWithoutSdkFlow().isFinishing());
    }
}
