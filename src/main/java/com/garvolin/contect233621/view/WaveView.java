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

/**
 * Sound-level wave: the recent readings (dB) as a smooth line across the view, with a vertical
 * gradient fill below it. Readings are drawn on a 0..MAX_LEVEL dB scale.
 */
public class WaveView extends View {
    private static final float MAX_LEVEL = 120f;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path line = new Path();
    private final Path fill = new Path();
    private int[] data = new int[0];
    private int[] fillColors = {Color.TRANSPARENT, Color.TRANSPARENT};

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /** lineColor for the wave, fill: the top and bottom colours of the area under it. */
    public void setColor(int lineColor, int[] fill) {
        linePaint.setColor(lineColor);
        fillColors = fill.clone();
        fillPaint.setShader(null);
        invalidate();
    }

    public void setData(int[] levels) {
        data = levels.clone();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (data.length < 2 || w == 0 || h == 0) {
            return;
        }
        float step = w / (float) (data.length - 1);
        line.reset();
        float prevX = 0;
        float prevY = y(data[0], h);
        line.moveTo(prevX, prevY);
        for (int i = 1; i < data.length; i++) {
            float x = i * step;
            float y = y(data[i], h);
            float midX = (prevX + x) / 2;
            line.cubicTo(midX, prevY, midX, y, x, y);
            prevX = x;
            prevY = y;
        }
        fill.reset();
        fill.addPath(line);
        fill.lineTo(w, h);
        fill.lineTo(0, h);
        fill.close();
        if (fillPaint.getShader() == null) {
            fillPaint.setShader(new LinearGradient(0, 0, 0, h, fillColors, null, Shader.TileMode.CLAMP));
        }
        canvas.drawPath(fill, fillPaint);
        canvas.drawPath(line, linePaint);
    }

    private static float y(int level, int h) {
        float clamped = Math.max(0f, Math.min(MAX_LEVEL, level));
        return h - clamped / MAX_LEVEL * h;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fillPaint.setShader(null);
    }
}
