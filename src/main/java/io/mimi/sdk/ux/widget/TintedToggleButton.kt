/*
 * A toggle button whose text and compound drawables share one color list for the checked and
 * unchecked states. Colors come from the colorOn/colorOff styled attributes and fall back to theme
 * colors when those are unset. Each compound-drawable setter tints again after setting, so
 * drawables added later match the text color.
 */
package io.mimi.sdk.ux.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.core.graphics.drawable.DrawableCompat
import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.util.colorForAttribute

class TintedToggleButton : AppCompatToggleButton {
    constructor(context: Context) : this(context, null)
    /**
     * When no style is given, the platform's toggle-button style attribute is used.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.buttonStyleToggle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr) {
        with(
            context.obtainStyledAttributes(
                attrs, R.styleable.TintedToggleButton, defStyleAttr, defStyleRes
            )
        ) {
            // Zero stands for "unset", so an attribute set explicitly to fully transparent (0) is
            // also replaced by the theme fallback.
            val checkedColor = getColor(R.styleable.TintedToggleButton_colorOn, 0)
            val uncheckedColor = getColor(R.styleable.TintedToggleButton_colorOff, 0)
            // Both values are read before recycle, because the typed array must not be used
            // afterward.
            recycle()

            val colorOn = if (checkedColor == 0)
                colorForAttribute(context, R.attr.mimiForegroundColorNormal)
            else checkedColor

            val colorOff = if (uncheckedColor == 0)
                colorForAttribute(context, R.attr.mimiTertiaryTintColorNormal)
            else uncheckedColor

            // ColorStateList picks the first matching entry. Every state is either checked or not
            // checked, so one of these two always applies.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            )
            val colors = intArrayOf(colorOn, colorOff)
            val buttonStates = ColorStateList(states, colors)
            setTextColor(buttonStates)
            // This tints drawables that already exist at this point, such as ones set from XML
            // attributes.
            applyTextTintToDrawables()
        }
    }

    override fun setCompoundDrawables(
        left: Drawable?,
        top: Drawable?,
        right: Drawable?,
        bottom: Drawable?
    ) {
        super.setCompoundDrawables(left, top, right, bottom)
        applyTextTintToDrawables()
    }

    override fun setCompoundDrawablesRelative(
        start: Drawable?,
        top: Drawable?,
        end: Drawable?,
        bottom: Drawable?
    ) {
        super.setCompoundDrawablesRelative(start, top, end, bottom)
        applyTextTintToDrawables()
    }

    /**
     * Both the absolute and the relative arrays are tinted because drawables can arrive through
     * either setter. A later setTextColor call does not re-tint drawables until the next setter
     * call.
     */
    private fun applyTextTintToDrawables() {
        compoundDrawables.filterNotNull().forEach {
            DrawableCompat.setTintList(it, textColors)
        }

        compoundDrawablesRelative.filterNotNull().forEach {
            DrawableCompat.setTintList(it, textColors)
        }
    }
}
