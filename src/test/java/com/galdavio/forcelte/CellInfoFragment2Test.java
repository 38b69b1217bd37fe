/*
 * Robolectric tests of the Cells tab. They feed cells and SIM cards through CellDevice, open the
 * tab, then read the list rows, SIM cards, legend and panels. A loopback HTTP server records each
 * lookup's query string in a queue and answers 404, so the tests check the request the app builds,
 * not how it treats a reply. apiServer starts the server before each test and routes the app to it
 * through the api.base system property; stopServer clears the property and stops the server
 * afterwards.
 */
package com.galdavio.forcelte;

import static com.galdavio.forcelte.CellDevice.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.permissionx.guolindev.PermissionX;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import apiserver.ApiHost;

/** The "Cells" tab (CellInfoFragment2); the lookups it starts are checked up to the request. */
@RunWith(RobolectricTestRunner.class)
public class CellInfoFragment2Test {
    /**
     * Thread-safe hand-off from the server's handler thread to the test thread; poll with a
     * timeout waits for a request to arrive.
     */
    private final BlockingQueue<String> lookups = new LinkedBlockingQueue<>();
    private HttpServer server;
    private MainActivity activity;

    @Before
    public void apiServer() throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 selects the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/forcelte", exchange -> {
            lookups.add(exchange.getRequestURI().getQuery());
            // A length of -1 means the 404 is sent with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        ApiHost.route();
        // The real port is known only after binding, because port 0 was requested.
        System.setProperty("api.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Cleared so the property does not outlive this test and point at a stopped server.
        System.clearProperty("api.base");
        server.stop(0);
    }

    private void openCellsTab() {
        activity = start();
        // The Cells tab is reached through the navigation_map item.
        activity.findViewById(R.id.navigation_map).performClick();
        // One second of looper time lets the fragment transaction and the first cell read finish.
        run(1);
    }

    private String text(int cardId, int id) {
        return ((TextView) activity.findViewById(cardId).findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        run(1);
    }

    @Test
    public void cellsTabShowsCellsSimCardsGraphBandsAndLookups() throws InterruptedException {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        cells(lte(true, -95), gsm(true, -85), lte(false, -110));
        sims("Telekom", "O2");
        openCellsTab();

        // The recycler's first child holds the rows: three rows for the three cells fed in,
        // including the unregistered LTE cell at -110 dBm.
        ViewGroup list = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recycle_view)).getChildAt(0); // its rows
        assertEquals(3, list.getChildCount());
        assertTrue(((TextView) list.getChildAt(2).findViewById(R.id.cell_row_details)).getText().toString().endsWith("-110 dBm"));
        assertEquals("Sim 1", text(R.id.sim_card_1, R.id.sim_title));
        assertEquals("Telekom", text(R.id.sim_card_1, R.id.text_carrier_name));
        // EARFCN 1300 falls in LTE band 3's downlink channel range, which is labelled 1800 MHz.
        assertEquals("4G Band 3 (1800 MHz)", text(R.id.sim_card_1, R.id.text_technology));
        assertEquals("-95 dBm", text(R.id.sim_card_1, R.id.text_signal_dbm));
        // 6699 is the eNB part of CI 1715004: 1715004 / 256 = 6699, since 6699 × 256 = 1714944.
        assertEquals("6699 / 04", text(R.id.sim_card_1, R.id.text_cell_id_suffix));
        assertEquals(View.VISIBLE, visibility(R.id.sim_card_2));
        assertEquals("O2", text(R.id.sim_card_2, R.id.text_carrier_name));
        assertEquals("-85 dBm", text(R.id.sim_card_2, R.id.text_signal_dbm));
        // The suffix row shows on the LTE card and is hidden on the GSM card.
        assertEquals(View.GONE, activity.findViewById(R.id.sim_card_2).findViewById(R.id.row_cell_id_suffix).getVisibility());
        ViewGroup legend = activity.findViewById(R.id.legend_layout);
        // Two legend entries for three cells: the unregistered LTE cell gets none, and each label
        // is the carrier name plus the full cell id.
        assertEquals(2, legend.getChildCount());
        assertEquals("Telekom (1715004)", ((TextView) legend.getChildAt(0).findViewById(R.id.legend_text)).getText().toString());
        assertEquals("O2 (41171)", ((TextView) legend.getChildAt(1).findViewById(R.id.legend_text)).getText().toString());

        cells(lte(true, -80)); // the next poll (5 s) refreshes the list and hides SIM card 2
        run(5);
        // The list is rebuilt from the new cell list alone, so one row remains.
        assertEquals(1, list.getChildCount());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.cell_row_details)).getText().toString().endsWith("-80 dBm"));
        assertEquals(View.GONE, visibility(R.id.sim_card_2));

        // With permissions granted, content_layout is hidden and the LTE panel shows; the denial
        // test sees the reverse.
        assertEquals(View.GONE, visibility(R.id.content_layout));
        assertEquals(View.VISIBLE, visibility(R.id.panel_lte));
        // btn_gsm swaps the panels: GSM becomes visible and LTE goes.
        click(R.id.btn_gsm);
        assertEquals(View.VISIBLE, visibility(R.id.panel_gsm));
        assertEquals(View.GONE, visibility(R.id.panel_lte));

        activity.findViewById(R.id.sim_card_1).findViewById(R.id.btn_details).performClick();
        // The lookup sends mnc as the integer 1 rather than "01", and the TAC 17800 as lac. No
        // looper idle is needed, because the queue is filled on the server's thread.
        assertEquals("mcc=262&mnc=1&lac=17800&cell=1715004", lookups.poll(10, TimeUnit.SECONDS));
        click(R.id.random_station_button);
        // The random station comes from five fixed candidates, so any one of them passes.
        assertTrue(Arrays.asList("mcc=262&mnc=1&lac=17800&cell=2395631", "mcc=262&mnc=1&lac=17800&cell=2376669",
                "mcc=262&mnc=1&lac=17800&cell=2395641", "mcc=262&mnc=7&lac=281&cell=41171",
                "mcc=208&mnc=1&lac=22950&cell=31457726").contains(lookups.poll(10, TimeUnit.SECONDS)));

        click(R.id.main_button);
        // main_button replaces the container's fragment with CellMapFragment.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof CellMapFragment);
    }

    @Test
    public void a5gCellKeepsItsWholeCellId() throws InterruptedException {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        cells(nr(true, -90));
        sims("Telekom");
        openCellsTab();

        // NCI 0x2FEDCBA98 = 12865813144 is above Integer.MAX_VALUE (2147483647), so the id must
        // stay a long through the card, the legend and the lookup query.
        assertEquals("12865813144", text(R.id.sim_card_1, R.id.text_cell_id));
        ViewGroup legend = activity.findViewById(R.id.legend_layout);
        assertEquals("Telekom (12865813144)", ((TextView) legend.getChildAt(0).findViewById(R.id.legend_text)).getText().toString());
        activity.findViewById(R.id.sim_card_1).findViewById(R.id.btn_details).performClick();
        assertEquals("mcc=262&mnc=1&lac=17800&cell=12865813144", lookups.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void deniedPermissionsHideTheBandsUntilScanIsGranted() {
        cells(lte(true, -95));
        sims("Telekom");
        openCellsTab();
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            // PermissionX asks through an invisible fragment; giving it a denial for all three
            // permissions plays the user refusing.
            if (f instanceof PermissionX.InvisibleFragment) { // Android's answer: denied
                int denied = PackageManager.PERMISSION_DENIED;
                f.onRequestPermissionsResult(1, PERMISSIONS, new int[]{denied, denied, denied});
            }
        }
        // After the denial the app shows a dialog with the phone-permission rationale, and its
        // negative button closes it without granting anything.
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permission_phone_rationale), shadowOf(settings).getMessage().toString());
        settings.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(1);

        // With permissions missing, content_layout shows and both panels stay hidden even after
        // btn_gsm is pressed.
        assertEquals(View.VISIBLE, visibility(R.id.content_layout));
        click(R.id.btn_gsm);
        assertEquals(View.GONE, visibility(R.id.panel_gsm));
        assertEquals(View.GONE, visibility(R.id.panel_lte));
        click(R.id.btn_details); // SIM card 1: no cell yet
        // With no cell read yet, details puts the no_sim string in the message bar instead of
        // starting a lookup.
        assertEquals(activity.getString(R.string.no_sim), ((TextView) activity.findViewById(R.id.message_text)).getText().toString());

        shadowOf(app()).grantPermissions(PERMISSIONS);
        // The permissions are granted first, so scan_button can read the cell at once: content
        // hides, the GSM panel returns and the signal fills in.
        click(R.id.scan_button);
        assertEquals(View.GONE, visibility(R.id.content_layout));
        assertEquals(View.VISIBLE, visibility(R.id.panel_gsm));
        assertEquals("-95 dBm", text(R.id.sim_card_1, R.id.text_signal_dbm));
    }
}
