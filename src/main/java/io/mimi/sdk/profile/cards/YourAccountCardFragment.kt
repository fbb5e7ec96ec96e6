/*
 * Shows the account card, bound to the profile view model that is shared across the activity. It
 * watches the current user, hides the whole card when there is no user or the user is anonymous,
 * and fills in the email. The manage-account button asks the core user controller for a URL and
 * opens it in a browser tab.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModel
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModelFactory
import io.mimi.sdk.ux.util.BrowserTab
import io.mimi.sdk.ux.util.UiUtils

internal class YourAccountCardFragment : BaseCardFragment(R.layout.fragment_your_account_card) {

    /**
     * Scoped to the activity, so this card and other fragments of the same activity share one view
     * model instance, built by the factory from the host activity.
     */
    private val personalizedProfileViewModel by activityViewModels<PersonalizedProfileViewModel> {
        PersonalizedProfileViewModelFactory(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        personalizedProfileViewModel.user.observe(viewLifecycleOwner, Observer { user ->
            // The card is only shown for registered (non-anonymous) users
            view.visibility =
                if (user == null || user.anonymous) View.GONE else View.VISIBLE
            // Falls back to "-" when the user or their email is null.
            val email = user?.email ?: "-"
            requireView().findViewById<TextView>(R.id.emailView).text = email
        })

        val manageAccountBtn = requireView().findViewById<Button>(R.id.manageAccountBtn)
        // The tap handler goes through the throttler shared by the base card, so repeated taps
        // across cards are limited together.
        UiUtils.onTap(manageAccountBtn, sharedThrottler) {
            val url = MimiCore.userController.manageAccountUrl()
            BrowserTab.open(requireContext(), url)
        }
    }
}
