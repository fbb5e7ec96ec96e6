/*
 * Drives a Lottie animation view through running, success and failure states, each mapped to a raw
 * animation resource. showAnimation tints default animations with a theme color and records the
 * state as current. It then either plays that state's animation or, when asked to and something is
 * playing, first reverses the current animation and starts the new one when it ends. currState is
 * shared with the end listeners so a continuous state loops only while it is still current, and
 * clear() resets it to null.
 */
package io.mimi.sdk.ux.util

import android.animation.Animator
import android.graphics.ColorFilter

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.SimpleLottieValueCallback

import io.mimi.sdk.ux.R

internal class ActivityIndicator(
        val imageView: LottieAnimationView,
        runningResId: Int = R.raw.lot_load,
        successResId: Int = R.raw.lot_check,
        failureResId: Int = R.raw.lot_cross
) {
    /**
     * Last state passed to showAnimation, or null after clear(); end listeners compare against it
     * before replaying.
     */
    private var currState: State? = null

    private val drawables : Map<State, Int> = mapOf(
            State.RUNNING to runningResId,
            State.SUCCESS to successResId,
            State.FAILURE to failureResId
    )

    init {
        // The map keys are fixed here, so this fails construction only if State gains a value
        // without a matching entry.
        if (State.values().size != drawables.size) {
            throw IllegalArgumentException("All States require a corresponding Image.")
        }
    }

    fun showAnimation(state: State, revertFirst: Boolean) {
        tintDefaultAnimation(imageView, state)
        currState = state

        var wasReversing = false

        // When revertFirst is set and an animation is playing, the running one is reversed instead
        // of switched immediately; the listener restores the speed and starts the target animation
        // once the reversal ends.
        if (imageView.isAnimating && revertFirst) {
            imageView.reverseAnimationSpeed()
            wasReversing = true
        } else imageView.playAnimation(drawables.getValue(state))

        imageView.addAnimatorListener(object : LottieAnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                if (wasReversing) {
                    wasReversing = false

                    imageView.reverseAnimationSpeed()
                    imageView.playAnimation(drawables.getValue(state))
                }

                // Only RUNNING is continuous, so it replays on each end until showAnimation is
                // called with another state or clear() nulls currState.
                if (state.isContinuous && currState == state) imageView.playAnimation(drawables.getValue(state))
            }
        })
    }

    fun clear() {
        currState = null
        imageView.setImageDrawable(null)
    }

    /**
     * Tints only when the state uses its default resource, so custom animations keep their own
     * colors; FAILURE takes the error color, the others the primary tint.
     */
    private fun tintDefaultAnimation(iv: LottieAnimationView, state: State) {
        when (state) {
            State.RUNNING -> drawables[State.RUNNING] == R.raw.lot_load
            State.SUCCESS -> drawables[State.SUCCESS] == R.raw.lot_check
            State.FAILURE -> drawables[State.FAILURE] == R.raw.lot_cross
        }.let { hasDefaultColor ->
            if (hasDefaultColor) {

                val context = iv.context
                val color = context.colorForAttribute(when (state) {
                    State.FAILURE -> R.attr.mimiErrorColor
                    else -> R.attr.mimiPrimaryTintColorNormal
                })

                // The "**" key path matches every layer, and the color filter is re-added from
                // each animator update.
                val path = KeyPath("**")

                iv.addAnimatorUpdateListener {
                    iv.addValueCallback<ColorFilter>(
                            path,
                            LottieProperty.COLOR_FILTER,
                            object : SimpleLottieValueCallback<ColorFilter> {
                                override fun getValue(frameInfo: LottieFrameInfo<ColorFilter>): ColorFilter {
                                    return SimpleColorFilter(color)
                                }
                            })
                }
            }
        }
    }

    enum class State {
        RUNNING, SUCCESS, FAILURE;

        internal val isContinuous by lazy { this == RUNNING }
    }
}
