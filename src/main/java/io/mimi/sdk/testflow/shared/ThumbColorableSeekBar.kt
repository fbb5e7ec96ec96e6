/*
 * Extends SeekBar to tint its thumb from two XML color attributes and to install a fixed progress
 * drawable. It then makes each new drawable show the current progress.
 */
package io.mimi.sdk.testflow.shared

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.SeekBar
import io.mimi.sdk.testflow.R

/**
 * SeekBar which supports coloring a thumb drawable,
 * as well as specifying specific colors for when enabled or disabled.
 *
 * @attr ref R.styleable.ThumbColorableSeekBar_thumbEnabledColor
 * @attr ref R.styleable.ThumbColorableSeekBar_thumbDisabledColor
 */
open class ThumbColorableSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : SeekBar(context, attrs, defStyleAttr, defStyleRes) {
    init {
        if (attrs != null) {
            setThumbAttributeColors(attrs)
        }
        // Set after the thumb tint, so it replaces any progress drawable given in XML and goes
        // through the overriding setter below.
        progressDrawable = resources.getDrawable(R.drawable.seekbar_progress_drawable, context.theme)
    }

    private fun setThumbAttributeColors(attrs: AttributeSet) {
        val enabledIndex = R.styleable.ThumbColorableSeekBar_thumbEnabledColor
        val disabledIndex = R.styleable.ThumbColorableSeekBar_thumbDisabledColor
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.ThumbColorableSeekBar)
        // A default of 0 marks a missing attribute, so a fully transparent color is treated as not
        // set.
        val enabledColor = styledAttrs.getColor(enabledIndex, 0)
        val disabledColor = styledAttrs.getColor(disabledIndex, 0)
        styledAttrs.recycle()

        val states = mutableListOf<IntArray>()
        val colors = mutableListOf<Int>()
        if (enabledColor != 0) {
            states.add(intArrayOf(android.R.attr.state_enabled))
            colors.add(enabledColor)
        }
        if (disabledColor != 0) {
            // A negative state attribute matches when the view is disabled.
            states.add(intArrayOf(-android.R.attr.state_enabled))
            colors.add(disabledColor)
        }
        // With neither color set, the thumb keeps its existing tint.
        if (states.isNotEmpty()) {
            val colorList = ColorStateList(states.toTypedArray(), colors.toIntArray())
            thumbTintList = colorList
        }
    }

    override fun setProgressDrawable(d: Drawable?) {
        super.setProgressDrawable(d)

        val progress = progress

        // Stepping progress away and back makes it a real change, because setting the same value
        // again does nothing, so the new drawable gets updated. For example, 5 goes to 4 and then
        // back to 5.
        setProgress(progress - 1)
        setProgress(progress)
    }
}
