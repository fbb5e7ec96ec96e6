/*
 * Shows the personalized profile screen, with a header title taken from the observed user,
 * processing controls bound to an activity-scoped ProcessingViewModel, and a tappable disclaimer.
 * A scroll listener decides whether the header can collapse. It is attached in onResume and
 * removed in onPause, so it only acts while the fragment is resumed. onResume also refreshes the
 * user on the IO dispatcher, next to the title observer registered in onViewCreated. Both view
 * models are scoped to the activity, so their state is shared with other fragments of the same
 * activity.
 */
package io.mimi.sdk.profile.personalized

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import io.mimi.sdk.profile.BaseHolyProfileFragment
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.personalizationErrorSnack
import io.mimi.sdk.profile.processing.ProcessingViewModel
import io.mimi.sdk.testflow.shared.showDisclaimer
import io.mimi.sdk.ux.util.UiUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PersonalizedProfileFragment :
    BaseHolyProfileFragment(R.layout.fragment_profile_personalized) {
    companion object {
        /**
         * With a limit of 1, only scrollY 0 counts as the top; at scrollY 1 the collapsing
         * transition is already disabled.
         */
        private const val SCROLL_TOP_LIMIT: Int = 1
    }

    override val holyBottomPadding: Int = 90

    // The collapsing transition is only allowed while the content is scrolled to the top
    private val onScrollHitTopListener = NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
        val correctedScrollY = scrollY < SCROLL_TOP_LIMIT
        // This runs on every scroll change, so the transition is enabled again as soon as the
        // content returns to scrollY 0.
        requireView().findViewById<MotionLayout>(R.id.motionLayout)
            .enableTransition(R.id.transitionCollapsing, correctedScrollY)
    }

    /**
     * The factory gets the activity, and the instance is shared by every fragment of that
     * activity.
     */
    private val personalizedProfileViewModel: PersonalizedProfileViewModel by activityViewModels {
        PersonalizedProfileViewModelFactory(requireActivity())
    }

    private val processingViewModel: ProcessingViewModel by activityViewModels()

    override fun onPause() {
        super.onPause()
        // While paused, scroll events no longer toggle the MotionLayout transition; onResume
        // attaches the listener again.
        removeHeaderCollapseListener()
    }

    private fun removeHeaderCollapseListener() {
        // The typed null cast selects the NestedScrollView listener overload instead of the one
        // inherited from View.
        requireView().findViewById<NestedScrollView>(R.id.scrollView)
            .setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
    }

    private fun setupHeaderCollapseListener() {
        requireView().findViewById<NestedScrollView>(R.id.scrollView)
            .setOnScrollChangeListener(onScrollHitTopListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null user, or a user with a null nickname, falls back to the localized generic header
        // string.
        personalizedProfileViewModel.user.observe(viewLifecycleOwner) { mimiUser ->
            requireView().findViewById<TextView>(R.id.titleTv)
                .text = mimiUser?.nickname
                ?: getString(R.string.profile_state_personalize_header_you)
        }

        val coordinatorLayout = requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayout)
        val personalizationErrorSnack = personalizationErrorSnack(coordinatorLayout, false)

        // The two function references let processing updates drive the base class's holy view and
        // line progress.
        bindProcessingViewModel(
            lifecycleOwner = this,
            processingViewModel = processingViewModel,
            personalizationSwitch = requireView().findViewById(R.id.personalizationSwitch),
            personalizationSeekBar = requireView().findViewById(R.id.personalizationSeekBar),
            personalizationErrorSnack = personalizationErrorSnack,
            enableHolyView = ::enableHolyView,
            setLinesProgress = ::setLinesProgress
        )

        setupViews(view)
    }

    private fun setupViews(view: View) {
        with(UiUtils) {
            view.findViewById<LinearLayout>(R.id.disclaimer).onTap(::onTapDisclaimer)
        }
    }

    private fun onTapDisclaimer() {
        // The title comes from the testflow module's resources, while the body comes from this
        // module's.
        val title = resources.getString(io.mimi.sdk.testflow.R.string.disclaimer_title)
        val message = resources.getString(R.string.mimi_disclaimer_body)
        showDisclaimer(title, message)
    }

    override fun onResume() {
        super.onResume()
        setupHeaderCollapseListener()

        // The launch is tied to the fragment's lifecycle scope, so it is cancelled if the fragment
        // is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            personalizedProfileViewModel.refreshUser()
        }
    }
}
