/*
 * Launcher card that opens the profile activity when its Lottie foreground is tapped. If the
 * hosting activity contains a personalization card view, it also binds the card's switch and seek
 * bar to the activity-scoped ProcessingViewModel. The error snack is anchored to that activity
 * view, not to this fragment's own layout.
 */
package io.mimi.sdk.profile.personalized

import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels

import com.airbnb.lottie.LottieAnimationView

import io.mimi.sdk.profile.BaseLauncherCardFragment
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.personalizationErrorSnack
import io.mimi.sdk.profile.processing.ProcessingViewModel
import io.mimi.sdk.ux.util.UiUtils

internal class PersonalizedProfileLauncherCardFragment :
    BaseLauncherCardFragment(R.layout.fragment_personalized_profile_launcher_card) {

    private val processingViewModel: ProcessingViewModel by activityViewModels()

    /**
     * The activity-level findViewById lookup for the personalization card depends on the activity
     * already existing here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        with(UiUtils) {
            requireView().findViewById<LottieAnimationView>(R.id.fullbleedFg)
                .onTap(::showProfileActivity)
        }

        // Processing controls are only bound when the hosting activity shows the personalization card
        requireActivity().findViewById<View>(R.id.personalizationCard)?.let {
            // Unlike the full profile screen, this passes no holy-view or line-progress callbacks,
            // so only the controls and the error snack are bound.
            bindProcessingViewModel(
                lifecycleOwner = this,
                processingViewModel = processingViewModel,
                personalizationSwitch = requireView().findViewById(R.id.personalizationSwitch),
                personalizationSeekBar = requireView().findViewById(R.id.personalizationSeekBar),
                personalizationErrorSnack = personalizationErrorSnack(it, true)
            )
        }
    }
}
