package io.mimi.sdk.ux.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A half-circle gauge: a grey track arc and, over it, a coloured arc filled to the progress
 * (0..100), as used by the noise meter.
 */
public class SeekBarArc extends View {

    /**
     * Canvas angles run clockwise from 3 o'clock. Starting at 180 means the left end, and the
     * sweep passes over the top.
     */
    private static final float START_ANGLE = 180f;
    private static final float SWEEP_ANGLE = 180f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public SeekBarArc(Context context) {
        this(context, null);
    }

    public SeekBarArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 12 * getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{trackPaint, progressPaint}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(stroke);
            p.setStrokeCap(Paint.Cap.ROUND);
        }
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.DKGRAY);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped so the progress arc never sweeps past the track: 150 becomes 100 and -5 becomes
        // 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgressColor() {
        return progressPaint.getColor();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2;
        // A half circle is twice as wide as it is tall. A 400x150 px view gives size 300, so the
        // oval is 300 px square and the arc 150 px high.
        float size = Math.min(getWidth(), getHeight() * 2f);
        // Inset by half the stroke so the thick round-capped line stays inside the view.
        oval.set(half, half, size - half, size - half);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        // Progress 50 sweeps 90 degrees and ends at the top.
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * progress / 100f, false, progressPaint);
    }
}
