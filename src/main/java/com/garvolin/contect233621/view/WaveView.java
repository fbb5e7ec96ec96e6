package com.garvolin.contect233621.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Level wave: a series of values drawn as a smooth line across the view, with a vertical gradient
 * fill below it, on a min..max scale (0..120, the sound levels in dB, until set). The series is
 * either given whole (setData: the Trip II sound levels) or grows one reading at a time and
 * scrolls (showLine: the Sense heart rate and temperature).
 */
public class WaveView extends View {
    /** Readings kept by showLine; the oldest scroll out on the left. */
    private static final int MAX_POINTS = 20;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path line = new Path();
    private final Path fill = new Path();
    private final List<Float> data = new ArrayList<>();
    /**
     * Both stops are transparent until setColor, so no fill is visible at first.
     */
    private int[] fillColors = {Color.TRANSPARENT, Color.TRANSPARENT};
    private float minValue = 0;
    private float maxValue = 120;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.parseColor("#00C1DE"));
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /** lineColor for the wave; fill: the top and bottom colours of the area under it. */
    public void setColor(int lineColor, int[] fill) {
        linePaint.setColor(lineColor);
        // Copied so later changes to the caller's array have no effect; clearing the shader makes
        // the next draw build the gradient from the new colours.
        fillColors = fill.clone();
        fillPaint.setShader(null);
        invalidate();
    }

    /**
     * Values outside min..max are drawn at the top or bottom edge, not off the view.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        invalidate();
    }

    /** Replaces the series. */
    public void setData(int[] levels) {
        data.clear();
        for (int level : levels) {
            data.add((float) level);
        }
        invalidate();
    }

    /**
     * Adds a reading at the right end (scroll true), or restarts the series with it (false).
     */
    public void showLine(float value, boolean scroll) {
        // With scroll false the series restarts from this single reading.
        if (!scroll) {
            data.clear();
        }
        data.add(value);
        // A series from setData may be longer than MAX_POINTS; the next showLine trims it from the
        // front.
        while (data.size() > MAX_POINTS) {
            data.remove(0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (data.isEmpty() || w == 0 || h == 0) {
            return;
        }
        // A single value still gets two points, drawn as a flat line across the full width.
        int count = Math.max(data.size(), 2);
        // For example, 5 points on 200 px are 50 px apart, the last at the right edge.
        float step = w / (float) (count - 1);
        line.reset();
        float prevX = 0;
        float prevY = y(data.get(0), h);
        line.moveTo(prevX, prevY);
        for (int i = 1; i < count; i++) {
            float x = i * step;
            // Repeats the last value for the single-value case.
            float y = y(data.get(Math.min(i, data.size() - 1)), h);
            // Control points at the mid x keep the slope flat at each point, so the curve never
            // goes past either point's height between them.
            float midX = (prevX + x) / 2;
            line.cubicTo(midX, prevY, midX, y, x, y);
            prevX = x;
            prevY = y;
        }
        fill.reset();
        fill.addPath(line);
        // The fill runs down the right edge and back along the bottom to close under the line.
        fill.lineTo(w, h);
        fill.lineTo(0, h);
        fill.close();
        // Built lazily because it needs the height; setColor and onSizeChanged clear it so it is
        // rebuilt.
        if (fillPaint.getShader() == null) {
            fillPaint.setShader(new LinearGradient(0, 0, 0, h, fillColors, null, Shader.TileMode.CLAMP));
        }
        canvas.drawPath(fill, fillPaint);
        canvas.drawPath(line, linePaint);
    }

    private float y(float value, int h) {
        float range = maxValue - minValue;
        // An empty or inverted range puts every value in the middle.
        float ratio = range <= 0 ? 0.5f : (value - minValue) / range;
        // Inverted so min is at the bottom: 0..120, value 90 and height 200 give y 50.
        return h - Math.max(0f, Math.min(1f, ratio)) * h;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans the old height, so it is rebuilt on the next draw.
        fillPaint.setShader(null);
    }
}
