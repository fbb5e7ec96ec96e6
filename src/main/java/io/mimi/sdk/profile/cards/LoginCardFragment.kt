/*
 * Shows a login card only while the activity-scoped profile view model reports both flags of
 * userIsAnonymousAndUserHasTest as true, and hides it otherwise. Its single button asks the
 * activity-scoped NavigationEventViewModel to launch the AUTH_FLOW event.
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

class LoginCardFragment : BaseCardFragment(R.layout.fragment_login_card) {
    private val navigationEventViewModel : NavigationEventViewModel by activityViewModels()
    /**
     * The factory gets the activity, so this fragment reads the same instance as other fragments
     * scoped to that activity.
     */
    private val personalizedProfileViewModel: PersonalizedProfileViewModel by activityViewModels {
        PersonalizedProfileViewModelFactory(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The card is VISIBLE only when both values of the pair are true. For example, (true,
        // false) gives GONE. Updates stop with the fragment's view lifecycle.
        personalizedProfileViewModel.userIsAnonymousAndUserHasTest.observe(viewLifecycleOwner) {
            view.visibility =
                if (it.first && it.second) View.VISIBLE else View.GONE
        }

        val logInBtn = requireView().findViewById<Button>(R.id.logInBtn)
        // onTap is reached through the with(UiUtils) scope, and taps are passed through
        // sharedThrottler.
        with(UiUtils) {
            logInBtn.onTap(sharedThrottler) {
                navigationEventViewModel.launch(NavigationEvent.AUTH_FLOW)
            }
        }
    }
}
