/*
 * Robolectric tests of CellInfoService, started as ServiceActivity starts it. The helper builds
 * ServiceActivity with an allow_sdk extra, takes the service intent that activity started, and
 * drives the service through create and a start command. notification() reads notification id 1,
 * whose text lists each SIM's carrier, network and signal. The tests cover the foreground
 * notification, the SDK toggle, the close action, waiting for location, and no further updates
 * once the notification is swiped away.
 */
package com.galdavio.forcelte;

import static com.galdavio.forcelte.CellDevice.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galdavio.forcelte.Utils.CellInfoService;
import com.zalrobex.sdk.core.service.TardisService;
import com.zalrobex.weplansdk.WeplanSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The cell service, started as MainActivity's SDK flow starts it (through ServiceActivity). */
@RunWith(RobolectricTestRunner.class)
public class CellInfoServiceTest {

    private ServiceController<CellInfoService> startThroughServiceActivity(boolean allowSdk) {
        Robolectric.buildActivity(ServiceActivity.class,
                new Intent(app(), ServiceActivity.class).putExtra("allow_sdk", allowSdk)).setup();
        Intent started = shadowOf(app()).getNextStartedService();
        // Start id 1 with no flags; the close action later arrives with start id 2.
        return Robolectric.buildService(CellInfoService.class, started).create().startCommand(0, 1);
    }

    private static Notification notification() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    private static String text() {
        return notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void notificationShowsEachSimAndCloseStopsServiceAndSdk() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        cells(lte(true, -95), gsm(true, -85));
        sims("Telekom", "O2");
        ServiceController<CellInfoService> service = startThroughServiceActivity(true);

        assertEquals(1, shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals("Cell Info", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Two SIMs give two lines joined by a newline, in slot order.
        assertEquals("SIM1: Telekom, Network: LTE, Signal: -95 dBm\nSIM2: O2, Network: GSM, Signal: -85 dBm", text());
        assertTrue(WeplanSdk.isEnabled(app()));
        // With allow_sdk true the SDK is enabled, and its TardisService is the next service
        // started.
        assertEquals(TardisService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

        // The first action's pending intent is unwrapped and delivered to the same service as a
        // new start command.
        Intent close = shadowOf(notification().actions[0].actionIntent).getSavedIntent();
        service.withIntent(close).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(WeplanSdk.isEnabled(app()));
    }

    @Test
    public void bandsFollowTheChannelRangesOfEachTechnology() {
        assertEquals("GSM-850", CellInfoService.getGsmBand(190));
        assertEquals("DCS-1800", CellInfoService.getGsmBand(600));
        assertEquals("WCDMA Band 4 (1700 MHz)", CellInfoService.getUmtsBand(1600));
        assertEquals("WCDMA Band 5 (850 MHz)", CellInfoService.getUmtsBand(4400));
        assertEquals("4G Band 20 (800 MHz)", CellInfoService.getLteBand(6300));
        assertEquals("5G n78 (3500 MHz)", CellInfoService.getNrBand(636666));
    }

    @Test
    public void updatesWaitForLocationAndStopOnceTheNotificationIsDismissed() throws Exception {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        cells(lte(true, -95));
        sims("Telekom");
        location(app(), false);
        startThroughServiceActivity(false);
        assertEquals("Running in background", text()); // no scan while location is off

        location(app(), true);
        run(3);
        // Once location is on, the next 3-second update fills in the reading.
        assertEquals("sim1: Telekom LTE, Signal: -95 dBm", text());
        // With allow_sdk false the SDK stays off.
        assertFalse(WeplanSdk.isEnabled(app()));

        notification().deleteIntent.send(); // swiped away
        run(1);
        cells(lte(true, -70));
        run(3);
        // The -70 dBm reading never reaches the notification, because updates stopped after the
        // delete intent.
        assertEquals("sim1: Telekom LTE, Signal: -95 dBm", text());
    }
}
