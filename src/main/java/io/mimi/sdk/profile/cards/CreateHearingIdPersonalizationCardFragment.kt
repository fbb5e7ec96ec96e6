/*
 * Fills the shared card layout with personalization texts and sends its two buttons down different
 * channels. Skipping publishes an onboarding event, while testing goes through the navigation view
 * model.
 */
package io.mimi.sdk.profile.cards

import android.widget.Button
import android.widget.TextView
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.onboarding.OnboardingEvent
import io.mimi.sdk.ux.flow.NavigationEvent
import io.mimi.sdk.ux.util.UiUtils

/**
 * Onboarding card offering to test the ears or to skip with a quick estimate.
 */
internal class CreateHearingIdPersonalizationCardFragment : CreateHearingIdCardFragment() {
    override fun setContents() {
        requireView().findViewById<TextView>(R.id._subtitle).setText(R.string.profile_state_onboarding_card_create_message)
        requireView().findViewById<TextView>(R.id._3_text).setText(R.string.profile_state_onboarding_card_create_step_enjoy)
        requireView().findViewById<Button>(R.id.skipTestBtn).setText(R.string.profile_state_onboarding_card_create_action_skip)
        UiUtils.onTap(requireView().findViewById<Button>(R.id.skipTestBtn)) {
            // This is published on the onboarding event stream, not sent as a navigation event, so
            // what follows depends on whoever subscribes to that stream.
            onboardingEventViewModel.events.publish(OnboardingEvent.ESTIMATE_QUICKLY)
        }

        UiUtils.onTap(requireView().findViewById<Button>(R.id.testEarsBtn)) {
            navigationEventViewModel.launch(NavigationEvent.TEST_FLOW)
        }
    }
}
