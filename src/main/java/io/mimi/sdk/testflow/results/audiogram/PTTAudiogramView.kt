/*
 * Configures the shared audiogram view for pure-tone threshold results: vertical ticks from 90
 * down to -10, frequency ticks from 250 to 8000, two field annotations and the axis titles. For
 * each ear it builds a PttPlotter from the PlotBoundsTransformer the base view hands in. Each
 * ear's setter stores the list and then calls the base view's update hook, so assigning new data
 * is what starts a replot.
 */
package io.mimi.sdk.testflow.results.audiogram

import android.content.Context
import android.util.AttributeSet
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.results.audiogram.plotter.PttPlotter

class PTTAudiogramView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : BaseAudiogramView(context, attrs, defStyleAttr, defStyleRes) {
    // region  BaseAudiogramView Configuration
    override fun getYTicks(): List<Tick> = listOf(
            Tick(90,  highlightLine = true),
            Tick(80),
            Tick(70,  highlightLine = true),
            Tick(60),
            Tick(50,  highlightLine = true),
            Tick(40),
            Tick(30,  highlightLine = true),
            Tick(20),
            Tick(10,  highlightLine = true),
            Tick(0,   highlightLabel = true),
            Tick(-10, highlightLine = true),
            )

    /**
     * On the log2 x axis, 250 to 8000 spans five octaves, so each doubling takes one fifth of the
     * plot width.
     */
    override fun getXTicks(): List<Tick> =
            listOf(
                    Tick(250f,  label = "250" ),
                    Tick(500f,  label = "500" ),
                    Tick(1000f, label = "1 k" ),
                    Tick(2000f, label = "2 k" ),
                    Tick(4000f, label = "4 k" ),
                    Tick(8000f, label = "8 k" ),
            )

    override fun getFieldLabels(): List<FieldLabel> = listOf(
            FieldLabel(0f,
                    context.getString(R.string.result_details_ptt_audiogram_annotation_no_loss),
                    FieldLabel.Align.TOP),
            FieldLabel(80f,
                    context.getString(R.string.result_details_ptt_audiogram_annotation_severe_loss),
                    FieldLabel.Align.TOP),
            )

    override fun getXAxisLabel() = context.getString(R.string.result_details_ptt_audiogram_axis_title_frequency)
    override fun getYAxisLabel() = context.getString(R.string.result_details_ptt_audiogram_axis_title_hearing_loss)

    override fun createLeftEarPlottable(transformer: PlotBoundsTransformer): Plottable =
            PttPlotter(transformer, data = leftEarData, label = context.getString(R.string.ear_label_left), style = leftEarStyle)
    override fun createRightEarPlottable(transformer: PlotBoundsTransformer): Plottable =
            PttPlotter(transformer, data = rightEarData, label = context.getString(R.string.ear_label_right), style = rightEarStyle)
    // endregion

    // region  Data Configuration
    internal var leftEarData: List<MimiTestResults.PTTDataPoint> = listOf()
        set(value) {
            // The field is assigned before the update call so the update reads the new list.
            field = value
            updateLeftEarPlot()
        }

    internal var rightEarData: List<MimiTestResults.PTTDataPoint> = listOf()
        set(value) {
            field = value
            updateRightEarPlot()
        }
    // endregion

}
