/*
 * Card that asks the user to test their ears. It stays visible only while the profile view model's
 * last test date is null. Its button launches TEST_FLOW through the activity-scoped navigation
 * view model. The subtitle text is chosen by isHealth().
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.observe
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.isHealth
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModel
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModelFactory
import io.mimi.sdk.ux.flow.NavigationEvent
import io.mimi.sdk.ux.flow.NavigationEventViewModel
import io.mimi.sdk.ux.util.UiUtils

open class CompleteHearingIdCardFragment : BaseCardFragment(R.layout.fragment_complete_hearing_id_card) {

    /**
     * Activity-scoped, so fragments of the same activity share one instance, which the factory
     * builds from the activity.
     */
    private val personalizedProfileViewModel: PersonalizedProfileViewModel by activityViewModels {
        PersonalizedProfileViewModelFactory(requireActivity())
    }

    private val navigationEventViewModel: NavigationEventViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        personalizedProfileViewModel.lastTestDate.observe(viewLifecycleOwner) {
            // The card hides as soon as a test date is reported and shows again if the date
            // becomes null.
            view.isVisible = it == null
        }

        requireView().apply {
            with(UiUtils) {
                // Taps go through the throttler that all card fragments share.
                findViewById<Button>(R.id.testEarsBtn).onTap(sharedThrottler) {
                    navigationEventViewModel.launch(NavigationEvent.TEST_FLOW)
                }
            }
            findViewById<TextView>(R.id.subtitle).text = resources.getString(
                if (isHealth()) R.string.ht_test_your_ears_to_learn
                else R.string.profile_state_personalize_card_hearingidprogress_estimated_message
            )
        }
    }
}
