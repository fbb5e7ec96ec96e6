/*
 * Content area for the disable-audio-effects step. It inflates its layout and lets the owning step
 * attach an action to the "more" text view.
 */
package io.mimi.sdk.testflow.steps.setup.audioeffects

import android.view.View
import android.widget.TextView
import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.flow.view.ContentSection
import io.mimi.sdk.ux.util.UiUtils

internal class DisableAudioEffectsContentSection(view: View) : ContentSection(view) {
    override val layoutResId: Int = R.layout.content_disable_audio_effects

    /**
     * Call this once view holds the inflated layout. The callback runs whenever UiUtils.onTap
     * reports a tap on effectsMoreActionTv.
     */
    fun setup(onEffectsMoreTappedAction: () -> Unit) {
        val effectsMoreActionTv: TextView = view.findViewById(R.id.effectsMoreActionTv)

        UiUtils.onTap(effectsMoreActionTv) { onEffectsMoreTappedAction() }
    }
}
