/*
 * Each label keeps its own list of at most 60 readings, oldest first, along with its latest
 * colour. Both maps are LinkedHashMaps, so lines are drawn and the legend is listed in first-seen
 * order. setSignals and addSignalReading behave the same: each takes two readings, skips either
 * one whose value or label is null, then redraws. onDraw spaces the readings evenly from left to
 * right and maps dBm to height using the current GraphType's range.
 */
package com.galdavio.forcelte.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A line graph of signal readings over time, one line per label (a cell or a Wi-Fi network), each
 * in its own colour. Each reading carries up to two signals; a null one is skipped. The cell graph
 * (the default) spans -140..-40 dBm, the Wi-Fi graph -100..-20 dBm.
 */
public class SignalStrengthGraphView extends View {
    /**
     * Caps each line's length and also fixes the horizontal spacing in onDraw.
     */
    private static final int MAX_POINTS = 60;

    public enum GraphType { CELL, WIFI }

    private GraphType graphType = GraphType.CELL;
    /**
     * Label to readings, oldest first.
     */
    private final Map<String, List<Integer>> series = new LinkedHashMap<>();
    /**
     * Label to colour, overwritten on every reading, so the last colour given colours the whole
     * line.
     */
    private final Map<String, Integer> colors = new LinkedHashMap<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();

    public SignalStrengthGraphView(Context context) {
        this(context, null);
    }

    public SignalStrengthGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4f);
        gridPaint.setColor(Color.LTGRAY);
    }

    public void setGraphType(GraphType graphType) {
        this.graphType = graphType;
        invalidate();
    }

    /**
     * Same as addSignalReading.
     */
    public void setSignals(Integer dbm1, String label1, Integer color1, Integer dbm2, String label2, Integer color2) {
        addSignalReading(dbm1, label1, color1, dbm2, label2, color2);
    }

    public void addSignalReading(Integer dbm1, String label1, Integer color1, Integer dbm2, String label2, Integer color2) {
        add(dbm1, label1, color1);
        add(dbm2, label2, color2);
        invalidate();
    }

    private void add(Integer dbm, String label, Integer color) {
        // Skips only this half; the other reading of the pair is still added.
        if (dbm == null || label == null) {
            return;
        }
        List<Integer> points = series.get(label);
        if (points == null) {
            points = new ArrayList<>();
            // A new label joins the end of the iteration order, so its line is drawn last.
            series.put(label, points);
        }
        points.add(dbm);
        // After 60 readings, the 61st pushes out index 0, so the list stays at 60 and the line
        // scrolls left.
        if (points.size() > MAX_POINTS) {
            points.remove(0);
        }
        // A null colour falls back to gray.
        colors.put(label, color != null ? color : Color.GRAY);
    }

    /**
     * Label to colour of every line drawn, in the order the lines first appeared.
     */
    public Map<String, Integer> getLegendData() {
        // Returns a copy, so callers cannot change the view's own map.
        return new LinkedHashMap<>(colors);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The CELL range applies to every type except WIFI.
        int min = graphType == GraphType.WIFI ? -100 : -140;
        int max = graphType == GraphType.WIFI ? -20 : -40;
        float width = getWidth();
        float height = getHeight();
        // Five evenly spaced lines from top to bottom, every 25 dB for CELL (100 / 4) and every 20
        // dB for WIFI (80 / 4).
        for (int i = 0; i <= 4; i++) {
            float y = height * i / 4f;
            canvas.drawLine(0, y, width, y, gridPaint);
        }
        // The spacing depends on MAX_POINTS, not on how many readings there are. At width 590 the
        // step is 10, so a line with 10 readings spans only x = 0..90.
        float step = width / (MAX_POINTS - 1);
        for (Map.Entry<String, List<Integer>> line : series.entrySet()) {
            linePaint.setColor(colors.get(line.getKey()));
            List<Integer> points = line.getValue();
            // Starts at 1 because each segment joins a reading to the one before it; a line with a
            // single reading draws nothing.
            for (int i = 1; i < points.size(); i++) {
                canvas.drawLine((i - 1) * step, yOf(points.get(i - 1), min, max, height),
                        i * step, yOf(points.get(i), min, max, height), linePaint);
            }
        }
    }

    private static float yOf(int dbm, int min, int max, float height) {
        // Values outside the range are pinned to its edge. With CELL, -90 gives (−90 + 140) / 100
        // = 0.5, so y = height / 2, and -150 is clamped to -140 and drawn at the bottom.
        float clamped = Math.max(min, Math.min(max, dbm));
        return height - (clamped - min) / (max - min) * height;
    }
}
