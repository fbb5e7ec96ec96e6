/*
 * Hosts one child fragment in containerId and swaps it whenever the view model's
 * currentFragmentClass emits a different class. Each resume starts observing that LiveData for the
 * view lifecycle. The replacement runs only while the container view exists.
 */
package io.mimi.sdk.profile

import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import kotlin.reflect.KClass

abstract class BaseProfileContainerFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    @get:IdRes
    internal abstract val containerId: Int

    internal abstract val containerViewModel: BaseProfileContainerViewModel

    private var currentFragmentClass: KClass<out Fragment>? = null

    private fun replaceProfileFragmentIfNew(newFragmentClass: KClass<out Fragment>) {
        // The class check skips a new transaction when the same class is emitted again, as after a
        // resume re-observes. The view check avoids replacing into an absent container.
        if (newFragmentClass != currentFragmentClass && view?.findViewById<View>(containerId) != null) {
            currentFragmentClass = newFragmentClass
            childFragmentManager.beginTransaction().apply {
                setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                replace(containerId, newFragmentClass.java.newInstance())
            }.commit()
        }
    }

    override fun onResume() {
        super.onResume()
        containerViewModel.apply {
            currentFragmentClass.observe(viewLifecycleOwner, Observer {
                replaceProfileFragmentIfNew(it)
            })
        }
    }
}
