/*
 * Maps data values to pixel coordinates inside a plot rectangle, with one Axis per direction built
 * from its first and last tick. A value is projected (identity, or log2 for frequency), offset
 * from the projected minimum and scaled so the tick range fills the bounds. The distance is then
 * measured from the start or the end of the bounds, depending on whether the ticks descend and
 * whether the screen axis is flipped. The x axis is logarithmic and runs left to right; the y axis
 * is linear and marked inverted.
 */
package io.mimi.sdk.testflow.results.audiogram

import android.graphics.RectF
import io.mimi.sdk.core.model.tests.MimiTestResults
import kotlin.math.log2

class PlotBoundsTransformer private constructor(
        private val xAxis: Axis,
        private val yAxis: Axis) {
    private open class Axis(minValue: Float, maxValue: Float,
                    val invertedValues: Boolean,
                    val boundsStart: Float, val boundsEnd: Float,
                    val invertedBounds: Boolean) {
        /**
         * project is open and runs here during construction, so an override must not rely on state
         * a subclass initializes.
         */
        private val minValueProjected = project(minValue)
        private val scale = (boundsEnd - boundsStart) /
                (project(maxValue) - project(minValue))

        open fun project(value: Float): Float =
                value
        fun map(value: Number): Float =
                map(value.toFloat())

        fun map(value: Float): Float {
            val delta = (project(value) - minValueProjected) * scale
            // With ticks 90..-10 and invertedBounds true, the xor is false. Bounds top 0 and
            // bottom 500 give scale 5, so threshold 0 maps to 0 + (0 - -10) * 5 = 50.
            return if (invertedBounds xor invertedValues) {
                 boundsEnd - delta
            } else {
                boundsStart + delta
            }
        }

        companion object {
            fun of(
                    ticks: List<Tick>,
                    boundsStart: Float, boundsEnd: Float,
                    invertedAxis: Boolean): Axis {
                // first() and last() throw on an empty list. Descending ticks are swapped so
                // minValue is the smaller end, and invertedValues keeps the direction.
                val min = ticks.first().position
                val max = ticks.last().position
                val invertedValues = min > max
                val adjustedMin = if (invertedValues) max else min
                val adjustedMax = if (invertedValues) min else max
                return Axis(adjustedMin, adjustedMax, invertedValues, boundsStart, boundsEnd, invertedAxis)
            }
        }
    }

    private class LogScaleAxis(minValue: Float, maxValue: Float,
                       invertedValues: Boolean,
                       boundsStart: Float, boundsEnd: Float,
                       invertedAxis: Boolean) :
            Axis(minValue, maxValue, invertedValues,
                    boundsStart, boundsEnd, invertedAxis) {
        /**
         * Non-positive values project to 0, the same as log2(1). For bounds 0..500 with ticks
         * 250..8000, a frequency of 1000 lands at (log2 1000 - log2 250) * 100 = 200.
         */
        override fun project(value: Float): Float =
            if (value <= 0) 0f else log2(value)

        companion object {
            fun of(
                    ticks: List<Tick>,
                    boundsStart: Float, boundsEnd: Float,
                    invertedAxis: Boolean): Axis {
                val min = ticks.first().position
                val max = ticks.last().position
                val invertedValues = min > max
                val adjustedMin = if (invertedValues) max else min
                val adjustedMax = if (invertedValues) min else max
                return LogScaleAxis(adjustedMin, adjustedMax, invertedValues, boundsStart, boundsEnd, invertedAxis)
            }
        }
    }

    companion object {
        internal fun of(plotBounds: RectF, xTicks: List<Tick>, yTicks: List<Tick>) : PlotBoundsTransformer {
           val xAxis = LogScaleAxis.of(xTicks, plotBounds.left, plotBounds.right, false)
            val yAxis = Axis.of(yTicks, plotBounds.top, plotBounds.bottom, invertedAxis = true)
            return PlotBoundsTransformer(xAxis, yAxis)
        }
    }

    internal fun mapDataPoint(point: MimiTestResults.PTTDataPoint) =
        xAxis.map(point.frequency) to yAxis.map(point.threshold)

    internal fun mapDataPoint(point: MimiTestResults.MTDataPoint) =
        xAxis.map(point.frequency) to yAxis.map(point.level)

    internal fun mapX(x: Number): Float =
        xAxis.map(x)

    internal fun mapY(y: Number): Float =
        yAxis.map(y)
}
