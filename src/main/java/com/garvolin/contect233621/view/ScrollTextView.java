/*
 * A single-line text view that scrolls its text as a marquee without end. It reports itself as
 * always focused, so the marquee runs without real focus.
 */
package com.garvolin.contect233621.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自动滚动显示文本
 */
public class ScrollTextView extends AppCompatTextView {
    public ScrollTextView(Context context) {
        this(context,null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
    }

    @Override
    public boolean isFocused() {
        // Marquee scrolling in TextView needs focus, so returning true keeps the text moving.
        return true;
    }
}
