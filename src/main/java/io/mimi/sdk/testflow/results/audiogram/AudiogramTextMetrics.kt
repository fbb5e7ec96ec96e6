package io.mimi.sdk.testflow.results.audiogram

import android.graphics.Paint
import android.graphics.Rect

// Function forms of the text-metric properties in AudiogramUtils.kt, as the plotters call them.

internal fun Rect.getTextWidth(): Float = textWidth

/**
 * These only delegate. Any change to how text is measured belongs in the properties, not here.
 */
internal fun Paint.FontMetrics.getHeightFromBaseline(): Float = heightFromBaseline

internal fun Paint.FontMetrics.getDepthFromBaseline(): Float = depthFromBaseline

/** Dp (or sp) to pixels as a Float, for Paint sizes. */
internal val Int.pxFloat: Float
    get() = this * android.content.res.Resources.getSystem().displayMetrics.density
