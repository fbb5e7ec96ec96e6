/*
 * Fades an errorView card found under a view: showing sets the headerErrorTv text and animates
 * alpha to 1 over 150 ms, and hiding animates alpha to 0.
 */
package io.mimi.sdk.authflow.util

import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.cardview.widget.CardView

import io.mimi.sdk.authflow.R

internal object Utils {
    fun View.showErrorView(@StringRes errorMessage: Int): ViewPropertyAnimator? =
        findViewById<CardView>(R.id.errorView)?.run {
            findViewById<TextView>(R.id.headerErrorTv).setText(errorMessage)
            animateTo(1F)
        }

    fun View.hideErrorView(): Unit? =
        findViewById<CardView>(R.id.errorView)?.run {
            // Only a fully shown card fades out, so a card mid-fade (for example at alpha 0.5) is
            // left as it is.
            if (alpha == 1f) animateTo(0f)
        }

    private fun View.animateTo(alpha: Float, duration: Long = 150L): ViewPropertyAnimator =
        animate().alpha(alpha).setDuration(duration)
}
