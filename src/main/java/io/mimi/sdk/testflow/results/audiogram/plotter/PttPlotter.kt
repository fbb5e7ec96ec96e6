package io.mimi.sdk.testflow.results.audiogram.plotter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.testflow.results.audiogram.PlotBoundsTransformer
import io.mimi.sdk.testflow.results.audiogram.Plottable

/**
 * Plots one ear's audiogram: the thresholds joined by a line in frequency order, a dot per
 * threshold, and the ear's label next to the first (lowest-frequency) point.
 */
internal class PttPlotter(
    private val transformer: PlotBoundsTransformer,
    private val data: List<MimiTestResults.PTTDataPoint>,
    private val label: String,
    private val style: EarPlotStyle
) : Plottable {

    override fun plot(canvas: Canvas) {
        // Sorted so the line runs from lowest to highest frequency, whatever order the thresholds
        // arrive in.
        val points = data.sortedBy { it.frequency }
            .map { transformer.mapX(it.frequency.toFloat()) to transformer.mapY(it.threshold.toFloat()) }
        // With no thresholds nothing is drawn, and this also guards points.first() below.
        if (points.isEmpty()) return

        // A copy, so setting the stroke style leaves the shared style.linePaint untouched.
        val linePaint = Paint(style.linePaint).apply { this.style = Paint.Style.STROKE }
        val path = Path()
        points.forEachIndexed { i, (x, y) -> if (i == 0) path.moveTo(x, y) else path.lineTo(x, y) }
        canvas.drawPath(path, linePaint)

        val dotPaint = Paint(style.linePaint).apply { this.style = Paint.Style.FILL }
        points.forEach { (x, y) -> canvas.drawCircle(x, y, style.pointRadiusPx, dotPaint) }

        val (firstX, firstY) = points.first()
        // The first point gets a larger dot, which anchors the ear label.
        canvas.drawCircle(firstX, firstY, style.labelPointRadiusPx, dotPaint)
        val labelWidth = style.labelPaint.measureText(label)
        // The label is centred on the point horizontally, with its baseline 1.5 dot radii above
        // it: with a 6 px radius, 9 px up.
        canvas.drawText(label, firstX - labelWidth / 2, firstY - style.labelPointRadiusPx * 1.5f, style.labelPaint)
    }
}
