// Stand-in for osmdroid's Marker: position, anchor, title, snippet, icon and
// info window; drawn as its icon (or a dot) at its position.
package org.osmdroid.views.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.infowindow.InfoWindow;

/**
 * Keeps a marker's position, anchor, texts, icon and info window, and draws the icon with its
 * anchor point on the position, or a blue dot when there is no icon.
 */
public class Marker extends Overlay {
    private GeoPoint position = new GeoPoint(0.0, 0.0);
    private float anchorU = 0.5f;
    private float anchorV = 0.5f;
    private String title;
    private String snippet;
    private Drawable icon;
    private InfoWindow infoWindow;

    /**
     * The map view is ignored here, so a new marker starts with no icon and no info window, while
     * osmdroid's constructor sets a default for both.
     */
    public Marker(MapView mapView) {
    }

    public void setPosition(GeoPoint position) {
        this.position = position;
    }

    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }

    public void setInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    /** Opens the info window just above the icon. */
    public void showInfoWindow() {
        if (infoWindow == null) {
            return;
        }
        int width = icon != null ? icon.getIntrinsicWidth() : 0;
        int height = icon != null ? icon.getIntrinsicHeight() : 0;
        infoWindow.open(this, position, (int) ((0.5f - anchorU) * width), (int) (-anchorV * height));
    }

    public GeoPoint getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isInfoWindowShown() {
        return infoWindow != null && infoWindow.isOpen();
    }

    @Override
    public void draw(Canvas canvas, MapView mapView) {
        Point p = mapView.toPixels(position);
        if (icon != null) {
            int w = icon.getIntrinsicWidth();
            int h = icon.getIntrinsicHeight();
            int left = p.x - (int) (anchorU * w);
            int top = p.y - (int) (anchorV * h);
            icon.setBounds(left, top, left + w, top + h);
            icon.draw(canvas);
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xff1e88e5);
            canvas.drawCircle(p.x, p.y, 12f, paint);
        }
    }
}
