/*
 * Shows a launcher card with the latest hearing grade from a view model shared with the host
 * activity, and a loading animation until a grade arrives. On activity creation it starts the
 * animation, observes the grade, and makes both the card overlay and the test button open the
 * profile activity. Each grade update redraws the icon and texts, picking the styling by the
 * latest test's type, and then stops the animation.
 */
package io.mimi.sdk.profile.personalized

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import io.mimi.sdk.core.model.config.TestParadigm
import io.mimi.sdk.profile.BaseLauncherCardFragment
import io.mimi.sdk.profile.R
import io.mimi.sdk.testflow.shared.HearingGrade
import io.mimi.sdk.testflow.shared.colorImage
import io.mimi.sdk.ux.util.ActivityIndicator
import io.mimi.sdk.ux.util.UiUtils
import kotlinx.coroutines.launch

class PersonalizedHealthProfileLauncherCardFragment : BaseLauncherCardFragment(R.layout.fragment_health_profile_result_launcher_card) {

    /**
     * Scoped to the activity, so sibling fragments share this instance, built by a factory given
     * the host activity.
     */
    private val viewModel: PersonalizedProfileViewModel by activityViewModels { PersonalizedProfileViewModelFactory(requireActivity()) }
    /**
     * Lazy because requireView throws before the view exists; first use comes after the view is
     * created.
     */
    private val activityIndicator: ActivityIndicator by lazy {
        ActivityIndicator(requireView().findViewById<LottieAnimationView>(R.id.loadingIv))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Started before observing, so a grade already held by latestGrade is delivered at once
        // and clears the animation straight away.
        showLoadingState(true)

        // Bound to the view lifecycle, so updates stop once the view is destroyed and requireView
        // is never reached without a view.
        viewModel.latestGrade.observe(viewLifecycleOwner, Observer { grade ->
            updateCardUI(grade)
        })

        UiUtils.onTap(requireView().findViewById(R.id.hearingIdCardOverlay)) {
            showProfileActivity()
        }
        UiUtils.onTap(requireView().findViewById<Button>(R.id.testEarsBtn)) {
            showProfileActivity()
        }
    }

    private fun updateCardUI(grade: HearingGrade?) {
        // With no test results yet, the icon and texts keep their previous content, but visibility
        // and loading below are still updated.
        viewModel.latestTestResults.value?.let {
            // Icon
            if (it.latestTakenTestType() == TestParadigm.PTT) {
                requireView().findViewById<LottieAnimationView>(R.id.gradeIcon).setAnimation(R.raw.signal_icon)
                // Tints the signal layer, then the backdrop layer; with a null grade both are
                // skipped and the animation keeps its own colors.
                grade?.
                    let { grade ->
                        colorImage(
                            grade,
                            requireView().findViewById<LottieAnimationView>(R.id.gradeIcon),
                            "COLORCHANGESignal"
                        )
                    }
                grade?.
                    let { grade ->
                        colorImage(
                            grade,
                            requireView().findViewById<LottieAnimationView>(R.id.gradeIcon),
                            "COLORCHANGEBackdrop"
                        )
                    }

                // This branch uses loss wording, while the other uses ability wording; a null
                // grade shows the no-tests text.
                requireView().findViewById<TextView>(R.id.gradeTitle).text = grade?.let { getString(grade.loss) } ?: getString(R.string.ht_no_tests_short)
                requireView().findViewById<TextView>(R.id.gradeSubtitle).text = grade?.let {  getString(grade.lossShortDescription) } ?: ""
            } else {
                // Taken for any paradigm other than PTT, including a null test type.
                requireView().findViewById<LottieAnimationView>(R.id.gradeIcon).setAnimation(R.raw.bubble_selected)

                grade?.
                    let { grade ->
                        colorImage(
                            grade,
                            requireView().findViewById<LottieAnimationView>(R.id.gradeIcon),
                            "COLORCHANGEBubble"
                        )
                    }
                grade?.
                    let { grade ->
                        colorImage(
                            grade,
                            requireView().findViewById<LottieAnimationView>(R.id.gradeIcon),
                            "COLORCHANGEBackdrop"
                        )
                    }

                requireView().findViewById<TextView>(R.id.gradeTitle).text = grade?.let { getString(grade.abilityShort) } ?: getString(R.string.ht_no_tests_short)
                requireView().findViewById<TextView>(R.id.gradeSubtitle).text = grade?.let { getString(grade.abilityShortDescription) } ?: ""
            }
        }

        // GONE collapses the subtitle's space, whereas the button below uses INVISIBLE and keeps
        // its space.
        requireView().findViewById<TextView>(R.id.gradeSubtitle).visibility = if (grade != null) View.VISIBLE else View.GONE

        requireView().findViewById<Button>(R.id.testEarsBtn).visibility = if (grade == null) View.VISIBLE else View.INVISIBLE

        showLoadingState(false)
    }

    private fun showLoadingState(showLoad: Boolean) {
        // Runs in the fragment's lifecycle scope, so the change is dropped if that lifecycle is
        // destroyed first.
        lifecycleScope.launch {
            if (showLoad)
                activityIndicator.showAnimation(ActivityIndicator.State.RUNNING, true)
            else
                activityIndicator.clear()
        }
    }
}
