/*
 * An abstract audiogram ViewGroup that stacks three full-size ImageViews, each showing a
 * PlotDrawable: the base grid and labels, the right ear, and the left ear. Subclasses supply
 * ticks, field labels, axis labels and one Plottable per ear. On each changed layout the view
 * computes nested bounds, builds a PlotBoundsTransformer from the plot rectangle and the ticks,
 * and rebuilds all three plottables. The transformer stays null until that first layout, so an ear
 * plot requested earlier comes out null. Paints and styles are built once from theme attributes,
 * and toggling an ear's active flag only changes its image view's alpha.
 */
package io.mimi.sdk.testflow.results.audiogram

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.children

import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.results.audiogram.Defaults.activeEarGraphOpacity
import io.mimi.sdk.testflow.results.audiogram.Defaults.axisLabelPaddingDp
import io.mimi.sdk.testflow.results.audiogram.Defaults.axisLabelSizeSp
import io.mimi.sdk.testflow.results.audiogram.Defaults.earLabelPointRadiusDp
import io.mimi.sdk.testflow.results.audiogram.Defaults.earLabelSizeSp
import io.mimi.sdk.testflow.results.audiogram.Defaults.gridHighlightStrokeWidthDp
import io.mimi.sdk.testflow.results.audiogram.Defaults.gridLabelSizeSp
import io.mimi.sdk.testflow.results.audiogram.Defaults.gridStrokeWidthDp
import io.mimi.sdk.testflow.results.audiogram.Defaults.inactiveEarGraphOpacity
import io.mimi.sdk.testflow.results.audiogram.Defaults.labelSpacingSp
import io.mimi.sdk.testflow.results.audiogram.Defaults.lineStrokeWidthDp
import io.mimi.sdk.testflow.results.audiogram.Defaults.plotPaddingBottomDp
import io.mimi.sdk.testflow.results.audiogram.Defaults.plotPaddingLeftDp
import io.mimi.sdk.testflow.results.audiogram.Defaults.plotPaddingRightDp
import io.mimi.sdk.testflow.results.audiogram.Defaults.plotPaddingTopDp
import io.mimi.sdk.testflow.results.audiogram.Defaults.pointRadiusDp
import io.mimi.sdk.testflow.results.audiogram.plotter.AxisLabelPlotter
import io.mimi.sdk.testflow.results.audiogram.plotter.CombinedPlotter
import io.mimi.sdk.testflow.results.audiogram.plotter.EarPlotStyle
import io.mimi.sdk.testflow.results.audiogram.plotter.FieldLabelPlotter
import io.mimi.sdk.testflow.results.audiogram.plotter.GridPlotter
import io.mimi.sdk.ux.util.colorForAttribute
import io.mimi.sdk.testflow.results.audiogram.pxFloat as px

@SuppressLint("CustomViewStyleable")
abstract class BaseAudiogramView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
) : ViewGroup(context, attrs, defStyleAttr, defStyleRes) {

    private val mimiFontRegular: Typeface
    private val mimiFontMedium: Typeface
    /**
     * Both ear styles share this single Paint object, so any change to it affects the left and
     * right ear labels alike.
     */
    private val earLabelPaint: Paint
    /**
     * These are protected so subclasses can hand the ear styles to the Plottables they create.
     */
    protected val leftEarStyle: EarPlotStyle
    protected val rightEarStyle: EarPlotStyle
    private val gridStyle: GridPlotter.Style
    private val fieldLabelStyle: FieldLabelPlotter.Style
    private val axisLabelStyle: AxisLabelPlotter.Style

    /**
     * viewBounds covers the whole view. plotWithTickLabelsBounds removes the axis-label margin at
     * the left and bottom. plotBounds is inset further for tick labels. All three are refilled in
     * place on every changed layout rather than reallocated.
     */
    private val viewBounds: RectF
    private val plotWithTickLabelsBounds: RectF
    private val plotBounds: RectF
    /**
     * This is null until the first changed layout. updatePlotWithBounds replaces it whenever the
     * size changes.
     */
    private var transformer: PlotBoundsTransformer? = null

    /**
     * Each image view shows one of these drawables for its whole lifetime. Only their plottable is
     * swapped.
     */
    private val basePlotDrawable: PlotDrawable
    private val leftEarDrawable: PlotDrawable
    private val rightEarDrawable: PlotDrawable

    private val basePlotImageView: ImageView
    private val leftEarImageView: ImageView
    private val rightEarImageView: ImageView

    /**
     * These are called during every changed layout. The tick getters are called twice per layout,
     * once for the transformer and once for the grid, so they must return matching ticks on both
     * calls.
     */
    protected abstract fun getXTicks(): List<Tick>
    protected abstract fun getYTicks(): List<Tick>
    protected abstract fun getFieldLabels(): List<FieldLabel>
    protected abstract fun getXAxisLabel(): String
    protected abstract fun getYAxisLabel(): String
    /**
     * These are called with the current transformer each time updateLeftEarPlot or
     * updateRightEarPlot runs and it is non-null.
     */
    protected abstract fun createLeftEarPlottable(transformer: PlotBoundsTransformer): Plottable
    protected abstract fun createRightEarPlottable(transformer: PlotBoundsTransformer): Plottable

    /**
     * Setting this applies the new alpha immediately. It starts true without calling the setter,
     * which matches an ImageView's default alpha of 1 because activeEarGraphOpacity is 1f.
     */
    var leftEarActive: Boolean = true
        set(value) {
            field = value
            updateActiveEarOpacity()
        }
    var rightEarActive: Boolean = true
        set(value) {
            field = value
            updateActiveEarOpacity()
        }

    /**
     * The fonts are resolved first because several paints below use them as their typeface.
     */
    init {
        // The indices follow the order of the attribute array: 0 is regular and 1 is medium.
        val themeFonts = context.getThemeFonts(intArrayOf(R.attr.mimiFontRegular, R.attr.mimiFontMedium))
        mimiFontRegular = themeFonts[0]
        mimiFontMedium = themeFonts[1]
        earLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.colorForAttribute(R.attr.mimiForegroundColorNormal)
            textSize = earLabelSizeSp.px
            typeface = mimiFontMedium
        }
        leftEarStyle = EarPlotStyle(
            linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = context.colorForAttribute(R.attr.earLeftColor)
                strokeWidth = lineStrokeWidthDp.px
            },
            labelPaint = earLabelPaint,
            pointRadiusPx = pointRadiusDp.px,
            labelPointRadiusPx = earLabelPointRadiusDp.px,
        )
        rightEarStyle = EarPlotStyle(
            linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = context.colorForAttribute(R.attr.earRightColor)
                strokeWidth = lineStrokeWidthDp.px
            },
            labelPaint = earLabelPaint,
            pointRadiusPx = pointRadiusDp.px,
            labelPointRadiusPx = earLabelPointRadiusDp.px,
        )
        // The grid and highlighted grid lines share a colour and differ only in stroke width. The
        // tick label paints likewise differ only in typeface.
        gridStyle = GridPlotter.Style(
            gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = context.colorForAttribute(R.attr.mimiPrimaryBackgroundColor)
                strokeWidth = gridStrokeWidthDp.px
            },
            highlightedGridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = context.colorForAttribute(R.attr.mimiPrimaryBackgroundColor)
                strokeWidth = gridHighlightStrokeWidthDp.px
            },
            tickLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = context.colorForAttribute(R.attr.mimiSecondaryTextColorNormal)
                textSize = gridLabelSizeSp.px
                typeface = mimiFontRegular
            },
            highlightedTickLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = context.colorForAttribute(R.attr.mimiSecondaryTextColorNormal)
                textSize = gridLabelSizeSp.px
                typeface = mimiFontMedium
            },
            labelSpacingPx = labelSpacingSp.px,
        )
        fieldLabelStyle = FieldLabelPlotter.Style(
            fieldLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = context.colorForAttribute(R.attr.mimiSecondaryTextColorNormal)
                textSize = axisLabelSizeSp.px
                typeface = mimiFontRegular
            },
            labelSpacingPx = labelSpacingSp.px,
        )
        axisLabelStyle = AxisLabelPlotter.Style(
            axisLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = context.colorForAttribute(R.attr.mimiSecondaryTextColorNormal)
                textSize = axisLabelSizeSp.px
                typeface = mimiFontMedium
            },
        )
        viewBounds = RectF()
        plotWithTickLabelsBounds = RectF()
        plotBounds = RectF()
        basePlotDrawable = PlotDrawable()
        leftEarDrawable = PlotDrawable()
        rightEarDrawable = PlotDrawable()
        // A hardware layer lets alpha changes from updateActiveEarOpacity be composited without
        // redrawing the drawable.
        basePlotImageView = ImageView(context).apply {
            setImageDrawable(basePlotDrawable)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
        leftEarImageView = ImageView(context).apply {
            setImageDrawable(leftEarDrawable)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
        rightEarImageView = ImageView(context).apply {
            setImageDrawable(rightEarDrawable)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
        // Children are drawn in the order they are added. The left ear therefore paints over the
        // right ear, and both paint over the base plot.
        addView(basePlotImageView)
        addView(rightEarImageView)
        addView(leftEarImageView)
    }

    /**
     * If leftEarActive is false and rightEarActive is true, the left view gets 0.2f and the right
     * view keeps 1f.
     */
    private fun updateActiveEarOpacity() {
        leftEarImageView.alpha =
            if (leftEarActive) activeEarGraphOpacity else inactiveEarGraphOpacity
        rightEarImageView.alpha =
            if (rightEarActive) activeEarGraphOpacity else inactiveEarGraphOpacity
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // If the bounds are unchanged, the plottables are left as they are. Subclasses that change
        // data must call updateLeftEarPlot or updateRightEarPlot themselves.
        if (changed) {
            val width = right - left
            val height = bottom - top
            // Every child fills the whole view from local (0, 0), so all three drawables share one
            // coordinate space.
            children.forEach { view -> view.layout(0, 0, width, height) }
            updatePlotWithBounds(width, height)
        }
    }

    private fun updatePlotWithBounds(width: Int, height: Int) {
        // The rectangle is in local coordinates, so a 600 by 400 layout gives (0, 0, 600, 400)
        // whatever the view's position in its parent.
        viewBounds.set(0f, 0f, width.toFloat(), height.toFloat())
        // This trims the left and bottom by the px of axisLabelPaddingDp (25) to leave room for
        // the axis labels. The top and right stay flush.
        plotWithTickLabelsBounds.set(
            viewBounds.left + axisLabelPaddingDp.px,
            viewBounds.top,
            viewBounds.right,
            viewBounds.bottom - axisLabelPaddingDp.px
        )
        // This insets by the px of 20 at the top, 45 at the left, 30 at the right and 15 at the
        // bottom, leaving room for the tick labels around the grid.
        plotBounds.set(
            plotWithTickLabelsBounds.left + plotPaddingLeftDp.px,
            plotWithTickLabelsBounds.top + plotPaddingTopDp.px,
            plotWithTickLabelsBounds.right - plotPaddingRightDp.px,
            plotWithTickLabelsBounds.bottom - plotPaddingBottomDp.px
        )
        // Every plotter and ear plottable maps data to pixels through this transformer, so it must
        // be rebuilt before they are.
        transformer =
            PlotBoundsTransformer.of(plotBounds, getXTicks(), getYTicks()) // all drawing is
        // performed with respect to these values
        updateBasePlot()
        // The order of the two ear updates does not affect layering, because z-order comes from
        // the order in which the children were added.
        updateRightEarPlot()
        updateLeftEarPlot()
    }

    private fun updateBasePlot() {
        // While the transformer is null, the base plottable keeps its previous value. The ear
        // plots, by contrast, are set to null.
        transformer?.let {
            // The grid receives both the tick-label area and the inner plot area. Field labels use
            // the tick-label area, and axis labels use the full view bounds.
            basePlotDrawable.plottable = CombinedPlotter(
                arrayOf(
                    GridPlotter(
                        it,
                        plotWithTickLabelsBounds,
                        plotBounds,
                        getXTicks(),
                        getYTicks(),
                        gridStyle
                    ),
                    FieldLabelPlotter(
                        it,
                        plotWithTickLabelsBounds,
                        getFieldLabels(),
                        fieldLabelStyle
                    ),
                    AxisLabelPlotter(viewBounds, getXAxisLabel(), getYAxisLabel(), axisLabelStyle)
                )
            )
        }
    }

    /**
     * This is protected so subclasses can re-plot after their data changes. Before the first
     * layout it clears the plot to null.
     */
    protected fun updateLeftEarPlot() {
        leftEarDrawable.plottable = transformer?.let { createLeftEarPlottable(it) }
    }

    protected fun updateRightEarPlot() {
        rightEarDrawable.plottable = transformer?.let { createRightEarPlottable(it) }
    }
}
