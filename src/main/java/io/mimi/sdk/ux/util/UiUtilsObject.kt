package io.mimi.sdk.ux.util

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.widget.TextViewCompat
import com.google.android.material.snackbar.Snackbar
import io.mimi.sdk.ux.R
import java.util.regex.Pattern

/**
 * View helpers shared by the SDK's screens, each in extension form (`view.onTap {}` inside
 * `with(UiUtils)`) and in plain form (`UiUtils.onTap(view) {}`).
 */
object UiUtils {

    /** At least one upper-case letter and at least one digit. */
    val UPPER_CASE_AND_DIGIT: Pattern = Pattern.compile("^(?=.*[A-Z])(?=.*[0-9]).+$")

    /**
     * Shared by every onTap without its own throttler, so taps on two different views within 500
     * ms drop the second one.
     */
    private val defaultThrottler = Throttler()

    /** Click handling that drops taps arriving faster than the throttler allows (double taps). */
    fun View.onTap(throttler: Throttler, block: () -> Any?) {
        // Replaces any click listener already set. The block's result is ignored.
        setOnClickListener { throttler { block() } }
    }

    fun View.onTap(block: () -> Any?) = onTap(defaultThrottler, block)

    /**
     * A distinct JVM name, since this and the extension form would both compile to onTap(View,
     * Function0).
     */
    @JvmName("onTapView")
    fun onTap(v: View, block: () -> Any?) = v.onTap(defaultThrottler, block)

    @JvmName("onTapViewThrottled")
    fun onTap(v: View, throttler: Throttler, block: () -> Any?) = v.onTap(throttler, block)

    /** Plain click handling, every click counts. */
    fun View.onClick(block: () -> Any?) {
        // Not throttled, so a double tap runs the block twice.
        setOnClickListener { block() }
    }

    @JvmName("onClickView")
    fun onClick(v: View, block: () -> Any?) = v.onClick(block)

    fun View.setGone(gone: Boolean) {
        isGone = gone
    }

    @JvmName("setGoneView")
    fun setGone(v: View, gone: Boolean) = v.setGone(gone)

    fun View.setInvisible(invisible: Boolean) {
        isInvisible = invisible
    }

    @JvmName("setInvisibleView")
    fun setInvisible(v: View, invisible: Boolean) = v.setInvisible(invisible)

    /** Flashes the text in the error colour and back, to point at a wrong input. */
    fun TextView.animateTextErrorTransition() {
        val normal = currentTextColor
        val error = context.colorForAttribute(R.attr.mimiErrorColor)
        ValueAnimator.ofObject(ArgbEvaluator(), normal, error, normal).apply {
            // Total time for going to the error colour and back.
            duration = 600
            addUpdateListener { setTextColor(it.animatedValue as Int) }
            start()
        }
    }

    /** SDK look for a snackbar: rounded background in the SDK's foreground colour. */
    fun applyTheme(snackbar: Snackbar, cornerDp: Int = 8, forCard: Boolean = false) {
        val ctx = snackbar.view.context
        snackbar.view.background = GradientDrawable().apply {
            cornerRadius = cornerDp.px.toFloat()
            setColor(ctx.colorForAttribute(if (forCard) R.attr.mimiErrorColor else R.attr.mimiForegroundColorNormal))
        }
        snackbar.setTextColor(ctx.colorForAttribute(R.attr.mimiPrimaryBackgroundColor))
        snackbar.setActionTextColor(ctx.colorForAttribute(R.attr.mimiPrimaryTintColorNormal))
    }

    fun setTextAppearanceFromAttribute(textView: TextView, @AttrRes attr: Int) {
        val style = textView.context.resourceIdForAttribute(attr)
        // A style id of 0 is skipped, leaving the current text appearance.
        if (style != 0) TextViewCompat.setTextAppearance(textView, style)
    }
}
