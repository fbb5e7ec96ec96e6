/*
 * Fills the full-screen profile layout with either the onboarding or the personalized profile
 * screen. MimiProfileViewModel picks the screen from whether the user is past onboarding.
 */
package io.mimi.sdk.profile

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import io.mimi.sdk.profile.onboarding.OnboardingProfileFragment
import io.mimi.sdk.profile.personalized.PersonalizedProfileFragment
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModel
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModelFactory
import kotlin.reflect.KClass

class MimiProfileFragment : BaseProfileContainerFragment(R.layout.fragment_mimi_fullscreen) {

    /**
     * activityViewModels scopes the view model to the host activity, so it is shared with that
     * activity's other fragments and outlives this fragment's re-creation.
     */
    override val containerViewModel: MimiProfileViewModel by activityViewModels()

    override val containerId = R.id.mimiFullscreenContainer

    internal val personalizedProfileViewModel: PersonalizedProfileViewModel by activityViewModels {
        PersonalizedProfileViewModelFactory(requireActivity())
    }

    class MimiProfileViewModel : BaseProfileContainerViewModel() {

        override var onboardingFragmentClass: KClass<out Fragment> = OnboardingProfileFragment::class
        override var personalizedFragmentClass: KClass<out Fragment> = PersonalizedProfileFragment::class

    }

}
