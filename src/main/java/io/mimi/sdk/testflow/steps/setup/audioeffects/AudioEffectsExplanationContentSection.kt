/*
 * Supplies the layout resource for the audio-effects explanation step's content area and adds no
 * behavior.
 */
package io.mimi.sdk.testflow.steps.setup.audioeffects

import android.view.View
import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.flow.view.ContentSection

internal class AudioEffectsExplanationContentSection(view: View) : ContentSection(view) {
    override val layoutResId: Int = R.layout.content_disable_audio_effects_explanation
}
