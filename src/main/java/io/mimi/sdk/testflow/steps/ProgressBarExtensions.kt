/*
 * Animates a progress bar toward a fraction of completion.
 */
package io.mimi.sdk.testflow.steps

import android.animation.ObjectAnimator
import android.widget.ProgressBar
import kotlin.math.roundToInt

private const val PROGRESS_ANIMATION_DURATION_MS: Long = 150

fun ProgressBar.setAnimatedProgress(value: Float) {
    // The fraction is scaled to a 0–100 progress value, e.g. 0.456 becomes 45.6, rounded to 46;
    // the bar's maximum is assumed to be 100.
    val ratioToInt = (value * 100).roundToInt()
    val objectAnimator = ObjectAnimator.ofInt(this, "progress", ratioToInt)
    objectAnimator.duration = PROGRESS_ANIMATION_DURATION_MS
    objectAnimator.start()
}
