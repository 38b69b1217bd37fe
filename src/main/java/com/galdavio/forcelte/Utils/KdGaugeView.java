/*
 * Draws an arc that starts at 135° (lower left) and sweeps 270° clockwise in Canvas's y-down
 * coordinates, ending at 45° (lower right). The value arc and the needle both come from fraction =
 * speed / maxSpeed. setSpeed clamps into [0, maxSpeed], and both setters invalidate to redraw.
 * Geometry is taken from the view's shorter side, centred.
 */
package com.galdavio.forcelte.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galdavio.forcelte.R;

/**
 * A dial gauge: an arc from 0 to its maximum (layout attribute maxSpeed, or setMaxSpeed) with a
 * needle at the current value.
 */
public class KdGaugeView extends View {
    /**
     * Canvas angles start at 3 o'clock and grow clockwise, so 135° points to the lower left.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * Used when the layout gives no maxSpeed attribute.
     */
    private float maxSpeed = 100f;
    private float speed;

    public KdGaugeView(Context context) {
        this(context, null);
    }

    public KdGaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor passes null attrs, which still yields the defaults. The
        // TypedArray must be recycled once it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KdGaugeView);
        maxSpeed = a.getFloat(R.styleable.KdGaugeView_maxSpeed, maxSpeed);
        a.recycle();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(24f);
        arcPaint.setColor(Color.LTGRAY);
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeWidth(24f);
        valuePaint.setColor(Color.rgb(46, 125, 50));
        needlePaint.setStrokeWidth(8f);
        needlePaint.setColor(Color.rgb(229, 57, 53));
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
        invalidate();
    }

    public void setSpeed(float speed) {
        // With maxSpeed 100, setSpeed(150) stores 100 and setSpeed(-5) stores 0.
        this.speed = Math.max(0f, Math.min(speed, maxSpeed));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The stroke is centred on the path, so insetting by its width keeps the thick arc from
        // being clipped at the view's edges.
        float inset = arcPaint.getStrokeWidth();
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        arcBounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        // A maxSpeed of 0 or below gives fraction 0 instead of dividing by zero.
        float fraction = maxSpeed > 0 ? speed / maxSpeed : 0f;
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE * fraction, false, valuePaint);
        // Speed 50 of 100 gives fraction 0.5, so the angle is 135 + 135 = 270°. With y pointing
        // down, sin(270°) = -1, so the needle points straight up.
        double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * fraction);
        float cx = arcBounds.centerX();
        float cy = arcBounds.centerY();
        // One stroke width shorter than the arc's radius, so the needle tip stays inside the band.
        float radius = arcBounds.width() / 2f - inset;
        canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), needlePaint);
    }
}
