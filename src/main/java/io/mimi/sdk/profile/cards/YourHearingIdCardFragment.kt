/*
 * Shows the hearing ID card, fed by the same activity-scoped profile view model. It shows the date
 * of the last test, or a placeholder string when there is none, and the user's year of birth,
 * which is blank when missing. A connect-to-device button appears only when the core configuration
 * allows remote device authorization. Tapping it sends the connect-device flow event to the
 * navigation view model shared across the activity.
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
import io.mimi.sdk.ux.flow.NavigationEvent
import io.mimi.sdk.ux.flow.NavigationEventViewModel
import io.mimi.sdk.ux.util.UiUtils
import java.text.SimpleDateFormat
import java.util.Locale

internal class YourHearingIdCardFragment : BaseCardFragment(R.layout.fragment_your_hearing_id_card) {

    /**
     * Created through the activity-scoped delegate without a factory, so the host's view models
     * handle the navigation events this card launches.
     */
    private val navigationEventViewModel by activityViewModels<NavigationEventViewModel>()
    private val personalizedProfileViewModel by activityViewModels<PersonalizedProfileViewModel> {
        PersonalizedProfileViewModelFactory(requireActivity())
    }

    /**
     * Formats as two-digit day and month with a four-digit year, separated by dots, in the
     * device's default locale.
     */
    private val dateFormatter = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        personalizedProfileViewModel.lastTestDate.observe(viewLifecycleOwner, Observer { date ->
            val lastTestLabel = if (date == null) {
                getString(R.string.profile_state_personalize_card_hearingid_lasttest_empty)
            } else {
                dateFormatter.format(date)
            }

            requireView().findViewById<TextView>(R.id.lastTestTextView).text = lastTestLabel
        })

        personalizedProfileViewModel.user.observe(viewLifecycleOwner, Observer { user ->
            requireView().findViewById<TextView>(R.id.yearOfBirth).text = user?.yearOfBirth?.toString() ?: ""
        })

        val connectIdToDevice = requireView().findViewById<Button>(R.id.connectIdToDeviceBtn)
        // The flag is read only once, when the view is created; a later change to the
        // configuration takes effect only when the view is recreated.
        connectIdToDevice.visibility =
            if (MimiCore.configuration.allowRemoteDeviceAuthorization) View.VISIBLE else View.GONE
        UiUtils.onTap(connectIdToDevice, sharedThrottler) {
            navigationEventViewModel.launch(NavigationEvent.CONNECT_DEVICE_FLOW)
        }
    }
}
