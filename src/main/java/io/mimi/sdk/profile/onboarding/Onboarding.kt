package io.mimi.sdk.profile.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import io.mimi.sdk.profile.BaseLauncherCardFragment
import io.mimi.sdk.profile.BaseProfileFragment
import io.mimi.sdk.profile.R
import io.mimi.sdk.ux.util.UiUtils.onTap

/** The two onboarding paths: take a hearing test, or estimate quickly from the year of birth. */
enum class OnboardingEvent { TEST_YOUR_EARS, ESTIMATE_QUICKLY }

/** The onboarding path last chosen; the cards enable themselves for their path. */
class OnboardingEvents : LiveData<OnboardingEvent>(OnboardingEvent.TEST_YOUR_EARS) {
    /**
     * Sets the value directly, which LiveData allows only on the main thread.
     */
    fun publish(event: OnboardingEvent) {
        value = event
    }
}

/** Activity-wide holder of [OnboardingEvents], shared by the onboarding cards. */
class OnboardingEventViewModel : ViewModel() {
    /**
     * Shared only by cards that get this view model from the same activity.
     */
    val events = OnboardingEvents()
}

/** Full-screen profile before onboarding is done: the create-hearing-ID and estimate cards. */
class OnboardingProfileFragment : BaseProfileFragment(R.layout.fragment_profile_onboarding)

/** Launcher card before onboarding is done: a tap opens the full profile screen. */
internal class OnboardingProfileLauncherCardFragment :
    BaseLauncherCardFragment(R.layout.fragment_onboarding_profile_launcher_card) {
    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The whole card is the tap target.
        view.onTap { showProfileActivity() }
    }
}
