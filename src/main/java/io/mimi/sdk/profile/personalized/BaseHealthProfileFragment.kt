/*
 * Base for profile fragments that share one PersonalizedProfileViewModel across the hosting
 * activity. Once the view exists, it shows an error view when the latest-test-results load state
 * is FAILED and hides it for any other state. Each resume calls refreshUser on the IO dispatcher.
 */
package io.mimi.sdk.profile.personalized

import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import io.mimi.sdk.authflow.util.Utils
import io.mimi.sdk.profile.BaseProfileFragment
import io.mimi.sdk.profile.LoadState
import io.mimi.sdk.profile.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseHealthProfileFragment(layoutId: Int) :
    BaseProfileFragment(layoutId) {

    /**
     * Scoped to the activity, so sibling fragments get the same instance, which the factory builds
     * on first access.
     */
    protected val personalizedProfileViewModel: PersonalizedProfileViewModel by activityViewModels {
        PersonalizedProfileViewModelFactory(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        personalizedProfileViewModel.latestTestResultsLoadingState.observe(
            viewLifecycleOwner,
            Observer { state ->
                if (state == LoadState.FAILED) {
                    showGradeLoadError(true)
                } else {
                    showGradeLoadError(false)
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch(Dispatchers.IO) {
            personalizedProfileViewModel.refreshUser()
        }
    }

    private fun showGradeLoadError(yes: Boolean) {
        // requireView throws without a view, but the observer is bound to viewLifecycleOwner, so
        // calls only arrive while the view exists.
        val view = requireView()
        if (yes) {
            with(Utils) { view.showErrorView(R.string.ht_wrong_no_calculate) }
        } else {
            with(Utils) { view.hideErrorView() }
        }
    }
}
