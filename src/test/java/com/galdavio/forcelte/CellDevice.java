package com.galdavio.forcelte;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellIdentityNrBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellInfoNrBuilder;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.CellSignalStrengthNrBuilder;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The device of the cell tests: its cells, SIM cards, location and the app started on it. */
final class CellDevice {
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A Telekom LTE cell: CI 1715004 (eNB 6699), TAC 17800, EARFCN 1300 (band 3). */
    static CellInfo lte(boolean registered, int rsrp) {
        return CellInfoLteBuilder.newBuilder().setRegistered(registered)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("262").setMnc("01").setCi(1715004)
                        .setPci(7).setTac(17800).setEarfcn(1300).setLongOperatorName("Telekom").build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp).setRsrq(-10).build())
                .build();
    }

    /** An O2 GSM cell: CID 41171, LAC 281, ARFCN 100. */
    static CellInfo gsm(boolean registered, int rssi) {
        return CellInfoGsmBuilder.newBuilder().setRegistered(registered)
                .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setMcc("262").setMnc("07").setCid(41171)
                        .setLac(281).setArfcn(100).setOperatorAlphaLong("O2").build())
                .setCellSignalStrength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(rssi).build()).build();
    }

    /** A Telekom 5G cell with a 36-bit NCI, 0x2FEDCBA98 = 12865813144, on NR-ARFCN 636666 (n78). */
    static CellInfo nr(boolean registered, int ssRsrp) {
        return CellInfoNrBuilder.newBuilder().setRegistered(registered)
                .setCellIdentity(CellIdentityNrBuilder.newBuilder().setMcc("262").setMnc("01").setNci(0x2FEDCBA98L)
                        .setPci(7).setTac(17800).setNrarfcn(636666).setLongOperatorName("Telekom").build())
                .setCellSignalStrength(CellSignalStrengthNrBuilder.newBuilder().setSsRsrp(ssRsrp).build()).build();
    }

    /** Cells the modem reports, both read directly and answering an update request. */
    static void cells(CellInfo... cells) {
        List<CellInfo> list = cells == null ? null : Arrays.asList(cells);
        TelephonyManager manager = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(manager).setAllCellInfo(list);
        shadowOf(manager).setCallbackCellInfos(list);
    }

    /** Active SIM cards, one per carrier name. */
    static void sims(String... carriers) {
        android.telephony.SubscriptionInfo[] infos = new android.telephony.SubscriptionInfo[carriers.length];
        for (int i = 0; i < carriers.length; i++) {
            infos[i] = SubscriptionInfoBuilder.newBuilder().setId(i + 1).setSimSlotIndex(i)
                    .setCarrierName(carriers[i]).buildSubscriptionInfo();
        }
        shadowOf((SubscriptionManager) app().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE))
                .setActiveSubscriptionInfos(infos);
    }

    /** Location on or off as seen through this context (Robolectric keeps it per context). */
    static void location(Context context, boolean on) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(on);
    }

    /** MainActivity past the intro and the splash. */
    static MainActivity start() {
        return launch().get();
    }

    /** The same start, keeping the controller that moves MainActivity through its lifecycle. */
    static ActivityController<MainActivity> launch() {
        app().getSharedPreferences("com.galdavio.forcelte_preferences", 0).edit().putBoolean("firstStart", false).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        run(2);
        return controller;
    }

    static void run(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
