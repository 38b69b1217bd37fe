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
import org.osmdroid.views.overlay.Overlay;

import x7.e_2;

public class MapView extends FrameLayout {
    static final double MIN_ZOOM = 0.0;
    static final double MAX_ZOOM = 19.0;
    static final double TILE_SIZE = 256.0;
    static final double MAX_LATITUDE = 85.05112877980659;

    private final List<Overlay> overlays = new ArrayList<>();
    private final a_2 zoomController = new a_2();
    private final IMapController controller = new Controller();
    private e_2 center = new e_2(0.0, 0.0);
    private double zoom = MIN_ZOOM;
    private v7.f_2 tileSource;
    private boolean multiTouchControls;
    private boolean paused;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setTileSource(v7.f_2 tileSource) {
        this.tileSource = tileSource;
    }

    public a_2 getZoomController() {
        return zoomController;
    }

    public void setMultiTouchControls(boolean on) {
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

    /** onPause */
    public void B() {
        paused = true;
    }

    /** onResume */
    public void C() {
        paused = false;
    }

    /** zoomToBoundingBox(box, animated) */
    public void T(x7.a_2 box, boolean animated) {
        U(box, animated, 0);
    }

    /** zoomToBoundingBox(box, animated, borderPx): centre on the box, largest zoom that fits it. */
    public void U(x7.a_2 box, boolean animated, int borderPx) {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        double spanX = mercatorX(box.o()) - mercatorX(box.q());
        double spanY = mercatorY(box.l()) - mercatorY(box.k());
        double zoomX = Math.log(Math.max(1, width - 2 * borderPx) / (TILE_SIZE * spanX)) / Math.log(2);
        double zoomY = Math.log(Math.max(1, height - 2 * borderPx) / (TILE_SIZE * spanY)) / Math.log(2);
        center = new e_2((box.k() + box.l()) / 2, (box.o() + box.q()) / 2);
        setZoom(Math.min(zoomX, zoomY));
    }

    public e_2 getMapCenter() {
        return center;
    }

    public double getZoomLevelDouble() {
        return zoom;
    }

    /** The point's position on this view, in pixels, at the current centre and zoom. */
    public Point toPixels(e_2 point) {
        double world = TILE_SIZE * Math.pow(2, zoom);
        double x = (mercatorX(point.getLongitude()) - mercatorX(center.getLongitude())) * world + getWidth() / 2.0;
        double y = (mercatorY(point.getLatitude()) - mercatorY(center.getLatitude())) * world + getHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    private double setZoom(double level) {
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
        public final e_2 geoPoint;
        public final int offsetX;
        public final int offsetY;

        public LayoutParams(e_2 geoPoint, int offsetX, int offsetY) {
            super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.geoPoint = geoPoint;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }
    }

    /** The map's controller: moves and zooms at once (no animation). */
    private class Controller implements IMapController {
        @Override
        public void i(e_2 point) {
            center = point;
            moved();
        }

        @Override
        public int f(int level) {
            return (int) setZoom(level);
        }

        @Override
        public double e(double level) {
            return setZoom(level);
        }

        @Override
        public void d(e_2 point, Double level, Long speedMs) {
            center = point;
            if (level != null) {
                setZoom(level);
            }
            moved();
        }
    }
}
