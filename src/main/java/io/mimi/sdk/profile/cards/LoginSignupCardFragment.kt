/*
 * Shows a card with signup and login buttons only when the first flag of
 * userIsAnonymousAndUserHasTest is true and the second is false. Signup launches SIGNUP_FLOW and
 * login launches AUTH_FLOW through the activity-scoped NavigationEventViewModel. Both view models
 * are shared with other fragments scoped to the same activity.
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

class LoginSignupCardFragment : BaseCardFragment(R.layout.fragment_login_signup_card) {
    private val navigationEventViewModel : NavigationEventViewModel by activityViewModels()
    private val personalizedProfileViewModel: PersonalizedProfileViewModel by activityViewModels {
        PersonalizedProfileViewModelFactory(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        personalizedProfileViewModel.userIsAnonymousAndUserHasTest.observe(viewLifecycleOwner) {
            // The second flag is negated here. For example, (true, false) gives VISIBLE, while
            // (true, true) and (false, either) give GONE.
            view.visibility =
                if (it.first && !it.second) View.VISIBLE else View.GONE
        }

        val signupButton = requireView().findViewById<Button>(R.id.registerSignUpBtn)
        // onTap is called inside with(UiUtils), and this button shares sharedThrottler with the
        // login button below.
        with(UiUtils) {
            signupButton.onTap(sharedThrottler) {
                navigationEventViewModel.launch(NavigationEvent.SIGNUP_FLOW)
            }
        }

        val loginButton = requireView().findViewById<Button>(R.id.registerLogInBtn)
        // The login button uses the same sharedThrottler as signup and launches AUTH_FLOW rather
        // than SIGNUP_FLOW.
        with(UiUtils) {
            loginButton.onTap(sharedThrottler) {
                navigationEventViewModel.launch(NavigationEvent.AUTH_FLOW)
            }
        }
    }
}
