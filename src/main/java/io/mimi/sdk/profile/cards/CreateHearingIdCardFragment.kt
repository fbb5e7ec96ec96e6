/*
 * Abstract card for creating a hearing ID; subclasses supply its content through setContents. It
 * follows onboarding events: TEST_YOUR_EARS enables it, ESTIMATE_QUICKLY disables and dims it, and
 * other events leave it unchanged.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.onboarding.OnboardingEvent
import io.mimi.sdk.profile.onboarding.OnboardingEventViewModel
import io.mimi.sdk.ux.flow.NavigationEventViewModel

abstract class CreateHearingIdCardFragment : BaseCardFragment(R.layout.fragment_create_hearing_id_card) {

    /**
     * Activity-scoped, so subclasses share these instances with other fragments of the same
     * activity.
     */
    protected val navigationEventViewModel: NavigationEventViewModel by activityViewModels()
    protected val onboardingEventViewModel: OnboardingEventViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after the base class has applied the enabled state from XML, and before any
        // onboarding event can change it.
        setContents()

        onboardingEventViewModel.events.observe(viewLifecycleOwner) {
            when (it) {
                OnboardingEvent.TEST_YOUR_EARS -> setEnabled(true)
                OnboardingEvent.ESTIMATE_QUICKLY -> setEnabled(false)
                else -> { }
            }
        }
    }

    /**
     * Fills in the card's content; called from [onViewCreated].
     */
    protected abstract fun setContents()
}
