/*
 * Shows a sign-up card only while the activity-scoped profile view model reports that the user is
 * anonymous and already has a test. Otherwise the card is hidden. Tapping its button asks the
 * shared navigation view model to launch the sign-up flow. Both view models are obtained with
 * activityViewModels, so they are the same instances that sibling fragments in this activity use.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.activityViewModels
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModel
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModelFactory
import io.mimi.sdk.ux.flow.NavigationEvent
import io.mimi.sdk.ux.flow.NavigationEventViewModel
import io.mimi.sdk.ux.util.UiUtils

class SignUpCardFragment : BaseCardFragment(R.layout.fragment_save_hearing_id_signup_card) {

    private val navigationEventViewModel: NavigationEventViewModel by activityViewModels()

    /**
     * The factory receives requireActivity(), so this delegate must first be read only after the
     * fragment is attached, as it is in onViewCreated.
     */
    private val personalizedProfileViewModel: PersonalizedProfileViewModel by activityViewModels {
        PersonalizedProfileViewModelFactory(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        personalizedProfileViewModel.userIsAnonymousAndUserHasTest.observe(viewLifecycleOwner) {
            val (isAnonymous, userHasTest) = it
            // Both flags must hold. For example, an anonymous user with no test gets GONE, which
            // removes the card from layout rather than leaving blank space.
            val cardIsVisible = isAnonymous && userHasTest
            view.visibility = if (cardIsVisible) View.VISIBLE else View.GONE
        }

        with(UiUtils) {
            requireView().findViewById<Button>(R.id.signupCardBtn).onTap(sharedThrottler) {
                navigationEventViewModel.launch(NavigationEvent.SIGNUP_FLOW)
            }
        }
    }
}
