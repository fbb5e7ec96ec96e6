/*
 * Resolves theme attributes to colors and resource ids, converts between pixels and
 * density-independent units, shows bottom sheets at full height and formats dates.
 */
package io.mimi.sdk.ux.util

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.TypedValue
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import io.mimi.sdk.ux.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun Context.colorForAttribute(attr: Int): Int {
    return valForAttr(attr) { ta, i -> ta.getColor(i, 0) }
}

internal fun Context.resourceIdForAttribute(attr: Int): Int {
    return valForAttr(attr) { ta, i -> ta.getResourceId(i, 0) }
}

/**
 * Reads one attribute from the context's theme into a one-entry TypedArray, so the value sits at
 * index 0; the array is recycled after block returns, and missing attributes fall back to the
 * callers' default of 0.
 */
private fun <T> Context.valForAttr(attr: Int, block: (TypedArray, Int) -> T): T {
    return obtainStyledAttributes(TypedValue().data, intArrayOf(attr)).let { ta ->
        block(ta, 0).also { ta.recycle() }
    }
}

fun BottomSheetDialog.makeContentFullyDisplayed() {
    // Once shown, peek height is set to the sheet's full height so its whole content is visible
    // without dragging.
    setOnShowListener {
        findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { bottomSheetInternal ->
            BottomSheetBehavior.from(bottomSheetInternal)?.also { behavior ->
                behavior.peekHeight = bottomSheetInternal.height
                bottomSheetInternal.requestLayout()
            }
        }
    }
}

val Context.screenWidthDp: Int
    get() = (resources.displayMetrics.widthPixels.toFloat() / resources.displayMetrics.density).toInt()

internal val Int.dp: Int
    get() {
        // Uses system display metrics rather than a context's; 300 px at density 3 gives 100,
        // truncated toward zero.
        val metrics = Resources.getSystem().displayMetrics
        return (this / metrics.density).toInt()
    }

internal val Int.px: Int
    get() {
        val metrics = Resources.getSystem().displayMetrics
        // E.g. 100 at density 2.625 gives 262.5, truncated to 262 px.
        return (this * metrics.density).toInt()
    }

/**
 * Formats a date to "dd.MM.yyyy".
 */
internal fun Date.formatDefaultDate(): String {
    // A new formatter per call, using the device's default locale.
    return SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(this)
}
