package io.mimi.sdk.profile

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import io.mimi.sdk.profile.onboarding.OnboardingProfileLauncherCardFragment
import io.mimi.sdk.profile.personalized.PersonalizedProfileLauncherCardFragment
import kotlin.reflect.KClass

/**
 * This is the container used as a starting point for the MimiProfile launcher card.
 *
 * The sub-fragment added to this container is either
 * [OnboardingProfileLauncherCardFragment] or [PersonalizedProfileLauncherCardFragment].
 *
 * Both sub-fragment classes can be replaced through [MimiProfileLauncherViewModel].
 */
internal class MimiProfileLauncher : BaseProfileContainerFragment(R.layout.fragment_launcher_card_container) {

    /**
     * The card sub-fragment is placed into this view.
     */
    override val containerId: Int = R.id.mimiLauncherCardContainer

    /**
     * Scoped to the activity, so every fragment in that activity shares one view model instance,
     * and a fragment class replaced there is seen by this container.
     */
    override val containerViewModel by activityViewModels<MimiProfileLauncherViewModel>()

    class MimiProfileLauncherViewModel : BaseProfileContainerViewModel() {
        // Var so the onboarding card class can be replaced at runtime.
        override var onboardingFragmentClass: KClass<out Fragment> = OnboardingProfileLauncherCardFragment::class
        override var personalizedFragmentClass: KClass<out Fragment> =
            PersonalizedProfileLauncherCardFragment::class
    }
}
