/*
 * Draws the audiogram's gridlines and then its tick labels, so the labels are painted over the
 * lines. The transformer converts tick positions to canvas coordinates. Horizontal lines span the
 * full width of plotWithTickLabelsBounds. Vertical lines run from its top down to
 * plotBounds.bottom, which leaves room below for the x tick labels. Each Tick's highlight flags
 * choose between the normal and highlighted paints in Style, and x labels are measured into shared
 * scratch Rect and FontMetrics objects.
 */
package io.mimi.sdk.testflow.results.audiogram.plotter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import io.mimi.sdk.testflow.results.audiogram.PlotBoundsTransformer
import io.mimi.sdk.testflow.results.audiogram.Plottable
import io.mimi.sdk.testflow.results.audiogram.Tick
import io.mimi.sdk.testflow.results.audiogram.getHeightFromBaseline
import io.mimi.sdk.testflow.results.audiogram.getTextWidth

/**
 * Draws major gridlines as well as minor gridlines using the drawing style.
 */
internal class GridPlotter(
    private val transformer: PlotBoundsTransformer,
    /** Relative bounds of grid and tick labels */
    private val plotWithTickLabelsBounds: RectF,
    /** Relative bounds of grid */
    private val plotBounds: RectF,
    private val xTicks: List<Tick>,
    /** Labels of major and minor tick marks */
    private val yTicks: List<Tick>,
    private val style: Style,
) : Plottable {

    private val textBounds = Rect()
    private val fontMetrics = Paint.FontMetrics()

    override fun plot(canvas: Canvas) {
        plotGridLines(canvas)
        plotTickLabels(canvas)
    }

    /** Draws major and minor gridlines. */
    private fun plotGridLines(canvas: Canvas) {

        // Draw horizontal major and minor gridlines first
        yTicks.forEach { tick ->
            val relY = transformer.mapY(tick.position)
            canvas.drawLine(
                plotWithTickLabelsBounds.left,
                relY,
                plotWithTickLabelsBounds.right,
                relY,
                gridPaint(tick),
            )
        }

        // Draw vertical gridlines
        xTicks.forEach { tick ->
            val relX = transformer.mapX(tick.position)
            canvas.drawLine(
                relX,
                plotWithTickLabelsBounds.top,
                relX,
                plotBounds.bottom,
                gridPaint(tick),
            )
        }
    }

    /** Draw all ticks and the highlighted ticks, if applicable. */
    private fun plotTickLabels(canvas: Canvas) {

        // Draw ticks on y axis
        yTicks.forEach { tick ->
            val relY = transformer.mapY(tick.position)
            // Y labels sit just above their gridline at its left end, inset and raised by
            // labelSpacingPx. They are left-aligned at a fixed x, so they need no measurement.
            canvas.drawText(
                tick.label,
                plotWithTickLabelsBounds.left + style.labelSpacingPx,
                relY - style.labelSpacingPx,
                labelPaint(tick),
            )
        }

        // Draw ticks on x axis
        xTicks.forEach { tick ->
            val relX = transformer.mapX(tick.position)
            labelPaint(tick).also {
                it.getTextBounds(tick.label, 0, tick.label.length, textBounds)
                it.getFontMetrics(fontMetrics)
                // X labels are centred on their vertical line by shifting left by half the
                // measured width. They are placed below plotBounds.bottom by the spacing plus the
                // height-from-baseline value. Example: relX 100 and width 20 start the text at x
                // 90.
                canvas.drawText(
                    tick.label,
                    relX - textBounds.getTextWidth() / 2f,
                    plotBounds.bottom + style.labelSpacingPx + fontMetrics.getHeightFromBaseline(),
                    it,
                )
            }
        }
    }

    /**
     * Only a highlightLine of true picks the highlighted paint; any other value falls back to
     * gridPaint.
     */
    private fun gridPaint(tick: Tick) = when (tick.highlightLine) {
        true -> style.highlightedGridPaint
        else -> style.gridPaint
    }

    private fun labelPaint(tick: Tick) = when (tick.highlightLabel) {
        true -> style.highlightedTickLabelPaint
        else -> style.tickLabelPaint
    }

    data class Style(
        val gridPaint: Paint,
        val highlightedGridPaint: Paint,
        val tickLabelPaint: Paint,
        val highlightedTickLabelPaint: Paint,
        val labelSpacingPx: Float,
    )
}
