/*
 * Shows ambient loudness on the environment-meter setup screen with an arc indicator and a text
 * label. Callers push two separate signals. A raw level is scaled by 100 into arc progress. An
 * AmbientLoudnessRating sets the label text and arc color and is kept in warningType.
 */
package io.mimi.sdk.testflow.steps.setup.environmentmeter

import android.content.Context
import android.view.View
import android.widget.TextView
import io.mimi.hte.AmbientLoudnessRating
import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.flow.view.ContentSection
import io.mimi.sdk.ux.util.colorForAttribute
import io.mimi.sdk.ux.widget.SeekBarArc
import java.util.Locale

internal class SetUpEnvironmentMeterContentSection(view: View) : ContentSection(view) {
  override val layoutResId: Int = R.layout.content_setup_environment_meter

  private val context: Context = view.context

  /**
   * Each view is looked up once, on first access, and reused afterwards.
   */
  private val tvLevelLabel by lazy { view.findViewById<TextView>(R.id.tvLevel) }
  private val seekBarArc by lazy { view.findViewById<SeekBarArc>(R.id.ambientNoiseIndicator) }

  /**
   * Holds the last rating passed to updateLoudnessRate and reads QUIET before any update.
   */
  internal var warningType = AmbientLoudnessRating.QUIET

  fun updateLoudnessLevel(level: Float) {
    // Applied on the next animation frame rather than immediately; toInt truncates, so 0.427
    // becomes 42.
    seekBarArc.postOnAnimation { seekBarArc.progress = (level * 100).toInt() }
  }

  fun updateLoudnessRate(rate: AmbientLoudnessRating) {
    tvLevelLabel.text = getLevelLabel(rate)
    warningType = rate
    seekBarArc?.progressColor = getLevelColor(rate)
  }

  /**
   * QUIET maps to the primary tint, OK to the warning color, and any other rating to the error
   * color.
   */
  private fun getLevelColor(rate: AmbientLoudnessRating): Int {
    return when (rate) {
      AmbientLoudnessRating.QUIET -> colorForAttribute(context, io.mimi.sdk.ux.R.attr.mimiPrimaryTintColorNormal)
      AmbientLoudnessRating.OK -> colorForAttribute(context, io.mimi.sdk.ux.R.attr.mimiWarningColor)
      else -> colorForAttribute(context, io.mimi.sdk.ux.R.attr.mimiErrorColor)
    }
  }

  /**
   * Uses the same three-way split as getLevelColor, and the label is lowercased with the default
   * locale.
   */
  private fun getLevelLabel(progress: AmbientLoudnessRating): CharSequence {
    return when (progress) {
      AmbientLoudnessRating.QUIET -> context.getString(R.string.noise_level_quiet)
      AmbientLoudnessRating.OK -> context.getString(R.string.noise_level_ok)
      else -> context.getString(R.string.noise_level_loud)
    }.lowercase(Locale.getDefault())
  }
}
