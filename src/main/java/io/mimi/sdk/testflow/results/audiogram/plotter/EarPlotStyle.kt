/*
 * Paints and pixel radii for drawing one ear's curve and labels.
 */
package io.mimi.sdk.testflow.results.audiogram.plotter

import android.graphics.Paint

data class EarPlotStyle(
    val linePaint: Paint,
    val labelPaint: Paint,
    val pointRadiusPx: Float,
    val labelPointRadiusPx: Float,
)
