/*
 * Writes text labels along the y axis. The transformer converts each label's data position to a
 * canvas y, and the text is right-aligned to plotWithTickLabelsBounds. Each label is measured into
 * shared scratch Rect and FontMetrics objects before it is drawn.
 */
package io.mimi.sdk.testflow.results.audiogram.plotter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import io.mimi.sdk.testflow.results.audiogram.FieldLabel
import io.mimi.sdk.testflow.results.audiogram.PlotBoundsTransformer
import io.mimi.sdk.testflow.results.audiogram.Plottable
import io.mimi.sdk.testflow.results.audiogram.getHeightFromBaseline
import io.mimi.sdk.testflow.results.audiogram.getTextWidth

/**
 * Plots labels on y axis using the given style.
 */
internal class FieldLabelPlotter(
    private val transformer: PlotBoundsTransformer,
    private val plotWithTickLabelsBounds: RectF,
    private val fieldLabels: List<FieldLabel>,
    private val style: Style,
) : Plottable {

    private val textBounds = Rect()
    private val fontMetrics = Paint.FontMetrics()

    override fun plot(canvas: Canvas) {
        fieldLabels.forEach { label ->
            style.fieldLabelPaint.getTextBounds(label.text, 0, label.text.length, textBounds)
            style.fieldLabelPaint.getFontMetrics(fontMetrics)

            val x: Float
            val y: Float

            // TOP puts the baseline labelSpacingPx above the mapped line, so the glyphs sit over
            // it. BOTTOM adds the spacing plus the font's height-from-baseline value, so the glyph
            // tops start below the line. Example: mapped y 200, spacing 4 and height value 12 give
            // y 196 for TOP and 216 for BOTTOM.
            when (label.align) {
                FieldLabel.Align.TOP -> {
                    x = plotWithTickLabelsBounds.right - textBounds.getTextWidth()
                    y = transformer.mapY(label.position) - style.labelSpacingPx
                }

                FieldLabel.Align.BOTTOM -> {
                    x = plotWithTickLabelsBounds.right - textBounds.getTextWidth()
                    y = transformer.mapY(label.position) + style.labelSpacingPx + fontMetrics.getHeightFromBaseline()
                }
            }

            canvas.drawText(label.text, x, y, style.fieldLabelPaint)
        }
    }

    data class Style(
        val fieldLabelPaint: Paint,
        val labelSpacingPx: Float,
    )
}
