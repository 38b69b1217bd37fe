package com.galdavio.forcelte;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.time.Duration;
import java.util.Collections;
import java.util.function.Supplier;

/** Test helpers: a device on one LTE cell at a place, the app started past the intro. */
final class MapScreens {
    private MapScreens() {
    }

    /** Starts the app on a device registered to the LTE cell, located at lat/lon, all permissions granted. */
    static MainActivity start(String mcc, String mnc, int tac, int ci, double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.galdavio.forcelte_preferences", 0).edit().putBoolean("firstStart", false).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setAllCellInfo(Collections.singletonList(
                CellInfoLteBuilder.newBuilder().setRegistered(true).setCellIdentity(CellIdentityLteBuilder.newBuilder()
                        .setMcc(mcc).setMnc(mnc).setTac(tac).setCi(ci).build()).build()));
        shadowOf((SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE)).setActiveSubscriptionInfoList(
                Collections.singletonList(SubscriptionInfoBuilder.newBuilder().setId(1).setCarrierName("Carrier").buildSubscriptionInfo()));
        moveTo(lat, lon);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /** The device's location becomes lat/lon (a GPS fix). */
    static void moveTo(double lat, double lon) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos()); // fixes closer than the asked interval are dropped
        shadowOf(manager).simulateLocation(location);
    }

    /** Opens the Cells tab and waits until it has read the SIM's cell. */
    static CellInfoFragment2 openCells(MainActivity activity) {
        activity.findViewById(R.id.navigation_map).performClick();
        return waitFor(() -> {
            CellInfoFragment2 cells = (CellInfoFragment2) activity.getSupportFragmentManager().findFragmentByTag(CellInfoFragment2.class.getName());
            return cells != null && cells.firstSimCell != null ? cells : null;
        });
    }

    /** Runs the main looper until the value is there (the HTTP answers come on OkHttp's threads). */
    static <T> T waitFor(Supplier<T> value) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T found = value.get();
            if (found != null && !Boolean.FALSE.equals(found)) {
                return found;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Waits until the message bar shows this message. */
    static void waitForMessage(MainActivity activity, String message) {
        waitFor(() -> message.contentEquals(((TextView) activity.findViewById(R.id.message_text)).getText()));
    }
}
