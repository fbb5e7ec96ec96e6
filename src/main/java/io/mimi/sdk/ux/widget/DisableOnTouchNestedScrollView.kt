package io.mimi.sdk.ux.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/** A NestedScrollView that ignores touches while the given condition says scrolling is off. */
class DisableOnTouchNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    /**
     * Called on every touch event, so the answer may change at any time without calling the setter
     * again.
     */
    private var scrollingEnabled: () -> Boolean = { true }

    fun setEnableScrolling(enabled: () -> Boolean) {
        scrollingEnabled = enabled
    }

    /**
     * When scrolling is off, both methods return false before the parent sees the event, so the
     * view neither intercepts nor scrolls.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = scrollingEnabled() && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = scrollingEnabled() && super.onTouchEvent(ev)
}
