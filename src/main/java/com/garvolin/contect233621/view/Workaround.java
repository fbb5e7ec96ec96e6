package com.garvolin.contect233621.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps a full-screen activity's content above the soft keyboard: the content's first child is
 * resized to the visible part of the window whenever that changes (adjustResize is ignored for
 * full-screen windows).
 */
public class Workaround {
    private final View child;
    private int previousHeight;

    private Workaround(View content) {
        child = ((ViewGroup) content).getChildAt(0);
        // The listener is never removed; it runs on every global layout of the child's tree.
        child.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    /** content: the activity's android.R.id.content. */
    public static void assistActivity(View content) {
        // Content that is not a ViewGroup or has no children is left alone.
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            new Workaround(content);
        }
    }

    private void resize() {
        Rect visible = new Rect();
        child.getWindowVisibleDisplayFrame(visible);
        // The visible frame's bottom is the top of the keyboard when it is showing.
        int height = visible.bottom;
        // Skips layouts where the visible height has not changed, so requestLayout does not
        // repeat.
        if (height == previousHeight) {
            return;
        }
        int full = child.getRootView().getHeight();
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // Keyboard shown when more than a quarter of the screen is covered.
        params.height = full - height > full / 4 ? height : FrameLayout.LayoutParams.MATCH_PARENT;
        child.requestLayout();
        previousHeight = height;
    }
}
