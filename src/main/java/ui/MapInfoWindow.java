package ui;

import com.galdavio.forcelte.R;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow;

/**
 * A marker's info window: a bubble with its title and snippet.
 */
public class MapInfoWindow extends MarkerInfoWindow {

    public MapInfoWindow(MapView mapView) {
        super(R.layout.map_info_bubble, mapView);
    }
}
