/*
 * Draws a circular progress ring and animates it. Layout fixes a square bounding box centred in
 * the view. start() and stop() drive ValueAnimators that write the shared progress field and
 * invalidate the view. onDraw turns progress into a sweep angle against maxBar, starting at twelve
 * o'clock. setWrong() lays a full grey ring over the arc until the next start().
 */
package com.garvolin.contect233621.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.garvolin.contect233621.R;
import com.garvolin.library.util.DpUtil;

public class CircleProgressbar extends View {
    private Paint mPaint;
    private float radius;
    private int STROKE_WIDTH;
    /**
     * Field initialisers run after super(context), so getContext() is already set when these
     * colours are read from resources.
     */
    private int COLOR_GREEN = this.getContext().getResources().getColor(R.color.color_main);
    private int COLOR_TRANS = this.getContext().getResources().getColor(R.color.color_CAC5C4);
    private int COLOR_WRONG = 0xFFACACAC;
    private RectF rect;
    private float progress;
    private ValueAnimator anim;
    private float maxBar;
    private int duration;
    private boolean isWrong;

    /**
     * Each constructor sets the same defaults, a 5000 ms run, a maximum of 1 and no progress, and
     * then init() sizes the stroke.
     */
    public CircleProgressbar(Context context) {
        super(context);
        this.rect = new RectF();
        this.progress = 0.0F;
        this.anim = null;
        this.radius = 0.0F;
        this.mPaint = new Paint();
        this.maxBar = 1.0F;
        this.duration = 5000;
        this.isWrong = false;
        this.init();
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.rect = new RectF();
        this.progress = 0.0F;
        this.anim = null;
        this.radius = 0.0F;
        this.mPaint = new Paint();
        this.maxBar = 1.0F;
        this.duration = 5000;
        this.isWrong = false;
        this.init();
    }

    public CircleProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.rect = new RectF();
        this.progress = 0.0F;
        this.anim = null;
        this.radius = 0.0F;
        this.mPaint = new Paint();
        this.maxBar = 1.0F;
        this.duration = 5000;
        this.isWrong = false;
        this.init();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    private void init() {
        // The stroke width is 10 dp converted to pixels; onLayout subtracts it so the stroke,
        // drawn centred on the radius, stays inside the view.
        this.STROKE_WIDTH = DpUtil.dp2px(this.getContext(), 10.0F);
        this.mPaint.setAntiAlias(true);
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setStrokeWidth((float)this.STROKE_WIDTH);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example: a 200x100 view with a 30 px stroke gives radius (100-30)/2 = 35 and a rect from
        // (65,15) to (135,85), so the outer stroke edge just reaches the view's top and bottom.
        this.radius = (float)((this.getWidth() > this.getHeight() ? this.getHeight() : this.getWidth()) - this.STROKE_WIDTH) / 2.0F;
        this.rect.set((float)this.getWidth() / 2.0F - this.radius, (float)this.getHeight() / 2.0F - this.radius, (float)this.getWidth() / 2.0F + this.radius, (float)this.getHeight() / 2.0F + this.radius);
    }

    public void setWrong() {
        this.isWrong = true;
        this.invalidate();
    }

    /**
     * Clears the grey overlay and runs progress linearly from 0 to maxBar over duration ms, so
     * setDuration and setMax must come before this call to affect the run.
     */
    public void start() {
        this.isWrong = false;
        this.anim = ValueAnimator.ofFloat(new float[]{0.0F, this.maxBar});
        this.anim.setDuration((long)this.duration);
        this.anim.setInterpolator(new LinearInterpolator());
        this.anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                CircleProgressbar.this.progress = (Float)CircleProgressbar.this.anim.getAnimatedValue();
                CircleProgressbar.this.invalidate();
            }
        });
        this.anim.start();
    }

    public void stop() {
        // Stops only while the ring is short of a full turn, and reads 1.0 as full, not maxBar. If
        // start() was never called, anim is null here and there is nothing to cancel.
        if (this.progress < 1.0F) {
            if (this.anim != null) {
                this.anim.cancel();
            }
            // Finishes the ring quickly, running from the current value to maxBar in 300 ms; a
            // ring at 0.4 of 1 fills the remaining 0.6 in that time.
            ValueAnimator stopAnim = ValueAnimator.ofFloat(new float[]{this.progress, this.maxBar});
            stopAnim.setDuration(300L);
            stopAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    CircleProgressbar.this.progress = (Float)stopAnim.getAnimatedValue();
                    CircleProgressbar.this.invalidate();
                }
            });
            stopAnim.start();
        }
    }

    public void reset() {
        // If start() has never been called, anim is still null and there is nothing to cancel.
        if (this.anim != null) {
            this.anim.cancel();
        }
        this.progress = 0.0F;
        this.invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        this.invalidate();
    }

    /**
     * Takes effect only on the next draw, since nothing is invalidated here; progress values are
     * read relative to it.
     */
    public void setMax(float max) {
        this.maxBar = max;
    }

    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The pale full ring is drawn only once there is progress, so an idle ring at 0 shows
        // nothing.
        if (this.progress > 0.0F) {
            this.mPaint.setColor(this.COLOR_TRANS);
            canvas.drawCircle((float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F, this.radius, this.mPaint);
        }

        this.mPaint.setColor(this.COLOR_GREEN);
        // The sweep is progress as a share of maxBar in degrees, clockwise from the top: progress
        // 25 with max 100 gives 90 degrees.
        canvas.drawArc(this.rect, -90.0F, this.progress * 360.0F / this.maxBar, false, this.mPaint);
        // Drawn last with the same radius and stroke, so the grey ring hides both layers beneath
        // it.
        if (this.isWrong) {
            this.mPaint.setColor(this.COLOR_WRONG);
            canvas.drawCircle((float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F, this.radius, this.mPaint);
        }

    }
}
