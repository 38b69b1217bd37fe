// Stand-in for osmdroid's Overlay: something the map stand-in keeps and draws.
package org.osmdroid.views.overlay;

import android.graphics.Canvas;

import org.osmdroid.views.MapView;

public abstract class Overlay {
    /** Draws this overlay on the map; nothing by default. */
    public void draw(Canvas canvas, MapView mapView) {
    }
}
