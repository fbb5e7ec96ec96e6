/*
 * Shows a card with a logout or reset button, visible only while a user is logged in. The observed
 * user decides the button's label and icon: one set for a verified user and another for an
 * anonymous one. A tap on the card opens a confirmation dialog, and confirming resets the hearing
 * ID and clears a stored UI-preferences timestamp. Both view models are scoped to the activity, so
 * other fragments in the same activity see the same state.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.isVerified
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModel
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModelFactory
import io.mimi.sdk.ux.util.UiUtils

internal class LogoutCardFragment : BaseCardFragment(R.layout.fragment_logout_card) {

    /**
     * The factory is built from the hosting activity, and the resulting instance is shared across
     * every fragment of that activity.
     */
    private val personalizedProfileViewModel by activityViewModels<PersonalizedProfileViewModel> {
        PersonalizedProfileViewModelFactory(requireActivity())
    }

    private val uiPrefsViewModel by activityViewModels<UiPreferencesViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This hides or shows the whole card view, not just the button.
        personalizedProfileViewModel.userLoggedIn.observe(viewLifecycleOwner) { loggedIn ->
            view.isVisible = loggedIn
        }

        // Button label and icon depend on whether the user is verified.
        personalizedProfileViewModel.user.observe(viewLifecycleOwner) { user ->
            user.let {
                requireView().findViewById<TextView>(R.id.logOutBtn).text = when {
                    // A null user gives an empty label, and in the icon branch below, resource 0.
                    user == null -> ""
                    user.isVerified() -> getString(R.string.action_reset_user) ?: ""
                    else -> getString(R.string.action_reset_anon) ?: ""
                }
                requireView().findViewById<ImageView>(R.id.logOutIcon).setImageResource(
                    when {
                        user == null -> 0
                        user.isVerified() -> R.drawable.ic_btn_sign_out
                        else -> R.drawable.ic_btn_x
                    },
                )
            }
        }

        // Taps anywhere on the card view are caught, not only on the button, and they are
        // throttled through sharedThrottler.
        UiUtils.onTap(view, sharedThrottler) {
            logOut()
        }
    }

    private fun logOut(): AlertDialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.Dialog_Mimi)

        when {
            // This reads the current user value at tap time, and a null user takes the anonymous
            // wording.
            personalizedProfileViewModel.user.value.let { it != null && it.isVerified() } -> {
                builder.setTitle(R.string.action_reset_user_confirmation_title)
                builder.setMessage(R.string.action_reset_user_confirmation_message)
            }
            else -> {
                builder.setTitle(R.string.action_reset_anon_confirmation_title)
                builder.setMessage(R.string.action_reset_anon_confirmation_message)
            }
        }
        // The positive button reuses the label the user observer last set, so it matches the
        // card's button, and it is empty while the user is null.
        builder.setPositiveButton(requireView().findViewById<TextView>(R.id.logOutBtn).text) { _, _ ->
            personalizedProfileViewModel.resetHearingId()
            // This is cleared only after a confirmed reset, so earlier hidden test-result issues
            // are not carried over to the next user.
            uiPrefsViewModel.lastHiddenTestResultIssuesTimestamp = null
        }
        builder.setNegativeButton(R.string.generic_action_cancel, null)
        // The dialog is shown immediately, and the returned instance is not used by the tap
        // handler.
        return builder.show()
    }
}
