// Stand-in for osmdroid's MapView (a renderer; not rebuilt): a plain view that keeps its centre,
// zoom and overlays (markers, lines, event overlays) and draws the markers and lines on a plain
// background in Web Mercator; no tiles. Info windows are child views placed at their positions.
package org.osmdroid.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.api.IMapController;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Overlay;

public class MapView extends FrameLayout {
    static final double MIN_ZOOM = 0.0;
    /**
     * The top zoom is 19 for any tile source, where osmdroid takes it from the tile source unless
     * one is set.
     */
    static final double MAX_ZOOM = 19.0;
    static final double TILE_SIZE = 256.0;
    static final double MAX_LATITUDE = 85.05112877980659;

    private final List<Overlay> overlays = new ArrayList<>();
    private final CustomZoomButtonsController zoomController = new CustomZoomButtonsController();
    private final IMapController controller = new Controller();
    private GeoPoint center = new GeoPoint(0.0, 0.0);
    private double zoom = MIN_ZOOM;
    private TileSourceFactory tileSource;
    private boolean multiTouchControls;
    private boolean paused;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setTileSource(TileSourceFactory tileSource) {
        this.tileSource = tileSource;
    }

    public CustomZoomButtonsController getZoomController() {
        return zoomController;
    }

    public void setMultiTouchControls(boolean on) {
        // Only kept: this view takes no touches, where osmdroid's flag turns on pinch zoom.
        multiTouchControls = on;
    }

    /** The overlays, drawn in order; the same list as getOverlayManager(). */
    public List<Overlay> getOverlays() {
        return overlays;
    }

    public List<Overlay> getOverlayManager() {
        return overlays;
    }

    public IMapController getController() {
        return controller;
    }

    public void onPause() {
        // Only sets a flag, where osmdroid's onPause also passes the pause on to the overlays.
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void zoomToBoundingBox(BoundingBox box, boolean animated) {
        zoomToBoundingBox(box, animated, 0);
    }

    /** Centre on the box, largest zoom that fits it. */
    public void zoomToBoundingBox(BoundingBox box, boolean animated, int borderPx) {
        // The animated flag is ignored and the view jumps, where osmdroid animates the move when
        // it is true.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        double spanX = mercatorX(box.getLonEast()) - mercatorX(box.getLonWest());
        double spanY = mercatorY(box.getLatSouth()) - mercatorY(box.getLatNorth());
        double zoomX = Math.log(Math.max(1, width - 2 * borderPx) / (TILE_SIZE * spanX)) / Math.log(2);
        double zoomY = Math.log(Math.max(1, height - 2 * borderPx) / (TILE_SIZE * spanY)) / Math.log(2);
        center = new GeoPoint((box.getLatNorth() + box.getLatSouth()) / 2, (box.getLonEast() + box.getLonWest()) / 2);
        applyZoom(Math.min(zoomX, zoomY));
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    public double getZoomLevelDouble() {
        return zoom;
    }

    /** The point's position on this view, in pixels, at the current centre and zoom. */
    public Point toPixels(GeoPoint point) {
        double world = TILE_SIZE * Math.pow(2, zoom);
        double x = (mercatorX(point.getLongitude()) - mercatorX(center.getLongitude())) * world + getWidth() / 2.0;
        double y = (mercatorY(point.getLatitude()) - mercatorY(center.getLatitude())) * world + getHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    private double applyZoom(double level) {
        zoom = Double.isNaN(level) ? MAX_ZOOM : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
        moved();
        return zoom;
    }

    private void moved() {
        requestLayout();
        invalidate();
    }

    private static double mercatorX(double lon) {
        return (lon + 180.0) / 360.0;
    }

    private static double mercatorY(double lat) {
        double phi = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, lat)));
        return (1 - Math.log(Math.tan(phi) + 1 / Math.cos(phi)) / Math.PI) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xffe8eef0);
        for (Overlay overlay : new ArrayList<>(overlays)) {
            overlay.draw(canvas, this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Children with a map position (info windows) sit with their bottom centre on it.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                Point p = toPixels(lp.geoPoint);
                int x = p.x + lp.offsetX - child.getMeasuredWidth() / 2;
                int y = p.y + lp.offsetY - child.getMeasuredHeight();
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
        }
    }

    /** Layout of a child placed at a map position (bottom centre), moved by pixel offsets. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public final GeoPoint geoPoint;
        public final int offsetX;
        public final int offsetY;

        /**
         * The size is always wrap-content and the anchor is the bottom centre, where osmdroid's
         * constructor also takes a width, a height and an alignment.
         */
        public LayoutParams(GeoPoint geoPoint, int offsetX, int offsetY) {
            super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.geoPoint = geoPoint;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }
    }

    /** The map's controller: moves and zooms at once (no animation). */
    private class Controller implements IMapController {
        @Override
        public void setCenter(GeoPoint point) {
            center = point;
            moved();
        }

        @Override
        public int setZoom(int level) {
            return (int) applyZoom(level);
        }

        @Override
        public double setZoom(double level) {
            return applyZoom(level);
        }

        @Override
        public void animateTo(GeoPoint point, Double level, Long speedMs) {
            center = point;
            if (level != null) {
                applyZoom(level);
            }
            moved();
        }
    }
}
