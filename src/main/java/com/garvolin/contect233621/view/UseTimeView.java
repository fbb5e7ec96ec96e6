/*
 * Draws a ring gauge: a full background circle plus a round-capped arc on the same circle whose
 * sweep is progress out of max, with the arc color chosen from the progress value on each draw.
 * onLayout works out the radius and arc bounds that onDraw uses, so a draw before layout has
 * radius 0. getCurrentColor and getColorState read back the arc paint's color, so they reflect the
 * last onDraw, not the last setProgress call.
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

public class UseTimeView extends View {
    /**
     * Arc paint; its color is reset on every onDraw and is the only state that getCurrentColor and
     * getColorState read.
     */
    private Paint mPaint = new Paint();
    private Paint paintBg = new Paint();
    private float radius = 0;
    private RectF rect = new RectF();
    private float progress = 0;
    /**
     * No setter changes max, so progress works as a percentage: progress 25 sweeps 90 degrees.
     */
    private float max = 100;
    private int STROKE_WIDTH;
    private int CIRCLE_BG;
    private int NORMAL_COLOR;
    private int WARN_COLOR;
    private int EMPTY_COLOR;

    public UseTimeView(Context context) {
        super(context);
        init();
    }

    public UseTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The same stroke width sets both paints and the two-stroke margin in onLayout.
        STROKE_WIDTH = DpUtil.dp2px(getContext(), 10);
        mPaint.setAntiAlias(true);
        //设置画笔样式为空心圆环
        mPaint.setStyle(Paint.Style.STROKE);
        //设置圆环的宽度
        mPaint.setStrokeWidth(STROKE_WIDTH);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        //抗锯齿
        paintBg.setAntiAlias(true);
        //设置画笔样式为空心圆环
        paintBg.setStyle(Paint.Style.STROKE);
        //设置圆环的宽度
        paintBg.setStrokeWidth(STROKE_WIDTH);
        CIRCLE_BG = getContext().getResources().getColor(R.color.color_707070);
        NORMAL_COLOR = getContext().getResources().getColor(R.color.color_00C1DE);
        WARN_COLOR = getContext().getResources().getColor(R.color.color_FFA007);
        EMPTY_COLOR = getContext().getResources().getColor(R.color.color_DE0505);
    }

    /**
     * The value is stored unclamped; invalidate makes onDraw choose the color and sweep from it.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // When the view is wider than tall, two stroke widths are taken off the height. Otherwise two stroke widths
        // are taken off the width. For example, width 200, height 300 and stroke 20 give 160 here
        // and a radius of 80.
        radius = getWidth() > getHeight() ? (getHeight() - STROKE_WIDTH * 2) : (getWidth() - STROKE_WIDTH * 2);
        radius = radius / 2f;
        // Square bounds centered in the view with side 2 * radius, so the arc lies on the
        // background circle; a 200 by 300 view with radius 80 gives (20, 70, 180, 230).
        rect.set(getWidth() / 2f - radius, getHeight() / 2f - radius,
                getWidth() / 2f + radius, getHeight() / 2f + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paintBg.setColor(CIRCLE_BG);

        // Checked from the top down: 100 or more gives EMPTY_COLOR, 60 up to 100 gives WARN_COLOR,
        // 0 up to 60 gives NORMAL_COLOR, and a negative value gives the background color; 75 picks
        // WARN_COLOR.
        if (progress >= 100) {
            mPaint.setColor(EMPTY_COLOR);
        } else if (progress >= 60) {
            mPaint.setColor(WARN_COLOR);
        } else if (progress >= 0) {
            mPaint.setColor(NORMAL_COLOR);
        } else {
            mPaint.setColor(CIRCLE_BG);
        }
        //画背景圆
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paintBg);
        // Starting at -90 puts the start at 12 o'clock, and a positive sweep runs clockwise;
        // progress 60 sweeps 216 degrees.
        canvas.drawArc(rect, -90, 360 * progress / max, false, mPaint);
    }

    public int getCurrentColor() {
        return mPaint.getColor();
    }

    /**
     * the state of watch state
     * @return 0=normal，1=low ，2=error
     */
    public int getColorState(){
        // EMPTY_COLOR is tested first; every color other than these two, including the background
        // color used for negative progress, returns 0.
        if (mPaint.getColor() == EMPTY_COLOR) {
            return 2;
        } else if(mPaint.getColor() == WARN_COLOR){
            return 1;
        }else {
            return 0;
        }
    }

}
