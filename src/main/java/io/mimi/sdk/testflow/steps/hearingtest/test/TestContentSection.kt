package io.mimi.sdk.testflow.steps.hearingtest.test

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.steps.setAnimatedProgress
import io.mimi.sdk.testflow.util.buttonPressedReleasedListener
import io.mimi.sdk.ux.flow.view.ContentSection

/**
 * Content section for the hearing test screen.
 */
internal class TestContentSection(view: View) :
    ContentSection(view) {

    /** [View] for the test content */
    fun contentView() = view

    /**
     * Views looked up by id below must exist in this layout.
     */
    override val layoutResId = R.layout.content_hearing_test

    /** Set title */
    fun setTitle(title: String) {
        view.findViewById<TextView>(R.id.titleTextView).text = title
        // The subtitle is always reset to the same instruction text whenever the title changes.
        view.findViewById<TextView>(R.id.subtitleTextView).setText(R.string.flow_test_mt_instructions)
    }

    /** Setup views */
    fun initViews(buttonPressed: (Boolean) -> Unit) {
        // Reports press and release separately through the Boolean, not a single click.
        view.findViewById<Button>(R.id.responseButton)
            .setOnTouchListener(buttonPressedReleasedListener(buttonPressed))
    }

    /**
     * Update presented progress bar in this test's view.
     *
     * @param[value] New progress value
     */
    internal fun updateProgressBar(value: Float) {
        // The progress view may be absent from the layout, so a missing bar is skipped rather than
        // failing.
        view.findViewById<ProgressBar?>(R.id.progressView)?.setAnimatedProgress(value)
    }

    /** Set button text */
    internal fun setButtonText(text: String) {
        view.findViewById<Button>(R.id.responseButton).text = text
    }

    /** Set button enabled */
    internal fun setButtonEnabled(isEnabled: Boolean) {
        view.findViewById<Button>(R.id.responseButton).isEnabled = isEnabled
    }
}
