/*
 * Drives the practice-round screen by wiring the response button to a pressed/released callback,
 * setting the instruction text, button text and progress bar, and flashing a success or failure
 * status. The status panel is hidden by initView. showCheck and showCross hide the instruction,
 * reveal the panel with the matching animation, wait a fixed pause and then hide the panel again.
 * The too-short feedback text is set once in initView and is revealed only by showCross.
 */
package io.mimi.sdk.testflow.steps.hearingtest.practice

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.airbnb.lottie.LottieAnimationView
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.steps.setAnimatedProgress
import io.mimi.sdk.testflow.util.buttonPressedReleasedListener
import io.mimi.sdk.ux.flow.view.ContentSection
import io.mimi.sdk.ux.util.ActivityIndicator
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.widget.StyledTextView
import kotlinx.coroutines.delay

class PracticeContentSection(view: View) : ContentSection(view) {

    /**
     * Created on first use, so the status image lookup runs only when a check or cross is first
     * shown.
     */
    private val activityIndicator by lazy {
        ActivityIndicator(view.findViewById<LottieAnimationView>(R.id.statusImageView))
    }

    override val layoutResId: Int
        get() = R.layout.content_practice_round_running

    /**
     * Call this before showCross, because it sets the too-short text that showCross reveals.
     */
    fun initView(buttonPressed: (Boolean) -> Unit) {
        view.findViewById<Button>(R.id.responseButton).setOnTouchListener(buttonPressedReleasedListener(buttonPressed))
        view.findViewById<StyledTextView>(R.id.statusTextView).setText(R.string.flow_practice_feedback_tooshort)
        UiUtils.setGone(view.findViewById<LinearLayout>(R.id.statusView), true)
    }

    internal suspend fun showCheck() {
        UiUtils.setInvisible(view.findViewById<StyledTextView>(R.id.statusTextView), true)
        showActivityIndicator(ActivityIndicator.State.SUCCESS)
    }

    internal suspend fun showCross() {
        UiUtils.setInvisible(view.findViewById<StyledTextView>(R.id.statusTextView), false)
        showActivityIndicator(ActivityIndicator.State.FAILURE)
    }

    internal fun setInstructionVisible(vis: Boolean) {
        UiUtils.setGone(view.findViewById<StyledTextView>(R.id.instructionTextView), !vis)
    }

    internal fun setInstructionText(stringResId: Int) {
        view.findViewById<StyledTextView>(R.id.instructionTextView).setText(stringResId)
    }

    internal fun setButtonText(stringResId: Int) {
        view.findViewById<Button>(R.id.responseButton).setText(stringResId)
    }

    internal fun setProgress(value: Float) {
        // If the layout has no progressView, the safe call skips the update.
        view.findViewById<ProgressBar>(R.id.progressView)?.setAnimatedProgress(value)
    }

    /**
     * After the panel is hidden again, the instruction stays gone, so callers must restore it with
     * setInstructionVisible(true).
     */
    private suspend fun showActivityIndicator(state: ActivityIndicator.State) {
        setInstructionVisible(false)
        UiUtils.setGone(view.findViewById<LinearLayout>(R.id.statusView), false)
        activityIndicator.showAnimation(state, false)
        // The wait is FOR_NICER_TRANSITION, which is 1500 ms, so each check or cross suspends the
        // caller for at least that long.
        delay(FOR_NICER_TRANSITION)
        UiUtils.setGone(view.findViewById<LinearLayout>(R.id.statusView), true)
    }
}
