/*
 * Robolectric tests of the cell lookup map, run against a local ApiServer that is started and
 * stopped around each test. Each test starts the app through MapScreens with a given cell and
 * position. Pressing SIM card 1's details button looks that cell up. A known cell opens
 * LocationMapFragment with a user marker, a tower marker and a route line; an unknown one ends in
 * a message and no map. Async steps are awaited with MapScreens.waitFor.
 */
package com.galdavio.forcelte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;

import apiserver.ApiServer;

/** A SIM card's details button looks its cell up and shows the tower on the map. */
@RunWith(RobolectricTestRunner.class)
public class CellLookupMapTest {
    private final ApiServer server = new ApiServer(0);

    @Before
    public void startServer() throws IOException {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void detailsShowTheTowerRouteAndNavigate() {
        MainActivity activity = MapScreens.start("262", "01", 17800, 2395631, 52.50, 13.40);
        MapScreens.openCells(activity).simCard1.detailsButton.performClick();

        // Ready only once the fragment is found by its class-name tag and holds all three
        // overlays.
        LocationMapFragment map = MapScreens.waitFor(() -> {
            LocationMapFragment f = (LocationMapFragment) activity.getSupportFragmentManager().findFragmentByTag(LocationMapFragment.class.getName());
            return f != null && f.mapView.getOverlays().size() == 3 ? f : null;
        });
        Marker user = (Marker) map.mapView.getOverlays().get(0);
        Marker tower = (Marker) map.mapView.getOverlays().get(1);
        // The overlay order is the user marker, then the tower marker, then the route line.
        Polyline line = (Polyline) map.mapView.getOverlays().get(2);
        assertEquals("Your Location", user.getTitle());
        assertEquals("Telekom Deutschland LTE", tower.getTitle());
        // The user is at 52.50, 13.40 and the tower at 52.52, 13.405: 0.02° of latitude is about
        // 2.2 km, and the small eastward step barely adds to it.
        assertEquals("Distance: 2.2 km\nGermany (262 / 1)", tower.getSnippet());
        assertTrue(tower.isInfoWindowShown());
        // The open info window's title view shows the same name as the marker.
        assertEquals("Telekom Deutschland LTE", ((TextView) map.mapView.findViewById(R.id.bubble_title)).getText().toString());
        assertEquals(Color.RED, line.getColor());
        assertEquals(52.52, line.getPoints().get(1).getLatitude(), 1e-9);
        assertEquals(52.51, map.mapView.getMapCenter().getLatitude(), 1e-6); // fitted on both
        // The center is the midpoint of both points: (52.50 + 52.52) / 2 = 52.51 and (13.40 +
        // 13.405) / 2 = 13.4025.
        assertEquals(13.4025, map.mapView.getMapCenter().getLongitude(), 1e-6);
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        map.getView().findViewById(R.id.btn_open_maps).performClick();
        // The directions link uses the tower's coordinates as its destination.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=52.52,13.405",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // A later fix leaves the drawn route alone; the my-location button asks again.
        MapScreens.moveTo(52.51, 13.405);
        shadowOf(Looper.getMainLooper()).idle();
        // The snippet still reads 2.2 km after the move, so fixes alone do not redraw it.
        assertEquals("Distance: 2.2 km\nGermany (262 / 1)", ((Marker) map.mapView.getOverlays().get(1)).getSnippet());
        map.getView().findViewById(R.id.btn_my_location).performClick();
        // From 52.51, 13.405 the tower is 0.01° due north, about 1.1 km.
        MapScreens.waitFor(() -> ((Marker) map.mapView.getOverlays().get(1)).getSnippet().startsWith("Distance: 1.1 km"));
    }

    @Test
    public void myLocationWithoutATargetKeepsOneMarkerUntilTheMapIsLeft() {
        MainActivity activity = MapScreens.start("262", "01", 17800, 2395631, 52.50, 13.40);
        LocationMapFragment map = new LocationMapFragment();
        // The map is opened directly, with no lookup target.
        activity.replaceFragment(map, "location_map_fragment");
        shadowOf(Looper.getMainLooper()).idle();
        map.getView().findViewById(R.id.btn_my_location).performClick();
        // Pressed twice, and the marker count below still shows one.
        map.getView().findViewById(R.id.btn_my_location).performClick();
        MapScreens.moveTo(52.51, 13.41);
        shadowOf(Looper.getMainLooper()).idle();
        // Two presses and a new fix still leave a single marker.
        assertEquals(1, map.mapView.getOverlays().stream().filter(o -> o instanceof Marker).count());

        activity.findViewById(R.id.navigation_settings).performClick(); // leaves the map
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MapScreens.moveTo(52.52, 13.42);
        shadowOf(Looper.getMainLooper()).idle();
        // The 52.52 fix after leaving the map is ignored; the marker keeps 52.51, the last
        // position seen while the map was shown.
        assertEquals(52.51, ((Marker) map.mapView.getOverlays().get(1)).getPosition().getLatitude(), 1e-9);
    }

    @Test
    public void unknownCellShowsAMessageAndClearsTheProgress() {
        // Cell id 999 is one the server has no data for.
        MainActivity activity = MapScreens.start("262", "01", 17800, 999, 52.50, 13.40);
        MapScreens.openCells(activity).simCard1.detailsButton.performClick();
        // The progress bar shows while the lookup is running.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());

        MapScreens.waitForMessage(activity, "No data was found for this cell.");
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // No map fragment is added for an unknown cell.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(LocationMapFragment.class.getName()));
    }
}
