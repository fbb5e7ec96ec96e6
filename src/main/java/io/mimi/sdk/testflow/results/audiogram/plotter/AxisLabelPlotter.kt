/*
 * Draws the two axis titles of an audiogram onto a canvas: the x-axis label at the right and
 * bottom edges of viewBounds, and the y-axis label near the top-left, turned a quarter turn
 * counter-clockwise. Both labels share one paint from Style and one pair of scratch Rect and
 * FontMetrics objects, which each helper refills from the paint before it computes a position.
 */
package io.mimi.sdk.testflow.results.audiogram.plotter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import androidx.core.graphics.withRotation

import io.mimi.sdk.testflow.results.audiogram.Plottable
import io.mimi.sdk.testflow.results.audiogram.getDepthFromBaseline
import io.mimi.sdk.testflow.results.audiogram.getHeightFromBaseline
import io.mimi.sdk.testflow.results.audiogram.getTextWidth

/**
 * Plots axis labels of x & y axis using the given style.
 */
internal class AxisLabelPlotter(
    private val viewBounds: RectF,
    private val xAxisLabel: String,
    private val yAxisLabel: String,
    private val style: Style,
) : Plottable {

    private val textBounds = Rect()
    private val fontMetrics = Paint.FontMetrics()

    override fun plot(canvas: Canvas) {
        plotXAxisLabel(canvas)
        plotYAxisLabel(canvas)
    }

    private fun plotXAxisLabel(canvas: Canvas) {
        style.axisLabelPaint.getTextBounds(xAxisLabel, 0, xAxisLabel.length, textBounds)
        style.axisLabelPaint.getFontMetrics(fontMetrics)

        // Draw label for x axis in the bottom right corner
        val xAxisLabelX = viewBounds.right - textBounds.getTextWidth()
        val xAxisLabelY = viewBounds.bottom - fontMetrics.getDepthFromBaseline()
        canvas.drawText(xAxisLabel, xAxisLabelX, xAxisLabelY, style.axisLabelPaint)
    }

    private fun plotYAxisLabel(canvas: Canvas) {
        style.axisLabelPaint.getTextBounds(yAxisLabel, 0, yAxisLabel.length, textBounds)
        style.axisLabelPaint.getFontMetrics(fontMetrics)

        // Draw label for y axis in the top left corner
        val posX = 0 + fontMetrics.getHeightFromBaseline()
        val posY = viewBounds.top + textBounds.getTextWidth()

        // Rotating by -90 degrees about the draw point makes the text run upward from posY, so
        // adding the measured width to viewBounds.top brings the end of the text up to that top.
        // The glyphs extend left of posX, which the height-from-baseline offset keeps clear of x
        // 0; withRotation restores the canvas afterwards.
        canvas.withRotation(degrees = -90f, pivotX = posX, pivotY = posY) {
            drawText(yAxisLabel, posX, posY, style.axisLabelPaint)
        }
    }

    data class Style(
        val axisLabelPaint: Paint,
    )
}
