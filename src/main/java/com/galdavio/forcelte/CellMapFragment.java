/*
 * Shows nearby cells on an osmdroid map. The fragment gets one high-accuracy location fix, asking
 * for fine location first if it is not granted, and passes the coordinates to the host
 * MainActivity's fetchNearbyCells. The resulting cell JSON comes back through the activity-scoped
 * NearbyCellsViewModel. Cells are grouped by identical coordinates into PhysicalTower entries and
 * drawn as markers next to the user's pin, and the map is zoomed to fit them all. The context
 * field set in onAttach is used by the location client, the permission check and the marker icons,
 * and each MainActivity cast needs the host to be that activity.
 */
package com.galdavio.forcelte;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.permissionx.guolindev.PermissionX;

import timber.log.Timber;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

import ui.NearbyCellsViewModel;

import x2.ppVM.LoZOw;

public class CellMapFragment extends Fragment {
    public MapView mapView;
    public FusedLocationProviderClient locationClient;
    /**
     * Stays null until the first successful fix. The my-location button checks it to choose
     * between animating to the user and requesting a new fix.
     */
    public GeoPoint userPoint;
    public Context context;
    public ProgressBar progressBar;

    public NearbyCellsViewModel viewModel;


    public CellMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the user agent before the map view is inflated, so osmdroid tile downloads carry
        // this package name.
        Configuration.getInstance().setUserAgentValue(requireActivity().getPackageName());
        return inflater.inflate(R.layout.fragment_cell_map, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view has its own pause and resume, so the fragment forwards both lifecycle calls
        // to it.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The provider is keyed on requireActivity() rather than this fragment, so this instance is whatever
        // that owner holds. The JSON and the loading flag are read from it.
        viewModel = new ViewModelProvider(requireActivity()).get(NearbyCellsViewModel.class);

        mapView = view.findViewById(R.id.cell_map_view);
        progressBar = view.findViewById(R.id.progressBar);
        MaterialButton myLocationButton = view.findViewById(R.id.cell_map_my_location);

        // MAPNIK is the standard OpenStreetMap tile style, and multi-touch turns on pinch zoom.
        mapView.setTileSource(TileSourceFactory.MAPNIK);
        mapView.setMultiTouchControls(true);
        // context is available here because onAttach runs before onViewCreated.
        locationClient = LocationServices.getFusedLocationProviderClient(context);
        myLocationButton.setOnClickListener(v -> {
            if (userPoint != null) {
                // Animates to zoom 15 over 1000 ms. When there is no fix yet, it asks for one
                // instead, going through the permission check again.
                mapView.getController().animateTo(userPoint, 15.0, 1000L);
            } else {
                checkLocationPermission();
            }
        });

        // Both observers are bound to the view lifecycle, so they stop when this view is destroyed
        // and are registered again on the next onViewCreated.
        observeViewModel();

        checkLocationPermission();
    }

    /**
     * Represents a single physical tower, which may have multiple cell IDs
     * associated with it. This is the output of the clustering process.
     */
    public static class PhysicalTower {
        public double latitude;
        public double longitude;
        /**
         * LinkedHashSet drops repeated values and keeps them in first-seen order, so the snippet
         * lists each technology, cell ID and operator once.
         */
        public Set<String> technologies = new LinkedHashSet<>();
        public Set<String> cellIds = new LinkedHashSet<>();
        public Set<String> operators = new LinkedHashSet<>();
        /**
         * Taken only from the first cell placed at this position; later cells at the same spot do
         * not change it.
         */
        public double distance;
        /**
         * Counts every merged cell, including repeated IDs, so it can be larger than
         * cellIds.size().
         */
        public int cellCount;

    }

    /**
     * Does nothing when the fragment is not attached, because the icon lookup needs context. The
     * anchor (0.5, 1.0) puts the bottom centre of the pin on the point.
     */
    public final void addTowerMarker(GeoPoint point, String title, String snippet, int iconResId) {
        if (context == null) return; // Return if no context

        Marker marker = new Marker(mapView);
        marker.setPosition(point);
        marker.setAnchor(0.5f, 1.0f);

        marker.setTitle(title);
        marker.setSnippet(snippet);
        marker.setIcon(ContextCompat.getDrawable(context, iconResId)); // Use provided icon
        mapView.getOverlays().add(marker);
    }

    /**
     * Clusters a list of individual cells into physical towers.
     *
     * @param cells The raw list of cell tower data from the API.
     * @return The list of clustered PhysicalTower objects, empty for an empty input.
     */
    public final List<PhysicalTower> clusterCells(List<Object> cells) {
        List<PhysicalTower> physicalTowers = new ArrayList<>();

        for (Object cell : cells) {
            // Gson parses each untyped array element as a Map and each JSON number as a Double,
            // which is why the fields are read through Number. A missing lat, lon, distance, cell
            // or mnc value throws NullPointerException.
            Map<?, ?> fields = (Map<?, ?>) cell;
            double latitude = ((Number) fields.get("lat")).doubleValue();
            double longitude = ((Number) fields.get("lon")).doubleValue();
            PhysicalTower found = null;
            // A linear search with exact double equality. Two cells at 45.1, 9.2 merge into one
            // tower, but 45.1 and 45.1000001 give two towers.
            for (PhysicalTower tower : physicalTowers) {
                if (tower.latitude == latitude && tower.longitude == longitude) {
                    found = tower;
                    break;
                }
            }
            if (found == null) {
                found = new PhysicalTower();
                found.latitude = latitude;
                found.longitude = longitude;
                found.distance = ((Number) fields.get("distance")).doubleValue();
                physicalTowers.add(found);
            }
            // longValue turns a Double such as 1.2345678E7 into "12345678", so IDs print as whole
            // numbers. mnc goes through intValue in the same way.
            found.cellIds.add(String.valueOf(((Number) fields.get("cell")).longValue()));
            found.operators.add(String.valueOf(((Number) fields.get("mnc")).intValue()));
            // String.valueOf turns a missing radio into the text "null" instead of throwing.
            found.technologies.add(String.valueOf(fields.get("radio")));
            found.cellCount++;
        }
        return physicalTowers;
    }

    /**
     * Asks for exactly one high-accuracy update, delivered on the main looper so the callback can
     * touch the view model and the activity. Callers reach it only through
     * checkLocationPermission, once fine location is granted.
     */
    public final void requestLocationUpdates() {
        com.google.android.gms.location.LocationRequest locationRequest = com.google.android.gms.location.LocationRequest.create();
        locationRequest.setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setNumUpdates(1);

        locationClient.requestLocationUpdates(locationRequest, new LocationCallback() {
            @Override
            public void onLocationResult(com.google.android.gms.location.LocationResult locationResult) {
                if (locationResult.getLastLocation() != null) {
                    double currentLat = locationResult.getLastLocation().getLatitude();
                    double currentLon = locationResult.getLastLocation().getLongitude();
                    userPoint = new GeoPoint(currentLat, currentLon);
                    // Fetch nearby towers around the current location.
                    ((MainActivity) context).fetchNearbyCells(currentLat, currentLon);
                } else {
                    // The loading flag is cleared only on this failure path. On success, clearing
                    // it is left to whatever delivers the cell JSON.
                    viewModel.setLoading(false);
                    ((MainActivity) context).showMessage("Error", "Failed to get location.", true);
                }
            }
        }, Looper.getMainLooper());
    }

    /**
     * The JSON observer treats its value as a one-shot event, while the loading observer only
     * mirrors the flag onto the progress bar.
     */
    public final void observeViewModel() {
        viewModel.getNearbyCellsJson().observe(getViewLifecycleOwner(), cellsJson -> {
            if (cellsJson != null) {

                // Load the JSON and clear the LiveData event
                loadNearbyCells(cellsJson);

                // Setting null fires this observer again, and the null check skips that call.
                // Without the reset, a recreated view would draw the same JSON a second time.
                viewModel.setNearbyCellsJson(null);
            }
        });

        viewModel.getLoading().observe(getViewLifecycleOwner(), isLoading -> {
            // A null flag counts as not loading, so the progress bar is hidden.
            if (isLoading != null && isLoading) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * If fine location is already granted, it goes straight to the single update. Otherwise
     * PermissionX asks, and a denial only shows a message, so no location request is made and the
     * loading flag is left as it is.
     */
    public final void checkLocationPermission() {
        // Check if FINE location permission is already granted
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            requestLocationUpdates();
        } else {
            PermissionX.init(requireActivity())
                    .permissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            // Permission granted, now request the updates
                            requestLocationUpdates();
                        } else {
                            ((MainActivity) context).showMessage("Error", "Location permission is required.", true);
                        }
                    });
        }
    }



    public void loadNearbyCells(String cellsJson) {
        // The three empty forms ("", "[]" and the literal "null") show an info message and, when a
        // fix exists, centre the map at zoom 15 without drawing markers.
        if (cellsJson.isEmpty() || cellsJson.equals("[]") || cellsJson.equals("null")) {
            ((MainActivity) context).showMessage("Info", "No nearby towers found.", true);
            // If no results, at least center the map on the user's location
            if (userPoint != null) {
                mapView.getController().setCenter(userPoint);
                mapView.getController().setZoom(15.0);
            }
            return;
        }

        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<Object>>() {}.getType();
        // The TypeToken makes the top level a list, so each element arrives as a Map for
        // clusterCells.
        List<Object> cells = gson.fromJson(cellsJson, listType);

        // A list that Gson still reads as null or empty returns silently, with no message and no
        // change to the map.
        if (cells == null || cells.isEmpty()) {
            return;
        }

        // Cluster the raw cells into physical towers
        List<PhysicalTower> physicalTowers = clusterCells(cells);
        // For example, 12 cells at 4 distinct positions log "Received 12 cells, clustered into 4
        // physical towers."
        Timber.tag("NearbyCells").d("Received %d cells, clustered into %d physical towers.", cells.size(), physicalTowers.size());

        // Clear old markers before adding new ones
        mapView.getOverlays().clear();
        // Add the user's marker after clearing
        addTowerMarker(userPoint, LoZOw.QoFxtJDYhaBr, "", R.drawable.pin_user);
        // Collects the user's point and every tower point, so the bounding box below covers all
        // markers drawn here.
        List<GeoPoint> allPoints = new ArrayList<>();
        allPoints.add(userPoint);

        // Draw a marker for each of the physical towers
        for (PhysicalTower tower : physicalTowers) {
            GeoPoint point = new GeoPoint(tower.latitude, tower.longitude);
            // The title uses the default locale, while the snippet is forced to Locale.US so the
            // distance always uses a dot. For example, 1.234 prints as "approx. 1.23 km".
            String title = String.format("Physical Tower (%d cells)", tower.cellCount);
            String cellIds = String.join(", ", tower.cellIds);
            String operators = String.join(", ", tower.operators);
            String snippet = String.format(Locale.US,
                    "Cell IDs: %s\nOperators (MNC): %s\nTechnologies: %s\nDistance: approx. %.2f km",
                    cellIds,
                    operators,
                    String.join(", ", tower.technologies),
                    tower.distance);

            addTowerMarker(point, title, snippet, R.drawable.pin_tower);
            allPoints.add(point);
        }

        // Zoom the map to fit all markers
        mapView.post(() -> {
            BoundingBox boundingBox = BoundingBox.fromGeoPoints(allPoints);

            mapView.zoomToBoundingBox(boundingBox, true, 100);

        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context; // Assign the fragment's context to our field
    }
}
