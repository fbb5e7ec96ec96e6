/*
 * Wraps the explanation screen's content view, which holds a tone toggle, a noise toggle and a
 * phone illustration. Callers push the two playing flags in through updateView, which sets both
 * toggles and swaps the picture. The click hooks run a callback with no arguments and leave the
 * caller to decide the new state.
 */
package io.mimi.sdk.testflow.steps.explanation

import android.view.View
import android.widget.ImageView
import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.flow.view.ContentSection
import io.mimi.sdk.ux.widget.TintedToggleButton

class TestExplanationContentSection(view: View) : ContentSection(view) {

    override val layoutResId = R.layout.content_test_explanation

    fun updateView(playingNoise: Boolean, playingTone: Boolean) {
        view.findViewById<TintedToggleButton>(R.id.playNoiseButton).isChecked =
            playingNoise
        view.findViewById<TintedToggleButton>(R.id.playToneSwitch).isChecked =
            playingTone

        // The pressed-phone picture depends only on the tone flag, so noise playing alone keeps
        // the plain picture.
        val src =
            if (playingTone)
                R.drawable.img_illustration_phone_press
            else
                R.drawable.img_illustration_phone
        view.findViewById<ImageView>(R.id.phoneIllustration)
            .setImageResource(src)
    }

    fun setOnPlayToneClickedListener(block: () -> Unit) =
        view.findViewById<TintedToggleButton>(R.id.playToneSwitch)
            .setOnClickListener { block() }

    fun setOnPlayNoiseClickedListener(block: () -> Unit) =
        view.findViewById<TintedToggleButton>(R.id.playNoiseButton)
            .setOnClickListener { block() }
}
