package io.mimi.sdk.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.map
import kotlin.reflect.KClass

abstract class BaseProfileContainerViewModel : BaseProfileViewModel() {


    internal abstract var onboardingFragmentClass: KClass<out Fragment>
    internal abstract var personalizedFragmentClass: KClass<out Fragment>

    // Onboarding is done once the user is registered or has a year of birth
    val pastOnboarding = user.map { it != null && !it.anonymous || it?.yearOfBirth != null }
    /**
     * Emits a class only after user has a value; the two class properties are read at each
     * emission, so changing them applies on the next user change.
     */
    val currentFragmentClass = pastOnboarding.map { if (it) personalizedFragmentClass else onboardingFragmentClass }

}
