// Stand-in for osmdroid's Polyline (renamed A7.k_2): colour, width and points, drawn as a line.
package A7;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

import x7.e_2;

public class k_2 extends Overlay {
    private final List<e_2> points = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public k_2() {
        paint.setStyle(Paint.Style.STROKE);
    }

    /** setColor */
    public void Y(int color) {
        paint.setColor(color);
    }

    /** setWidth */
    public void Z(float width) {
        paint.setStrokeWidth(width);
    }

    /** addPoint */
    public void F(e_2 point) {
        points.add(point);
    }

    public List<e_2> getPoints() {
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
