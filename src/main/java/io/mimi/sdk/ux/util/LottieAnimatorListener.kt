/*
 * Gives each Animator.AnimatorListener callback an empty default so implementers override only
 * what they need.
 */
package io.mimi.sdk.ux.util

import android.animation.Animator

interface LottieAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {}
    override fun onAnimationEnd(animation: Animator?) {}
    override fun onAnimationCancel(animation: Animator?) {}
    override fun onAnimationStart(animation: Animator?) {}
}
