/*
 * Builds the environment-meter dialog view and connects it to three loudness streams from
 * EnvironmentMeterController. The raw level drives the arc's progress, the current rating sets the
 * label and colors, and the average rating decides when the environment is quiet enough. start()
 * registers the observers against lifecycleOwner and stop() removes them. Both the action button
 * and a quiet-enough average call stop() before notifying the Listener, so no further meter
 * updates reach the view after an outcome is reported.
 */
package io.mimi.sdk.testflow.shared.environmentmeter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import io.mimi.hte.AmbientLoudnessRating
import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.util.colorForAttribute
import io.mimi.sdk.ux.widget.SeekBarArc

internal class EnvironmentMeterDialogManager(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val meterController: EnvironmentMeterController,
    private val loudnessLimit: AmbientLoudnessRating,
    private val listener: Listener
) {

    interface Listener {
        fun onFoundQuietPlace()
        fun onCantFindQuietPlace()
    }

    /**
     * Inflated without a parent, so whoever shows the dialog must attach this view itself.
     */
    internal val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_environment_meter, null)

    /**
     * Property initializers run in declaration order, so this block sees view already inflated but
     * the observer fields below still unset; setupListeners must therefore only touch view.
     */
    init {
        setupListeners()
    }

    /**
     * The level is scaled to whole percent and truncated, so 0.427 becomes progress 42; posting on
     * animation applies it on the view's next frame.
     */
    private val loudnessLevelObserver = Observer<Float> {
        view.findViewById<SeekBarArc>(R.id.ambientNoiseIndicator).postOnAnimation {
            view.findViewById<SeekBarArc>(R.id.ambientNoiseIndicator).progress = (it * 100).toInt()
        }
    }

    private val loudnessRateObserver = Observer<AmbientLoudnessRating> {
        updateViews(it)
    }

    /**
     * Ends the search when the average rating's value is at or below the limit's, so an average
     * exactly equal to the limit also counts as quiet.
     */
    private val loudnessAverageObserver = Observer<AmbientLoudnessRating> {
        if (it.value <= loudnessLimit.value) {
            stop()
            listener.onFoundQuietPlace()
        }
    }

    internal fun start() {
        setupObservers()
    }

    internal fun stop() {
        removeObservers()
    }

    private fun setupListeners() {
        // Giving up also stops observing first, so a late average reading cannot report a quiet
        // place after the user has given up.
        view.findViewById<TextView>(R.id.actionButton).setOnClickListener {
            stop()
            listener.onCantFindQuietPlace()
        }
    }

    private fun setupObservers() {
        meterController.loudnessLevel.observe(lifecycleOwner, loudnessLevelObserver)
        meterController.loudnessRate.observe(lifecycleOwner, loudnessRateObserver)
        meterController.loudnessAverageRate.observe(lifecycleOwner, loudnessAverageObserver)
    }

    private fun removeObservers() {
        meterController.loudnessLevel.removeObserver(loudnessLevelObserver)
        meterController.loudnessRate.removeObserver(loudnessRateObserver)
        meterController.loudnessAverageRate.removeObserver(loudnessAverageObserver)
    }

    /**
     * The color from getLoudnessInfo is applied to both the title text and the arc, keeping them
     * in step with the label.
     */
    private fun updateViews(loudnessRate: AmbientLoudnessRating) {
        val rate = getLoudnessInfo(loudnessRate)
        view.findViewById<TextView>(R.id.tvLevel).text = rate.first
        view.findViewById<TextView>(R.id.title).setTextColor(rate.second)
        view.findViewById<SeekBarArc>(R.id.ambientNoiseIndicator).setProgressColor(rate.second)
    }

    /**
     * QUIET and OK get their own label and color; any other rating falls to the loud text with the
     * error color.
     */
    private fun getLoudnessInfo(rate: AmbientLoudnessRating): Pair<String, Int> {
        return when(rate) {
            AmbientLoudnessRating.QUIET -> Pair(context.getString(R.string.noise_level_quiet), context.colorForAttribute(R.attr.mimiPrimaryTintColorNormal))
            AmbientLoudnessRating.OK -> Pair(context.getString(R.string.noise_level_ok), context.colorForAttribute(R.attr.mimiWarningColor))
            else -> Pair(context.getString(R.string.noise_level_loud), context.colorForAttribute(R.attr.mimiErrorColor))
        }
    }

}
