/*
 * Exercises the Wi-Fi tab of MainActivity against Robolectric's Wi-Fi, location and permission
 * shadows. Each test sets the device state first: permissions, Wi-Fi on or off, location
 * providers, the connection info or scan results. It then starts the activity past the intro,
 * opens the tab and advances the main looper in whole seconds, so posted updates and the periodic
 * scans run. Scans are fed by setting shadow results and sending SCAN_RESULTS_AVAILABLE_ACTION.
 * The tab's state, list rows, details dialog, clipboard and message bar are then read back.
 * resetLevel restores the shadow's static signal percent, which would otherwise carry into later
 * tests.
 */
package com.galdavio.forcelte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdavio.forcelte.Utils.KdGaugeView;
import com.galdavio.forcelte.Utils.SignalStrengthGraphView;
import com.permissionx.guolindev.PermissionX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The Wi-Fi tab of MainActivity, fed by the shadow Wi-Fi and location managers. */
@RunWith(RobolectricTestRunner.class)
public class WifiScanFragmentTest {
    /**
     * Both location permissions, granted before every test and denied only where the permission
     * state is tested.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken from the application context, which is also where the scan broadcasts are sent. The
     * location-off test uses the activity's own location manager instead.
     */
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    /**
     * Set by startApp. Every view helper reads from it, so those helpers work only after a start.
     */
    private MainActivity activity;

    @Before
    public void device() {
        // firstStart false keeps MainActivity from opening the intro, so the tab bar is present.
        app.getSharedPreferences("com.galdavio.forcelte_preferences", 0).edit().putBoolean("firstStart", false).commit();
        shadowOf(app).grantPermissions(LOCATION);
    }

    @After
    public void resetLevel() {
        // setSignalLevelInPercent is static on the shadow, so it is reset to full after each test.
        ShadowWifiManager.setSignalLevelInPercent(1f);
    }

    /** Starts the app past the splash and taps the Wi-Fi tab. */
    private void openWifiTab() {
        startApp();
        click(R.id.navigation_wifi);
    }

    private void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds cover the splash before the tab can be tapped.
        run(2);
    }

    private static void run(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private <T extends View> T view(int id) {
        // Generic so callers get the view type without a cast. A wrong type fails with
        // ClassCastException at the call site.
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        // A second of looper time after each click lets posted work and fragment changes finish.
        run(1);
    }

    /** The message bar's text; closes the bar so the next message can show. */
    private String message() {
        // Reads the text before closing the bar, because closing lets the next queued message
        // replace it.
        String text = text(R.id.message_text);
        click(R.id.message_close);
        return text;
    }

    private static ScanResult network(String ssid, String bssid, int level, int frequency) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.level = level;
        result.frequency = frequency;
        // Open capabilities by default. The details test sets WPA2 on its own result.
        result.capabilities = "[ESS]";
        return result;
    }

    /** The platform reports a finished scan with these results. */
    private void scanned(ScanResult... results) {
        shadowOf(wifi).setScanResults(Arrays.asList(results));
        // EXTRA_RESULTS_UPDATED true marks the results as new. The failed-scan test sends false to
        // show that the old list is kept.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true));
        run(1);
    }

    /** The SSIDs in the list, top to bottom. */
    private List<String> rows() {
        // The list's first child holds one row per network, so the rows are its children. A
        // different layout there throws ClassCastException.
        ViewGroup rows = (ViewGroup) ((ViewGroup) view(R.id.resultsList)).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.scan_ssid)).getText().toString());
        }
        return names;
    }

    private static void connect(String ssid, String bssid, int rssi, int frequency) throws Exception {
        // WifiInfo has no public constructor, so the shadow builds one that the setters below can
        // fill.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setRssi(rssi);
        shadowOf(info).setFrequency(frequency);
        // This address is what ip_address is expected to show.
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.20"));
        WifiManager manager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(manager).setConnectionInfo(info);
    }

    private void answerPermissionRequest(int result) {
        // PermissionX asks through an invisible fragment. Calling its result callback answers for
        // the system dialog, with request code 1 and the same result for both permissions.
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof PermissionX.InvisibleFragment) {
                f.onRequestPermissionsResult(1, LOCATION, new int[]{result, result});
            }
        }
        run(1);
    }

    @Test
    public void permissionStateAsksForLocation() {
        // Denied before start, so the tab opens in its permission state.
        shadowOf(app).denyPermissions(LOCATION);
        openWifiTab();
        assertEquals(View.VISIBLE, view(R.id.errorLayout).getVisibility());
        assertEquals(View.GONE, view(R.id.contentLayout).getVisibility());
        assertEquals(activity.getString(R.string.permissions_needed), text(R.id.messageText));
        assertEquals(activity.getString(R.string.grant_permission), text(R.id.actionButton));

        // the rationale first, then Android asks; a refusal is told
        click(R.id.actionButton);
        // The rationale dialog comes before any system request, and its positive button leads on
        // to the request.
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permissions_rationale), shadowOf(rationale).getMessage().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(1);
        answerPermissionRequest(PackageManager.PERMISSION_DENIED);
        assertEquals("Permissions denied. Cannot scan for Wi-Fi networks.", message());

        // granted: the screen turns to the networks
        click(R.id.actionButton);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(1);
        // The grant is recorded on the shadow as well as in the callback, so any later permission
        // check agrees with the answer.
        shadowOf(app).grantPermissions(LOCATION);
        answerPermissionRequest(PackageManager.PERMISSION_GRANTED);
        assertEquals(View.GONE, view(R.id.errorLayout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.contentLayout).getVisibility());
    }

    @Test
    public void wifiOffStateWaitsForWifi() {
        wifi.setWifiEnabled(false);
        openWifiTab();
        assertEquals(View.VISIBLE, view(R.id.errorLayout).getVisibility());
        assertEquals("WiFi is disabled. Please enable it to continue.", text(R.id.messageText));
        // There is no action button, so only a Wi-Fi state change can leave this screen.
        assertEquals(View.GONE, view(R.id.actionButton).getVisibility());

        wifi.setWifiEnabled(true);
        // The state broadcast makes the tab check Wi-Fi again.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        run(1);
        assertEquals(View.GONE, view(R.id.errorLayout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.contentLayout).getVisibility());
    }

    @Test
    public void locationOffStateOpensLocationSettings() {
        startApp();
        // the screen asks the activity's location manager
        LocationManager location = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // With both the GPS and the network provider off, location counts as disabled.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        click(R.id.navigation_wifi);
        assertEquals(View.VISIBLE, view(R.id.errorLayout).getVisibility());
        assertEquals("Location services are required for Wi-Fi scanning. Please enable location to continue.", text(R.id.messageText));
        assertEquals("Enable Location", text(R.id.actionButton));

        click(R.id.actionButton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Location services must be enabled for Wi-Fi scanning. Would you like to enable it now?",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(1);
        // The dialog's positive button opens the system's location source settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void connectedPanelShowsTheNetwork() throws Exception {
        connect("Home", "aa:bb:cc:dd:ee:ff", -70, 5180);
        // Half of the shadow's level range. With six levels that is level 3.
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
        openWifiTab();
        assertEquals("Home", text(R.id.wifi_name));
        assertEquals("Home", text(R.id.ssid));
        assertEquals("-70 dBm", text(R.id.rssi));
        assertEquals("-70 dBm", text(R.id.rssi_value));
        assertEquals("Mac: aa:bb:cc:dd:ee:ff", text(R.id.mac));
        // 5180 MHz gives channel (5180 − 5000) / 5 = 36.
        assertEquals("Channel: 36", text(R.id.channel));
        assertEquals("Frequency: 5180 MHz", text(R.id.frequency));
        assertEquals("192.168.1.20", text(R.id.ip_address));
        // Level 3 is named Weak, and the count shows the six levels in all.
        assertEquals("Weak", text(R.id.signal_level));
        assertEquals("(6)", text(R.id.level_count));
        // level 3 of 6: the needle stands half way
        KdGaugeView gauge = view(R.id.gauge_view);
        // speed and maxSpeed are private and read by reflection. Only their ratio is asserted.
        float speed = ReflectionHelpers.getField(gauge, "speed");
        float max = ReflectionHelpers.getField(gauge, "maxSpeed");
        assertEquals(0.5f, speed / max, 0.001f);

        // the graph keeps one line for the network, shown in the legend in its colour
        run(4);
        int color = activity.getColor(R.color.LightPurpleGraphLine);
        Map<String, Integer> lines = ((SignalStrengthGraphView) view(R.id.signalGraph)).getLegendData();
        // The graph's key keeps the SSID in quotes, unlike wifi_name, which shows Home bare.
        assertEquals(Collections.singletonMap("\"Home\"", color), lines);
        ViewGroup legend = view(R.id.per_network_legend);
        assertEquals(1, legend.getChildCount());
        assertEquals("\"Home\"", ((TextView) legend.getChildAt(0).findViewById(R.id.line_text)).getText().toString());
        assertEquals(color, ((ColorDrawable) legend.getChildAt(0).findViewById(R.id.line_color).getBackground()).getColor());
    }

    @Test
    public void levelTextFollowsTheSignalLevel() throws Exception {
        connect("Home", "aa:bb:cc:dd:ee:ff", -70, 2412);
        openWifiTab();
        float[] percent = {0f, 0.17f, 0.5f, 0.84f, 1f};
        // The level texts in order: 0 percent leaves the text empty, and the rest step through the
        // four names.
        String[] texts = {"", "Very weak", "Weak", "Fair", "Good"};
        for (int i = 0; i < percent.length; i++) {
            ShadowWifiManager.setSignalLevelInPercent(percent[i]);
            // Two seconds let the periodic refresh pick up the new level.
            run(2);
            assertEquals(texts[i], text(R.id.signal_level));
        }
    }

    @Test
    public void resumedScreenScansOncePerInterval() {
        app.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)); // delivered on registering
        shadowOf(wifi).setScanResults(Collections.singletonList(network("Home", "aa:bb:cc:dd:ee:ff", -55, 2437)));
        List<Intent> scans = new ArrayList<>();
        // Counts scan-finished broadcasts as the record of the scans the tab starts.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                scans.add(intent);
            }
        }, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        openWifiTab();
        // 59 seconds after opening there is one scan at once and one at 30 s, and the next one, at
        // 60 s, falls just outside.
        run(59);
        assertEquals(2, scans.size()); // at 0 and 30 s
    }

    @Test
    public void scanListFollowsScanResults() {
        openWifiTab();
        click(R.id.btnList);
        scanned(network("Home", "aa:bb:cc:dd:ee:ff", -55, 2437), network("Cafe", "11:22:33:44:55:66", -70, 5180));
        // Home at −55 dBm comes before Cafe at −70, the default strongest-first order.
        assertEquals(Arrays.asList("Home", "Cafe"), rows());
        View row = ((ViewGroup) ((ViewGroup) view(R.id.resultsList)).getChildAt(0)).getChildAt(1);
        // The details line is BSSID, signal and frequency, separated by two spaces each.
        assertEquals("11:22:33:44:55:66  -70 dBm  5180 MHz", ((TextView) row.findViewById(R.id.scan_details)).getText().toString());
        assertEquals(View.GONE, view(R.id.progressBar).getVisibility());

        scanned(network("Office", "22:33:44:55:66:77", -60, 2412));
        // A new scan replaces the list rather than adding to it.
        assertEquals(Collections.singletonList("Office"), rows());
    }

    @Test
    public void failedScanKeepsTheListAndEmptyScanSaysSo() {
        openWifiTab();
        click(R.id.btnList);
        scanned(network("Home", "aa:bb:cc:dd:ee:ff", -55, 2437));
        // a scan that brought no new results
        shadowOf(wifi).setScanResults(Collections.singletonList(network("Other", "22:33:44:55:66:77", -60, 2412)));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, false));
        run(1);
        // A broadcast without new results leaves the earlier list and stops the progress bar.
        assertEquals(Collections.singletonList("Home"), rows());
        assertEquals(View.GONE, view(R.id.progressBar).getVisibility());

        // A successful scan with no networks hides the list and shows the empty view.
        scanned();
        assertEquals(View.VISIBLE, view(R.id.emptyScanResults).getVisibility());
        assertEquals(View.GONE, view(R.id.resultsList).getVisibility());
    }

    @Test
    public void sortsBySignalNameAndChannel() {
        openWifiTab();
        click(R.id.btnList);
        scanned(network("beta", "01", -80, 2462), network("Alpha", "02", -50, 5180), network("gamma", "03", -65, 2412));
        // The default order is strongest first: −50, −65, −80.
        assertEquals(Arrays.asList("Alpha", "gamma", "beta"), rows());
        click(R.id.btnSortName);
        // Name order ignores case: Alpha, beta, gamma.
        assertEquals(Arrays.asList("Alpha", "beta", "gamma"), rows());
        click(R.id.btnSortChannel);
        // Channel order is ascending: gamma at 2412 MHz is channel 1, beta at 2462 MHz is 11, and
        // Alpha at 5180 MHz is 36.
        assertEquals(Arrays.asList("gamma", "beta", "Alpha"), rows());
    }

    @Test
    public void toggleSwitchesListAndDetails() {
        openWifiTab();
        // The tab opens on the details view, and the two buttons swap which container is shown.
        assertEquals(View.VISIBLE, view(R.id.detailScroll).getVisibility());
        assertEquals(View.GONE, view(R.id.listContainer).getVisibility());
        click(R.id.btnList);
        assertEquals(View.GONE, view(R.id.detailScroll).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.listContainer).getVisibility());
        click(R.id.btnDetails);
        assertEquals(View.VISIBLE, view(R.id.detailScroll).getVisibility());
        assertEquals(View.GONE, view(R.id.listContainer).getVisibility());
    }

    @Test
    public void networkDetailsDialogShowsAndCopies() {
        openWifiTab();
        click(R.id.btnList);
        ScanResult cafe = network("Cafe", "11:22:33:44:55:66", -70, 5180);
        cafe.capabilities = "[WPA2-PSK-CCMP][ESS]";
        cafe.channelWidth = ScanResult.CHANNEL_WIDTH_80MHZ;
        // setWifiStandard is hidden, so it is called by reflection.
        ReflectionHelpers.callInstanceMethod(cafe, "setWifiStandard",
                ReflectionHelpers.ClassParameter.from(int.class, ScanResult.WIFI_STANDARD_11AC));
        scanned(network("Home", "aa:bb:cc:dd:ee:ff", -55, 2437), cafe);
        ((ViewGroup) ((ViewGroup) view(R.id.resultsList)).getChildAt(0)).getChildAt(1).performClick();
        run(1);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Security comes from the capabilities string, while band and channel come from 5180 MHz,
        // and width and standard from the fields set above.
        String[] expected = {"SSID: Cafe", "BSSID: 11:22:33:44:55:66", "Security: WPA2", "Band: 5 GHz", "Channel: 36",
                "Frequency: 5180 MHz", "Channel Width: 80 MHz", "Standard: Wi-Fi 5 (802.11ac)"};
        int[] ids = {R.id.ssidText, R.id.bssidText, R.id.securityText, R.id.bandText, R.id.channelText,
                R.id.frequencyText, R.id.bandwidthText, R.id.standardText};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], ((TextView) dialog.findViewById(ids[i])).getText().toString());
        }

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        dialog.findViewById(R.id.copySSID).performClick();
        run(1);
        assertEquals("Cafe", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // message() also closes the bar, so the BSSID message can show next.
        assertEquals("Cafe copied to clipboard", message());
        dialog.findViewById(R.id.copyBSSID).performClick();
        run(1);
        assertEquals("11:22:33:44:55:66", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("11:22:33:44:55:66 copied to clipboard", message());

        // The dialog's positive button closes it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(1);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void detailsOfASixGigahertzNetworkShowItsBand() {
        openWifiTab();
        click(R.id.btnList);
        // 5955 MHz lies above the 5 GHz range, so the band reads 6 GHz.
        scanned(network("Six", "11:22:33:44:55:66", -60, 5955));
        ((ViewGroup) ((ViewGroup) view(R.id.resultsList)).getChildAt(0)).getChildAt(0).performClick();
        run(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Band: 6 GHz", ((TextView) dialog.findViewById(R.id.bandText)).getText().toString());
    }

    @Test
    public void connectedCardOpensItsNetwork() throws Exception {
        openWifiTab();
        click(R.id.connectedCard);
        // With no connection info, the card explains instead of opening a dialog.
        assertEquals("Not connected to a Wi-Fi network.", message());

        connect("Home", "aa:bb:cc:dd:ee:ff", -55, 2437);
        click(R.id.connectedCard);
        // Connected, but the network is not yet in any scan, so there are no details to show.
        assertEquals("Detailed info not available. Please wait for the network list to refresh.", message());

        // The scan lists Home with an upper-case BSSID and a weaker signal than the connection,
        // and the card still finds it.
        scanned(network("Cafe", "11:22:33:44:55:66", -70, 5180), network("Home", "AA:BB:CC:DD:EE:FF", -80, 2437));
        click(R.id.connectedCard);
        assertEquals("SSID: Home", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ssidText)).getText().toString());
    }

    @Test
    public void pullToRefreshScans() {
        openWifiTab();
        click(R.id.btnList);
        SwipeRefreshLayout swipe = view(R.id.swipeRefresh);
        pull(swipe);
        // The pull starts a scan and shows the refresh spinner until results arrive.
        assertTrue(swipe.isRefreshing());
        scanned(network("Home", "aa:bb:cc:dd:ee:ff", -55, 2437));
        assertFalse(swipe.isRefreshing());
        assertEquals(Collections.singletonList("Home"), rows());

        // a scan the platform turns down ends the refresh at once
        shadowOf(wifi).setStartScanSucceeds(false);
        pull(swipe);
        // A refused startScan stops the spinner without waiting for a broadcast.
        assertFalse(swipe.isRefreshing());
        assertEquals(View.GONE, view(R.id.progressBar).getVisibility());
    }

    private static void pull(View view) {
        // One gesture with a shared down time: down at y 150, two moves to y 400, then up. That is
        // a downward drag of 250 px over 150 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
    }
}
