/*
 * Draws a circular gauge: a background ring with a round-capped arc over it that starts at twelve
 * o'clock and sweeps progress out of max. setProgress stores the value and requests a redraw,
 * onLayout fits the ring to the shorter side, and onDraw picks the arc colour from the progress
 * band.
 */
package com.garvolin.contect233621.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garvolin.contect233621.R;
import com.garvolin.library.util.DpUtil;

public class CircleBatteryView extends View {

    private Paint mPaint = new Paint();
    /**
     * Stroke width in pixels and four colours, loaded once in init from dp and colour resources.
     */
    private int STROKE_WIDTH, BATTERY_BG, BATTERY_MAX, BATTERY_SIXTY, BATTERY_WARN;
    private Paint paintBg = new Paint();
    private float radius = 0f;
    private RectF rect = new RectF();

    private float progress = 0f;
    private float max = 100f;

    public CircleBatteryView(Context context) {
        super(context);
        init();
    }

    public CircleBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        STROKE_WIDTH = DpUtil.dp2px(getContext(), 10);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(STROKE_WIDTH);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        paintBg.setAntiAlias(true);
        paintBg.setStyle(Paint.Style.STROKE);
        paintBg.setStrokeWidth(STROKE_WIDTH);
        BATTERY_BG = getContext().getResources().getColor(R.color.color_CAC5C4);
        BATTERY_MAX = getContext().getResources().getColor(R.color.color_05DE37);
        BATTERY_SIXTY = getContext().getResources().getColor(R.color.color_FFA007);
        BATTERY_WARN = getContext().getResources().getColor(R.color.color_DE0505);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Subtracting two stroke widths from the shorter side leaves half a stroke of margin,
        // because a stroke straddles its path. For example, a 200 px square with a 30 px stroke
        // gives radius 70, so the outer edge sits 85 px from the centre.
        int min = (getWidth() > getHeight() ? getHeight() : getWidth()) - STROKE_WIDTH * 2;
        radius = min / 2f;
        rect.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paintBg.setColor(BATTERY_BG);
        // The bands are 60 and up, 20 up to 60, and above 0 up to 20. At 0 or below the arc uses
        // the background colour.
        if (progress >= 60f) {
            mPaint.setColor(BATTERY_MAX);
        } else if (progress >= 20f) {
            mPaint.setColor(BATTERY_SIXTY);
        } else if (progress > 0f) {
            mPaint.setColor(BATTERY_WARN);
        } else {
            mPaint.setColor(BATTERY_BG);
        }
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paintBg);
        // Sweeps clockwise from -90 degrees (the top); progress 50 with max 100 sweeps 180
        // degrees.
        canvas.drawArc(rect, -90f, progress * 360f / max, false, mPaint);
    }

}
