// Stand-in for osmdroid's IMapController (plain name, renamed members), as the app calls it.
package org.osmdroid.api;

import x7.e_2;

public interface IMapController {
    /** setCenter */
    void i(e_2 point);

    /** setZoom(int) */
    int f(int zoom);

    /** setZoom(double) */
    double e(double zoom);

    /** animateTo(point, zoom, speed): the stand-in moves at once. */
    void d(e_2 point, Double zoom, Long speedMs);
}
