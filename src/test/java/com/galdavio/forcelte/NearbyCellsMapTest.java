/*
 * Runs the nearby-cells map against a local ApiServer that is started before each test and stopped
 * after it. MapScreens.start places the device on one LTE cell at a given position and starts the
 * app past the intro. openMap opens the Cells tab, taps its main button and waits for
 * CellMapFragment by its class-name tag. The tests check the markers and their texts, the message
 * when nothing is found, and the message when the server stops answering, each time with the
 * progress bar hidden at the end.
 */
package com.galdavio.forcelte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.overlay.Marker;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;
import ui.NearbyCellsViewModel;

/** The cell info screen's map button shows the towers near the user. */
@RunWith(RobolectricTestRunner.class)
public class NearbyCellsMapTest {
    private final ApiServer server = new ApiServer(0);

    @Before
    public void startServer() throws IOException {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing api.base here undoes the unreachable-server test's setting even when that test
        // fails.
        System.clearProperty("api.base");
    }

    private static CellMapFragment openMap(MainActivity activity) {
        MapScreens.openCells(activity).mainButton.performClick();
        return MapScreens.waitFor(() -> (CellMapFragment) activity.getSupportFragmentManager().findFragmentByTag(CellMapFragment.class.getName()));
    }

    @Test
    public void towersNearTheUserAreClusteredAndDrawn() {
        MainActivity activity = MapScreens.start("262", "01", 17800, 2395631, 52.50, 13.40);
        // A lifecycle owner held at STARTED lets the LiveData deliver every loading value to the
        // list, in order.
        Lifecycle started = new Lifecycle();
        started.setCurrentState(Lifecycle.State.STARTED);
        List<Boolean> loading = new ArrayList<>();
        new ViewModelProvider(activity).get(NearbyCellsViewModel.class).getLoading().observe(() -> started, loading::add);

        CellMapFragment map = openMap(activity);
        // Waits until there is more than the user's own marker before the overlays are counted.
        MapScreens.waitFor(() -> map.mapView.getOverlays().size() > 1);

        // Berlin's cells with 20 or more samples within 15 km: three share one mast.
        assertEquals(5, map.mapView.getOverlays().size());
        assertEquals("Your Location", ((Marker) map.mapView.getOverlays().get(0)).getTitle());
        Marker mast = (Marker) map.mapView.getOverlays().stream()
                .filter(m -> "Physical Tower (3 cells)".equals(((Marker) m).getTitle())).findFirst().get();
        assertEquals("Cell IDs: 2395631, 2395641, 2395632\nOperators (MNC): 1\nTechnologies: LTE\nDistance: approx. 2.25 km",
                mast.getSnippet());
        // false, true, false: idle before the fetch, loading during it, and done after.
        assertEquals(Arrays.asList(false, true, false), loading);
        assertEquals(View.GONE, map.progressBar.getVisibility());
        assertTrue(map.mapView.getZoomLevelDouble() > 10);
    }

    @Test
    public void noTowersNearbySaysSo() {
        MainActivity activity = MapScreens.start("262", "01", 17800, 2395631, 40.0, -30.0);
        CellMapFragment map = openMap(activity);
        MapScreens.waitForMessage(activity, "No nearby towers found.");
        // With no towers found, the map stays centred on the user's latitude at zoom 15.
        assertEquals(40.0, map.mapView.getMapCenter().getLatitude(), 1e-9);
        assertEquals(15.0, map.mapView.getZoomLevelDouble(), 1e-9);
    }

    @Test
    public void unreachableServerSaysSoAndStopsLoading() {
        MainActivity activity = MapScreens.start("262", "01", 17800, 2395631, 52.50, 13.40);
        CellInfoFragment2 cells = MapScreens.openCells(activity);
        // Stopping the server only after the Cells tab has read its cell, then pointing api.base
        // at it, makes only the map request fail.
        server.stop();
        System.setProperty("api.base", server.baseUrl()); // nothing answers there now
        cells.mainButton.performClick();
        CellMapFragment map = MapScreens.waitFor(() -> (CellMapFragment) activity.getSupportFragmentManager().findFragmentByTag(CellMapFragment.class.getName()));
        MapScreens.waitForMessage(activity, "Could not reach the server. Check your connection and try again.");
        assertEquals(View.GONE, map.progressBar.getVisibility());
    }
}
