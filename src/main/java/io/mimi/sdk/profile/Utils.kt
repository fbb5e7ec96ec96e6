/*
 * Shared helpers for the profile screens: a float animator, a LiveData holding a fixed value,
 * error dialogs and snackbars, and Fragment helpers for loading states and starting activities.
 * runAuthenticated logs in anonymously when no user is stored, then runs the block. Any
 * MimiCoreException clears the stored user, and other exceptions are rethrown as
 * MimiCoreException.Generic. startTestFlow is built on it, and the Fragment helpers call
 * requireActivity, requireContext or requireView, so they need an attached fragment.
 */
package io.mimi.sdk.profile

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.snackbar.Snackbar
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.testflow.activity.TestFlowActivity
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.ux.util.ActivityIndicator
import io.mimi.sdk.ux.util.UiUtils
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Each animation frame passes the current value to the callback; for 0f to 1f the values rise
 * quickly, then slow. No animator is returned, so callers cannot cancel it.
 */
internal fun animateFloat(start: Float, end: Float, durationMs: Int, callback: (Float) -> Unit) {
    ValueAnimator.ofFloat(start, end).apply {
        interpolator = DecelerateInterpolator()
        duration = durationMs.toLong()
        addUpdateListener { callback(it.animatedValue as Float) }
        start()
    }
}

/**
 * The value is set at construction, so the first observer gets dataVal at once; LiveData requires
 * setValue to run on the main thread.
 */
internal fun <T : Any?> liveDataWithValue(dataVal: T): LiveData<T> {
    return object : MutableLiveData<T>() {
        init {
            value = dataVal
        }
    }
}

internal fun displaySomethingWrongDialog(ctx: Context, msgId: Int): AlertDialog {
    val builder = AlertDialog.Builder(ctx, R.style.Dialog_Mimi)
    builder.setTitle(R.string.generic_error_connection)
    builder.setMessage(msgId)
    // A null listener means OK only dismisses the dialog.
    builder.setNegativeButton(R.string.generic_ok, null)
    return builder.show()
}

internal fun displayUserForceLoggedOutMessageDialog(ctx: Context, registered: Boolean): AlertDialog {
    val builder = AlertDialog.Builder(ctx, R.style.Dialog_Mimi)
    // The registered flag picks both the user and the anonymous title and message.
    builder.setTitle(when (registered) {
        true -> R.string.error_auth_forced_logout_user_title
        false -> R.string.error_auth_forced_logout_anon_title
    })
    builder.setMessage(when (registered) {
        true -> R.string.error_auth_forced_logout_user_message
        false -> R.string.error_auth_forced_logout_anon_message
    })
    builder.setNegativeButton(R.string.generic_ok, null)
    return builder.show()
}

@Suppress("TooGenericExceptionCaught", "ThrowsCount")
internal suspend fun runAuthenticated(block: suspend () -> Unit) {
    try {
        // With no user stored, an anonymous login runs before the block.
        if (MimiCore.userController.mimiUser == null) {
            MimiCore.authController.authenticateAnonymously()
        }
        block()
    } catch (e: MimiCoreException) {
        // Clearing the user makes the next call log in anonymously again.
        MimiCore.userController.mimiUser = null
        throw e
    } catch (e: Exception) {
        // This also catches exceptions from the block, keeping the original as the cause.
        throw MimiCoreException.Generic(e.message, e)
    }
}

/**
 * Anonymous users count as unverified even if verified is true; a null verified counts as false.
 */
fun MimiUser.isVerified() = !anonymous && verified == true

internal fun Fragment.startTestFlow(testType: TestType? = null, loadingIndicator: (Boolean) -> Unit = {}) {
    lifecycleScope.launch {
        loadingIndicator(true)
        try {
            runAuthenticated {
                requireActivity().startActivity(TestFlowActivity.intent(requireActivity(), testType))
            }
        } catch (e: Exception) {
            // The error dialog only shows while the coroutine is still active.
            if (isActive) {
                displaySomethingWrongDialog(
                    requireContext(),
                    R.string.profile_state_onboarding_error_start_test_message
                )
            }

        } finally {
            if (isActive) {
                loadingIndicator(false)
            }
        }
    }
}

// note, does not care if these two views need to observe loading state
internal fun Fragment.showBtnLoadProgress(btn: Button, progressIndicator: LottieAnimationView, loading: Boolean) {
    // Invisible keeps the button's layout space while the indicator takes its place.
    UiUtils.setInvisible(btn, loading)
    UiUtils.setGone(progressIndicator, !loading)
    if (loading) {
        lifecycleScope.launch {
            ActivityIndicator(progressIndicator)
                .showAnimation(ActivityIndicator.State.RUNNING, false)
        }
    } else {
        // Clearing the drawable stops the animation from being shown.
        progressIndicator.setImageDrawable(null)
    }
}

internal fun Fragment.startActivityWithAnimation(intent: Intent) {
    requireView().let {
        // The reveal grows from the view's top-left corner to its full measured size.
        ActivityOptionsCompat.makeClipRevealAnimation(
            it, 0, 0, it.measuredWidth, it.measuredHeight
        )
    }.also {
        startActivity(intent, it.toBundle())
    }
}

internal fun personalizationErrorSnack(parentView: View, forCard: Boolean): Snackbar {
    return Snackbar.make(
        parentView,
        R.string.sound_personalization_failed,
        Snackbar.LENGTH_SHORT
    ).apply {
        // Tapping the snackbar dismisses it.
        UiUtils.onClick(view) { dismiss() }
        if (forCard) {
            UiUtils.applyTheme(this, 16, true)
            // Waits for a layout pass so measuredWidth is known. The listener then removes itself,
            // so it runs only once.
            parentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {

                    view.layoutParams.width = parentView.measuredWidth

                    parentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        } else {
            UiUtils.applyTheme(this)
        }

    }
}

fun isHealth(): Boolean {
    // A null HEALTH flag counts as false.
    return BuildConfig.HEALTH ?: false
}
