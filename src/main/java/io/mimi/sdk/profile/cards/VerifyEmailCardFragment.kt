/*
 * Shows a warning card while the shared profile view model reports a pending email verification.
 * Tapping the card asks that view model to verify the pending email. When its shouldOpenEmail
 * event carries true, the device's email inbox is opened. onViewCreated fills the icon and text,
 * wires the tap and hides the card before registering the observers.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModel
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModelFactory
import io.mimi.sdk.ux.flow.observeEventNotHandled
import io.mimi.sdk.ux.util.openEmailInbox
import io.mimi.sdk.ux.util.UiUtils

class VerifyEmailCardFragment :
    BaseCardFragment(R.layout.fragment_profile_warn_card) {

    private val personalizedProfileViewModel: PersonalizedProfileViewModel by activityViewModels {
        PersonalizedProfileViewModelFactory(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(R.id.iconIv).setImageResource(R.drawable.ic_email)
        view.findViewById<TextView>(R.id.messageTv)
            .setText(R.string.profile_state_general_authverification_prompt)
        with(UiUtils) {
            // The whole card view is the tap target, not a separate button.
            view.onTap(sharedThrottler) { verifyEmail() }
        }
        // Hidden until a pending email verification is reported
        view.visibility = View.GONE

        // Observers are registered after the view is set to GONE, so any value the LiveData
        // delivers decides the final visibility.
        setObservers(view)
    }

    private fun setObservers(view: View) {
        personalizedProfileViewModel.pendingEmailVerification.observe(viewLifecycleOwner) { pendingVerification ->
            view.visibility = if (pendingVerification) View.VISIBLE else View.GONE
        }

        personalizedProfileViewModel.shouldOpenEmail.observeEventNotHandled(
            viewLifecycleOwner
        ) {
            // A false event is ignored, and only true opens the inbox.
            if (it) {
                openEmailInbox(requireContext())
            }
        }
    }

    /**
     * Nothing is returned here, and any outcome reaches this card only through the observed view
     * model fields.
     */
    private fun verifyEmail() {
        personalizedProfileViewModel.verifyUserPendingEmail()
    }
}
