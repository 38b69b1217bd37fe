/*
 * Shows a target cell position and the user's position on an osmdroid map. onCreate reads the
 * arguments lat, lon, radio, operator_name and operator_info. When both coordinates are nonzero,
 * it starts fused updates every 5 s. While mapMoved is false, each fix clears the overlays and
 * redraws the user pin, the target pin, a red line and the distance, then sets mapMoved, so later
 * fixes leave the view alone. If either coordinate is zero, fixes only move a single user marker.
 * The my-location button clears mapMoved and restarts updates, dragging the map sets mapMoved, and
 * onPause stops updates.
 */
package com.galdavio.forcelte;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.button.MaterialButton;

import timber.log.Timber;

import java.util.Arrays;
import java.util.Locale;

import org.osmdroid.config.Configuration;
import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.CustomZoomButtonsController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.MapEventsOverlay;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;

import ui.MapInfoWindow;

public class LocationMapFragment extends Fragment {

    public LocationManager locationManager;
    public MapView mapView;
    /**
     * Set after the first centring. updateLocation applies zoom 18 only while it is false.
     */
    public boolean hasCentered = false;
    /**
     * While true, fixes for a target do not redraw the route. It is set by a drag gesture or by a
     * completed showRoute, and cleared by the my-location button.
     */
    public boolean mapMoved = false;
    public String lastLatText = "null";
    public String lastLonText = "null";
    public String lastRadioText = "null";
    public String lastOperatorText = "null";
    public LocationCallback locationCallback;
    public FusedLocationProviderClient locationClient;
    /**
     * Target coordinates from the arguments. A value of exactly 0.0 in either one means there is
     * no target, both in onCreate and in the location callback.
     */
    public double lat = 0.0;
    public double lon = 0.0;
    public String radio = "";
    public String operatorName = "";
    public String operatorInfo = "";
    /**
     * The last formatted distance from showRoute. updateLocation passes it on, but user markers do
     * not show it.
     */
    public String distanceText = "";
    public Context context;

    public boolean mapCentered = false;

    public LocationMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_map, container, false);
        // Initialize MapView here, within onCreateView, using the inflated view
        mapView = view.findViewById(R.id.map);
        // Starts with the ChartbundleWAC tiles. showRoute switches to MAPNIK once a route is
        // drawn.
        mapView.setTileSource(TileSourceFactory.ChartbundleWAC);
        // Zoom buttons are hidden, so zooming relies on multi-touch pinch.
        mapView.getZoomController().setVisibility(CustomZoomButtonsController.Visibility.NEVER);
        mapView.setMultiTouchControls(true);

        MaterialButton navigateButton = view.findViewById(R.id.btn_open_maps);
        navigateButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(final View v) {
                ((MainActivity) context).openMaps(lat, lon);
            }
        });
        MaterialButton myLocButton = view.findViewById(R.id.btn_my_location);

        myLocButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clearing the flag lets the next fix redraw the route to the target.
                mapMoved = false;
                requestLocationUpdates();
            }
        });

        // Both handlers return false, so taps and long presses are not consumed. This overlay is
        // also removed by the overlay clear in the location callback.
        mapView.getOverlays().add(new MapEventsOverlay(new MapEventsReceiver() {
            @Override
            public boolean singleTapConfirmedHelper(GeoPoint p) {
                return false;
            }

            @Override
            public boolean longPressHelper(GeoPoint p) {

                return false;
            }
        }));

        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any drag marks the map as moved, so later fixes stop re-centring it. Returning
                // false still lets the map handle the gesture.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                            mapMoved = true;
                }
                return false;
            }
        });
        return view; // Return the inflated view
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates are removed here, but onResume resumes only the map. They start again only from the
        // my-location button.
        removeLocationUpdates();
        // Updates stop on pause, and the map itself is paused after them.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * User markers show a fixed title and an empty snippet. Tower markers build their title and
     * snippet from the fields read in onCreate and open their info window right away.
     */
    public final void addOverlayMarker(GeoPoint point, boolean isUser, String distance) {
        if (mapView != null) {
            Marker marker = new Marker(mapView);
            marker.setPosition(point);
            marker.setAnchor(0.5f, 1.0f);
            marker.setInfoWindow(new MapInfoWindow(mapView));
            if (isUser) {
                marker.setIcon(getResources().getDrawable(R.drawable.pin_user));
                marker.setTitle("Your Location");
                marker.setSnippet("");
            } else {
                marker.setIcon(getResources().getDrawable(R.drawable.pin_tower));
                marker.setTitle(operatorName + " " + radio);
                marker.setSnippet("Distance: " + distance + "\n" + operatorInfo);
                marker.showInfoWindow();
            }
            mapView.getOverlayManager().add(marker);
            mapView.invalidate(); // Refresh the map view
        }
    }


    public final void drawLine(GeoPoint start, GeoPoint end) {
        if (mapView != null) {
            Polyline line = new Polyline();
            line.setColor(Color.RED);
            line.setWidth(5f);
            line.addPoint(start);
            line.addPoint(end);
            mapView.getOverlayManager().add(line);
            mapView.invalidate(); // Refresh the map view
            Timber.tag("MapFragment").d("Line drawn between points: " + start + " and " + end);
        }
    }
    public final void requestLocationUpdates() {
        // Either fine or coarse permission is enough to continue. If both are missing, it asks for
        // both with request code 101 and returns without starting updates, so the button has to be
        // pressed again after granting.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request necessary permissions if not granted
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    101);
            return;
        }

        com.google.android.gms.location.LocationRequest locationRequest = com.google.android.gms.location.LocationRequest.create();
        locationRequest.setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Asks for a fix every 5000 ms and accepts them no faster than every 2000 ms.
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(2000);
        // Each call replaces this field with a new callback, so the previous one is removed first;
        // removeLocationUpdates removes only the latest one.
        removeLocationUpdates();
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(com.google.android.gms.location.LocationResult locationResult) {
                if (locationResult.getLocations().size() > 0) {
                    Location location = locationResult.getLocations().get(0);
                    Timber.tag("MapFragment").d("Fused Location changed: " + location.getLatitude() + ", " + location.getLongitude());

                    // With no target it only moves the user marker. With a target it redraws only
                    // while mapMoved is false, and showRoute then sets mapMoved, so one route is
                    // drawn per button press or per start.
                    if (lat == 0.0 || lon == 0.0) {
                        updateLocation(location);
                    } else if (!mapMoved) {
                        // This is the SHOW_ON_MAP part: use the target coordinates from arguments.
                        mapView.getOverlays().clear();
                        showRoute(locationResult, lat, lon);
                        Timber.tag("MapFragment").d("SHOW_ON_MAP: " + location.getLatitude() + ", " + location.getLongitude());
                    }

                }
            }
        };
        locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    /**
     * Draws only when there is a location and a map view. The progress indicator is cleared in
     * every case, including when nothing is drawn.
     */
    public final void showRoute(com.google.android.gms.location.LocationResult locationResult, double targetLat, double targetLon) {
        if (locationResult != null && !locationResult.getLocations().isEmpty() && mapView != null) {
            Location userLocation = locationResult.getLocations().get(0);

            GeoPoint userPoint = new GeoPoint(userLocation.getLatitude(), userLocation.getLongitude());
            GeoPoint targetPoint = new GeoPoint(targetLat, targetLon);

            // This centre is only a starting point, because the bounding box zoom below replaces
            // it.
            mapView.getController().setCenter(userPoint);

            // Calculate distance between the two points
            double distance = userPoint.distanceToAsDouble(targetPoint); // Returns distance in meters
            // For example, 850 m shows as "850.0 m" and 2400 m as "2.4 km". The decimal mark
            // follows the default locale.
            if (distance < 1000) {
                // Display distance in meters if less than 1 km
                distanceText = String.format(Locale.getDefault(), "%.1f m", distance);
            } else {
                // Display distance in kilometers
                distanceText = String.format(Locale.getDefault(), "%.1f km", distance / 1000.0);
            }

            // Add markers for user location and the target location
            addOverlayMarker(userPoint, true, "");
            addOverlayMarker(targetPoint, false,distanceText);
            mapView.setTileSource(TileSourceFactory.MAPNIK);
            // Calculate the bounding box to fit both markers
            BoundingBox boundingBox = BoundingBox.fromGeoPoints(Arrays.asList(userPoint, targetPoint));

            // Pad the bounding box by half its span on each side
            double paddingPercentage = 0.5;
            // Each side is moved out by half the span. For a latitude span of 0.02, north rises by
            // 0.01 and south drops by 0.01, so the box doubles to 0.04 and both pins stay away
            // from the edges.
            boundingBox = new BoundingBox(boundingBox.getLatNorth() + boundingBox.getLatitudeSpan() * paddingPercentage,
                    boundingBox.getLonEast() + boundingBox.getLongitudeSpan() * paddingPercentage,
                    boundingBox.getLatSouth() - boundingBox.getLatitudeSpan() * paddingPercentage,
                    boundingBox.getLonWest() - boundingBox.getLongitudeSpan() * paddingPercentage);

            mapView.zoomToBoundingBox(boundingBox, false); // Zoom to fit both points
            // Marks the map as placed, so the next fixes do not clear and redraw it until the
            // button resets the flag.
            mapMoved = true;

            // Draw a line between the user location and the target location
            drawLine(userPoint, targetPoint);

            if (!hasCentered) {
                hasCentered = true;
                // map centred
            }
            Timber.tag("MapFragment").d("Distance between points: %s", distanceText);
        }

        ((MainActivity) context).setProgress(false);
    }

    /**
     * Removes only the callback currently stored in locationCallback. Each new request removes the
     * previous one first for that reason.
     */
    public final void removeLocationUpdates() {
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }



    public final void updateLocation(Location location) {
        // Moves the map to the fix and keeps one user marker. Because every Marker is removed, any
        // tower marker drawn earlier is removed as well.
        if (location != null && mapView != null) {
            // Use the standard location as a fallback
            GeoPoint userPoint = new GeoPoint(location.getLatitude(), location.getLongitude());
            mapView.getController().setCenter(userPoint);
            // The previous user marker is removed, so each fix moves the one marker.
            mapView.getOverlays().removeIf(overlay -> overlay instanceof Marker);
            addOverlayMarker(userPoint, true, distanceText);
            if (!hasCentered){
                // Zooms to 18 only on the first fix. Later fixes re-centre but keep the user's
                // zoom.
                mapView.getController().setZoom(18);
                hasCentered = true;
            }
                mapView.invalidate();

        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context; // Assign the fragment's context to our field
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the osmdroid user agent before any tiles are requested.
        Configuration.getInstance().setUserAgentValue("com.galdavio.forcelte");
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationClient = LocationServices.getFusedLocationProviderClient(context);

        try {
            // Bundle.getDouble gives 0.0 for a missing key, which makes a missing coordinate mean
            // "no target".
            lat = getArguments() != null ? getArguments().getDouble("lat") : 0.0;
            lon = getArguments() != null ? getArguments().getDouble("lon") : 0.0;
            radio = getArguments() != null ? getArguments().getString("radio") : null;
            operatorName = getArguments() != null ? getArguments().getString("operator_name") : null;
            operatorInfo = getArguments() != null ? getArguments().getString("operator_info") : null;
            Timber.tag("MapFragment").d("GET_DATA_FROM_SERVER Lat: " + lat + ", Lon: " + lon + ", NetworkType: " + radio);

            // Updates start on their own only when both coordinates are set. Otherwise they wait
            // for the my-location button.
            if (lon != 0.0 && lat != 0.0) {
                requestLocationUpdates(); // Start location updates
                Timber.tag("MapFragment").d("SHOW_ON_MAP: " + lat + ", " + lon);

            }
            } catch (Exception e) {
                // Any exception while reading the arguments or starting updates is only logged,
                // and the fields keep whatever values were set before it was thrown.
                Timber.tag("MapFragment").i("Error: %s", e.getMessage());
            }        
    }
}
