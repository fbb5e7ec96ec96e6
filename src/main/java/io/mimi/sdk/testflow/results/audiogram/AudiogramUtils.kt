/*
 * Resolves theme font attributes to Typefaces, falling back to defaults, and supplies small text
 * measurements used when placing labels on the audiogram.
 */
package io.mimi.sdk.testflow.results.audiogram

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.TypedValue

import androidx.core.content.res.ResourcesCompat

// Themes

fun Context.getThemeFonts(attrs: IntArray): Array<Typeface> {
    // The TypedArray must be recycled after use. The also block recycles it only once every entry
    // has been read.
    val typedArray = obtainStyledAttributes(attrs)
    val typedValue = TypedValue()
    // The result has exactly one Typeface per requested attribute, in the same order. For example,
    // two attrs give [regular, medium].
    return Array(attrs.size) {
        // An attribute with no value skips both lookups and falls back to Typeface.DEFAULT. A
        // value that yields no font by resource or by name also ends at Typeface.DEFAULT.
        val hasValue = typedArray.getValue(it, typedValue)
        (if (hasValue) getFontFromTypedValueResource(typedValue) ?: getFontFromTypedValueString(typedValue) else null)
            ?: Typeface.DEFAULT
    }.also { typedArray.recycle() }
}

@SuppressLint("Range")
private fun Context.getFontFromTypedValueResource(typedValue: TypedValue): Typeface? {
    // A resourceId of 0 means the value does not refer to a resource. A missing font resource
    // returns null, so the caller then tries the string form.
    return if (typedValue.resourceId != 0) try {
        ResourcesCompat.getFont(this, typedValue.resourceId)
    } catch (ignored: Resources.NotFoundException) {
        null
    } else null
}

private fun getFontFromTypedValueString(typedValue: TypedValue): Typeface? {
    // Only a non-empty string value is treated as a font family name. Every other value type gives
    // null.
    return if (typedValue.type == TypedValue.TYPE_STRING && typedValue.string.isNotEmpty()) {
        Typeface.create(typedValue.string.toString(), Typeface.NORMAL)
    } else null
}

// Drawing

val Rect.textWidth get() = width() + paddingSinkForTextDrawing.toFloat()

/**
 * FontMetrics.top is negative above the baseline, so it is negated to give a positive height.
 */
val Paint.FontMetrics.heightFromBaseline get() = -top

/**
 * bottom is already positive below the baseline, so it is returned as is.
 */
val Paint.FontMetrics.depthFromBaseline get() = bottom

/**
 * textWidth adds this to Rect.width(), so a measured text rect 40 wide gives 42f.
 */
private const val paddingSinkForTextDrawing = 2
