/*
 * Shows a card that prompts the user to retake the hearing test, visible only while the user has
 * test results. The body text is chosen once when the view is created, based on isHealth().
 * Tapping the card's button launches the test flow through an activity-scoped navigation view
 * model, and other activity-level code reacts to that event. The class is open so it can be
 * subclassed.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.isHealth
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModel
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModelFactory
import io.mimi.sdk.ux.flow.NavigationEvent
import io.mimi.sdk.ux.flow.NavigationEventViewModel
import io.mimi.sdk.ux.util.UiUtils

open class RefreshYourHearingIdCardFragment : BaseCardFragment(R.layout.fragment_refresh_hearing_id_card) {

    private val navigationEventViewModel by activityViewModels<NavigationEventViewModel>()
    private val personalizedProfileViewModel by activityViewModels<PersonalizedProfileViewModel> {
        PersonalizedProfileViewModelFactory(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after super.onViewCreated because setBodyTextPerFlavor looks up its TextView
        // through requireView().
        setBodyTextPerFlavor()

        // When there are no test results, the entire card is hidden.
        personalizedProfileViewModel.userHasTestResults.observe(viewLifecycleOwner) { hasTestResults ->
            view.isVisible = hasTestResults
        }

        // Only the renew button reacts to taps, and each tap is throttled by sharedThrottler.
        UiUtils.onTap(requireView().findViewById<Button>(R.id.renewTestBtn), sharedThrottler) {
            navigationEventViewModel.launch(NavigationEvent.TEST_FLOW)
        }
    }

    private fun setBodyTextPerFlavor() {
        val text: String = resources.getString(
            when {
                // isHealth() true selects the health reminder text, and anything else gets the
                // personalize reminder.
                isHealth() -> R.string.profile_state_health_card_hearingidreminder_message
                else -> R.string.profile_state_personalize_card_hearingidreminder_message
            },
        )
        requireView().findViewById<TextView>(R.id.refreshHearingIDSubtitle).text = text
    }
}
