/*
 * Extends the platform NumberPicker so that it never wraps around and blocks focus from its child
 * views. It tints the selection divider with a theme color and gives each TextView child a theme
 * text appearance. All four constructors repeat the same three setup steps after calling super.
 * Text styling happens in addView, so it is applied to every TextView at the moment that child is
 * attached.
 */
package io.mimi.sdk.ux.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.annotation.AttrRes
import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.util.colorForAttribute

class StyledNumberPicker : NumberPicker {

    constructor(context: Context) : super(context) {
        wrapSelectorWheel = false
        // Blocking descendant focus keeps the picker's inner text child from taking focus, so
        // values are chosen by scrolling rather than by typing.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        styleNumberPicker(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        wrapSelectorWheel = false
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        styleNumberPicker(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        wrapSelectorWheel = false
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        styleNumberPicker(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        wrapSelectorWheel = false
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        styleNumberPicker(context)
    }

    /**
     * Only TextView children get the theme text appearance, and they get it before being attached;
     * any other child is added unchanged.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        (child as? TextView)?.let { textView ->
            UiUtils.setTextAppearanceFromAttribute(textView, textStyleAttr)
        }
        super.addView(child, index, params)
    }

    // Tints the private selection divider through reflection; any failure leaves the default look.
    private fun styleNumberPicker(context: Context) {
        try {
            // first throws if no field has this name, and a null value makes the cast below throw;
            // the catch absorbs both cases.
            val selectionDividerField = NumberPicker::class.java.declaredFields.first {
                it.name == "mSelectionDivider"
            }.apply {
                isAccessible = true
            }
            val selectionDivider = selectionDividerField.get(this) as Drawable
            val tintColor: Int = colorForAttribute(context, dividerColorAttr)
            selectionDivider.setTint(tintColor)
            selectionDividerField.set(this, selectionDivider)
        } catch (ex: Exception) {
        }
    }

    /**
     * Both attributes are resolved against the theme of the picker's context when used, so the
     * look follows the theme.
     */
    companion object {
        @AttrRes
        private val dividerColorAttr = R.attr.mimiTertiaryTintColorNormal

        @AttrRes
        private val textStyleAttr = R.attr.mimiTextAppearanceCompactBodyHighlighted
    }
}
