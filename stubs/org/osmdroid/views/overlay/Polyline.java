// Stand-in for osmdroid's Polyline: colour, width and points, drawn as a line.
package org.osmdroid.views.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws straight segments between the projected points in the order they were added, so fewer than
 * two points draw nothing.
 */
public class Polyline extends Overlay {
    private final List<GeoPoint> points = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Polyline() {
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setWidth(float width) {
        paint.setStrokeWidth(width);
    }

    public void addPoint(GeoPoint point) {
        points.add(point);
    }

    public List<GeoPoint> getPoints() {
        return points;
    }

    public int getColor() {
        return paint.getColor();
    }

    @Override
    public void draw(Canvas canvas, MapView mapView) {
        for (int i = 1; i < points.size(); i++) {
            Point a = mapView.toPixels(points.get(i - 1));
            Point b = mapView.toPixels(points.get(i));
            canvas.drawLine(a.x, a.y, b.x, b.y, paint);
        }
    }
}
