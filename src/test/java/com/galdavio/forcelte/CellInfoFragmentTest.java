/*
 * Robolectric tests of the dBm tab. Each test starts the app, sets location on the activity's
 * context, opens the tab, and reads texts and gauges. assertGauge reads the gauge view's private
 * speed and maxSpeed fields by reflection, so the needle value and the scale are checked exactly.
 * The tab polls every three seconds, so cell changes show after run(3). The band helpers are
 * checked as static functions on channel numbers.
 */
package com.galdavio.forcelte;

import static com.galdavio.forcelte.CellDevice.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The "dBm" tab (CellInfoFragment). */
@RunWith(RobolectricTestRunner.class)
public class CellInfoFragmentTest {
    private MainActivity activity;

    private MainActivity openDbmTab(boolean locationOn) {
        activity = start();
        // Location is set after start because it is applied through the activity's own context.
        location(activity, locationOn);
        activity.findViewById(R.id.navigation_info).performClick();
        run(1);
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertGauge(int id, float needle, float max) {
        View gauge = activity.findViewById(id);
        // Delta 0 means the gauge values must match exactly.
        assertEquals(needle, (float) ReflectionHelpers.getField(gauge, "speed"), 0f);
        assertEquals(max, (float) ReflectionHelpers.getField(gauge, "maxSpeed"), 0f);
    }

    @Test
    public void dbmTabShowsEachSimOnItsGaugeAndMoreOpensTheWebPage() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        cells(lte(true, -95), gsm(true, -85), lte(false, -120));
        sims("Telekom", "O2");
        openDbmTab(true);

        // With permissions granted, the request button is invisible and the scroll layout is gone.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.requestPermissionButton).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scroll_layout).getVisibility());
        assertEquals("LTE", text(R.id.cellStatusTextFirst));
        assertEquals("-95dBm", text(R.id.textViewDbm));
        assertEquals("Normal", text(R.id.textViewQuality)); // ASU 45
        assertEquals("(97)", text(R.id.textViewMaxSpeed));
        // LTE ASU is RSRP + 140: -95 + 140 = 45, on a scale topped at 97.
        assertGauge(R.id.kdGaugeView1, 45, 97);
        // A second registered cell fills the second gauge.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.secondCellLayout).getVisibility());
        assertEquals("GSM", text(R.id.cellStatusTextSecond));
        assertEquals("-85dBm", text(R.id.textViewDbm2));
        assertEquals("Normal", text(R.id.textViewQuality2)); // ASU 14 of GSM's 31
        // GSM ASU is (dBm + 113) / 2: (-85 + 113) / 2 = 14, on a scale of 31.
        assertGauge(R.id.kdGaugeView2, 14, 31);

        cells(lte(true, -60)); // one SIM left; the next poll (3 s) hides the second gauge
        run(3);
        // One registered cell remains at the next 3-second poll: -60 + 140 = 80.
        assertEquals("-60dBm", text(R.id.textViewDbm));
        assertEquals("Excellent", text(R.id.textViewQuality)); // ASU 80
        assertEquals(View.GONE, activity.findViewById(R.id.secondCellLayout).getVisibility());

        activity.findViewById(R.id.moreMaterialButton).performClick();
        run(1);
        Fragment shown = activity.getFragmentManager().findFragmentById(R.id.container);
        // More swaps the container to a WebFragment; the URL is checked as the WebView's last
        // loaded one.
        assertTrue(shown instanceof WebFragment);
        assertEquals("https://app.example/more", shadowOf((WebView) shown.getView()).getLastLoadedUrl());
    }

    @Test
    public void pollingStartsAgainWhenTheAppComesBack() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        cells(lte(true, -95));
        sims("Telekom");
        // launch keeps the controller so the test can drive the activity through pause, stop and
        // resume.
        ActivityController<MainActivity> controller = launch();
        activity = controller.get();
        location(activity, true);
        activity.findViewById(R.id.navigation_info).performClick();
        run(1);
        controller.pause().stop().restart().start().resume(); // home, then back to the app

        cells(lte(true, -60));
        run(3);
        // A reading taken after the resume shows that polling was started again.
        assertEquals("-60dBm", text(R.id.textViewDbm));
    }

    @Test
    public void bandsFollowTheChannelRangesOfEachTechnology() {
        // Channel ranges: ARFCN 190 lies in GSM-850's 128–251, 600 in DCS-1800's 512–885, and 1000
        // in E-GSM's 975–1023.
        assertEquals("GSM-850", CellInfoFragment.gsmBand(190));
        assertEquals("DCS-1800", CellInfoFragment.gsmBand(600));
        assertEquals("GSM-900 (E-GSM)", CellInfoFragment.gsmBand(1000));
        // UARFCN 1600 lies in band 4's 1537–1738, and 4400 in band 5's 4357–4458.
        assertEquals("WCDMA Band 4 (1700 MHz)", CellInfoFragment.wcdmaBand(1600));
        assertEquals("WCDMA Band 5 (850 MHz)", CellInfoFragment.wcdmaBand(4400));
        // EARFCN 6300 lies in band 20's 6150–6449, and NR-ARFCN 636666 in n78's 620000–653333.
        assertEquals("4G Band 20 (800 MHz)", CellInfoFragment.lteBand(6300));
        assertEquals("5G n78 (3500 MHz)", CellInfoFragment.nrBand(636666));
    }

    @Test
    public void deniedPermissionsKeepTheButtonUntilItIsGrantedThere() {
        cells(lte(true, -95));
        sims("Telekom");
        openDbmTab(true);

        // Without permissions the tab shows the rationale dialog, and its negative button leaves
        // them denied.
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permission_message_rational), shadowOf(reason).getMessage().toString());
        reason.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.requestPermissionButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll_layout).getVisibility());
        // Nothing is read while denied, so the dBm text stays empty.
        assertEquals("", text(R.id.textViewDbm));

        shadowOf(app()).grantPermissions(PERMISSIONS); // granted in the system settings
        // Pressing the button checks again, finds the permissions granted, hides itself and reads
        // the cell.
        activity.findViewById(R.id.requestPermissionButton).performClick();
        run(1);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.requestPermissionButton).getVisibility());
        assertEquals("-95dBm", text(R.id.textViewDbm));
    }

    @Test
    public void locationOffAndMissingCellsAreEachWarnedOnce() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        cells(lte(true, -95));
        sims("Telekom");
        openDbmTab(false);
        run(3); // a second poll, while the first warning is still shown

        assertEquals(activity.getString(R.string.no_location_title), text(R.id.message_title));
        // An empty queue shows that the repeated warning was not queued behind the one already
        // shown.
        assertTrue(activity.messageQueue.isEmpty());
        assertEquals("", text(R.id.textViewDbm)); // nothing read while location is off

        // Hidden first, so the warning from the next poll is the one on screen.
        activity.hideMessageBar();
        location(activity, true);
        cells((android.telephony.CellInfo[]) null); // no cell information at all
        run(3);
        assertEquals(activity.getString(R.string.no_active_cell), text(R.id.message_title));
        assertEquals(activity.getString(R.string.sim_check_ok), text(R.id.message_text));
    }
}
