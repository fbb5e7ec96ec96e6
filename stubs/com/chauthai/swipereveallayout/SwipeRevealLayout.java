// Stand-in for the SwipeRevealLayout library (com.chauthai.swipereveallayout), which is not on
// Maven Central. Same idea, kept small: the layout holds two children, the secondary (actions)
// view first and the main view second, on top. Dragging the main view to the left reveals the
// secondary view; on release it settles open or closed, whichever is nearer.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {

    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    private final int touchSlop;
    private SwipeListener listener;
    private float downX;
    private float startTranslation;
    private boolean dragging;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener listener) {
        this.listener = listener;
    }

    public boolean isClosed() {
        View main = mainView();
        return main == null || main.getTranslationX() == 0f;
    }

    public void open(boolean animation) {
        moveTo(-revealWidth(), animation);
    }

    public void close(boolean animation) {
        moveTo(0f, animation);
    }

    private View mainView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private float revealWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0f;
    }

    private void moveTo(float x, boolean animation) {
        View main = mainView();
        if (main == null) return;
        Runnable done = () -> report(main.getTranslationX());
        if (animation) {
            main.animate().translationX(x).setDuration(200).withEndAction(done).start();
        } else {
            main.animate().cancel();
            main.setTranslationX(x);
            done.run();
        }
    }

    private void report(float x) {
        if (listener == null) return;
        float width = revealWidth();
        if (x == 0f) listener.onClosed(this);
        else if (width > 0 && x == -width) listener.onOpened(this);
        else listener.onSlide(this, width > 0 ? -x / width : 0f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                View main = mainView();
                startTranslation = main == null ? 0f : main.getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) dragging = true;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View main = mainView();
        if (main == null) return super.onTouchEvent(ev);
        float width = revealWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = Math.max(-width, Math.min(0f, startTranslation + ev.getX() - downX));
                main.setTranslationX(x);
                report(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (main.getTranslationX() < -width / 2) open(true);
                else close(true);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
