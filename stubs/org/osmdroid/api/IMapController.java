// Stand-in for osmdroid's IMapController.
package org.osmdroid.api;

import org.osmdroid.util.GeoPoint;

public interface IMapController {
    void setCenter(GeoPoint point);

    int setZoom(int zoom);

    double setZoom(double zoom);

    /** The stand-in moves at once. */
    void animateTo(GeoPoint point, Double zoom, Long speedMs);
}
