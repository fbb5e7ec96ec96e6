/*
 * Base for launcher cards. Subclasses call showProfileActivity to open MimiProfileActivity through
 * startActivityWithAnimation.
 */
package io.mimi.sdk.profile

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class BaseLauncherCardFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    protected fun showProfileActivity() {
        startActivityWithAnimation(MimiProfileActivity.intent(requireActivity()))
    }

}
