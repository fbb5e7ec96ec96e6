package com.garvolin.contect233621.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * SeekBar turned upright: the minimum at the bottom, the maximum at the top. Tells a touch
 * listener when a drag starts and ends.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    public interface OnSeekBarTouchListener {
        void isTouching(boolean isTouching);
    }

    private OnSeekBarTouchListener onSeekBarTouchListener;
    private OnSeekBarChangeListener onSeekBarChangeListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSeekBarTouchListener(OnSeekBarTouchListener listener) {
        this.onSeekBarTouchListener = listener;
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        // Kept so onTouchEvent can call start and stop tracking itself.
        this.onSeekBarChangeListener = listener;
        super.setOnSeekBarChangeListener(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Width and height are swapped so the base SeekBar lays out its track along the tall side.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured as a horizontal bar with the specs swapped, then the result swapped back to
        // stand upright.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 and shifting by the height puts the minimum at the bottom and the
        // maximum at the top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // the thumb is placed for the swapped size
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar takes no touches, so they go on to other views.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over a vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (onSeekBarTouchListener != null) {
                    onSeekBarTouchListener.isTouching(true);
                }
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onStartTrackingTouch(this);
                }
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift or cancel point is applied too, so the last position counts.
                trackTouch(event);
                getParent().requestDisallowInterceptTouchEvent(false);
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onStopTrackingTouch(this);
                }
                if (onSeekBarTouchListener != null) {
                    onSeekBarTouchListener.isTouching(false);
                }
                break;
            default:
                break;
        }
        // Every event is consumed so the bar keeps getting the rest of the gesture.
        return true;
    }

    private void trackTouch(MotionEvent event) {
        int available = getHeight() - getPaddingTop() - getPaddingBottom();
        // No track height yet, so the touch is ignored.
        if (available <= 0) {
            return;
        }
        // Measured up from the bottom padding and clamped to 0..1: height 200, no padding, y 50
        // gives 0.75, which is progress 23 of 30.
        float fromBottom = getHeight() - getPaddingBottom() - event.getY();
        float ratio = Math.max(0f, Math.min(1f, fromBottom / available));
        int progress = Math.round(ratio * getMax());
        // Unchanged progress is skipped to avoid extra listener calls and relayouts.
        if (progress != getProgress()) {
            // SeekBar tells the change listener itself
            setProgress(progress);
        }
    }
}
