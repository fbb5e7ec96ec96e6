/*
 * Lets the user estimate their hearing by picking a year of birth and submitting it through
 * MimiCore's user controller inside runAuthenticated. The card follows onboarding events shared at
 * activity scope: ESTIMATE_QUICKLY enables it and TEST_YOUR_EARS disables it. Saving swaps the
 * button for a Lottie progress animation and runs the submission in a lifecycle coroutine. On
 * failure it shows an error dialog, and in all cases it restores the button afterwards.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.displaySomethingWrongDialog
import io.mimi.sdk.profile.onboarding.OnboardingEvent
import io.mimi.sdk.profile.onboarding.OnboardingEventViewModel
import io.mimi.sdk.profile.runAuthenticated
import io.mimi.sdk.ux.util.ActivityIndicator
import io.mimi.sdk.ux.util.UiUtils.onTap
import io.mimi.sdk.ux.util.UiUtils.setGone
import io.mimi.sdk.ux.util.UiUtils.setInvisible
import io.mimi.sdk.ux.widget.StyledNumberPicker
import java.util.Calendar
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class EstimateHearingCardFragment : BaseCardFragment(R.layout.fragment_estimate_hearing_card) {

    // Ages in years that bound the year-of-birth picker
    private object Years {
        const val MIN = 10
        const val AVRG = 30
        const val MAX = 100
    }

    /**
     * Computed once when the fragment is constructed. For current year Y it yields (Y-100, Y-30,
     * Y-10): the oldest age gives the lowest year, the default means age 30, and the picker offers
     * 91 years.
     */
    private val yearRange = Calendar.getInstance().get(Calendar.YEAR).let { currentYear ->
        Triple(currentYear - Years.MAX, currentYear - Years.AVRG, currentYear - Years.MIN)
    }

    private val onboardingEventViewModel: OnboardingEventViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The range is set before the value, so the default always falls inside it, since
        // Years.MIN < Years.AVRG < Years.MAX.
        requireView().findViewById<StyledNumberPicker>(R.id.numberPicker).also {
            val (minYear, defaultYear, maxYear) = yearRange
            it.minValue = minYear
            it.maxValue = maxYear
            it.value = defaultYear
        }
        // Tied to viewLifecycleOwner, so the observer is dropped with the view. Any other event
        // leaves the card as it is.
        onboardingEventViewModel.events.observe(viewLifecycleOwner) {
            when (it) {
                OnboardingEvent.ESTIMATE_QUICKLY -> setEnabled(true)
                OnboardingEvent.TEST_YOUR_EARS -> setEnabled(false)
                else -> Unit
            }
        }
        requireView().findViewById<Button>(R.id.saveEstimateQuickly).onTap {
            saveEstimateQuickly()
        }
        requireView().findViewById<Button>(R.id.cancelEstimateQuickly).onTap {
            // Cancel goes back through the shared view model, and this fragment's own observer
            // then receives TEST_YOUR_EARS and disables the card.
            onboardingEventViewModel.events.publish(OnboardingEvent.TEST_YOUR_EARS)
        }
    }

    private fun saveEstimateQuickly() {
        val btn = requireView().findViewById<Button>(R.id.saveEstimateQuickly)
        val progressIndicator = requireView().findViewById<LottieAnimationView>(R.id.estimateQuicklyProgressIndicator)
        // The button is hidden before the coroutine starts, which keeps it from being tapped again
        // while the submission runs.
        showBtnLoadProgress(btn, progressIndicator, true)
        lifecycleScope.launch {
            try {
                val yearOfBirth = requireView().findViewById<StyledNumberPicker>(R.id.numberPicker).value
                submitYearOfBirth(yearOfBirth)
            } catch (e: Exception) {
                // The isActive checks skip requireContext and requireView once the lifecycle scope
                // is cancelled, because those calls throw when the fragment is no longer attached
                // or has no view.
                if (isActive) {
                    displaySomethingWrongDialog(requireContext(), R.string.profile_state_onboarding_error_estimate_message)
                }
            } finally {
                if (isActive) {
                    // The views are looked up again from the current view instead of reusing btn
                    // and progressIndicator.
                    showBtnLoadProgress(
                        requireView().findViewById<Button>(R.id.saveEstimateQuickly),
                        requireView().findViewById<LottieAnimationView>(R.id.estimateQuicklyProgressIndicator),
                        false,
                    )
                }
            }
        }
    }

    private fun showBtnLoadProgress(btn: Button, progressIndicator: LottieAnimationView, loading: Boolean) {
        btn.setInvisible(loading)
        // While loading, the button becomes invisible but keeps its layout space, and the
        // indicator is shown. When loading ends, both are reversed.
        progressIndicator.setGone(!loading)
        if (loading) {
            lifecycleScope.launch {
                ActivityIndicator(progressIndicator).showAnimation(ActivityIndicator.State.RUNNING, false)
            }
        } else {
            // Clearing the drawable removes the animation frame shown by the indicator.
            progressIndicator.setImageDrawable(null)
        }
    }

    /**
     * Any exception from runAuthenticated or the controller propagates to the caller. In
     * saveEstimateQuickly that exception becomes the error dialog.
     */
    suspend fun submitYearOfBirth(year: Int) {
        runAuthenticated {
            MimiCore.userController.submitYearOfBirth(year)
        }
    }
}
