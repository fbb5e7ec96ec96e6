/*
 * Moves a MotionLayout header between MT and PTT layouts, each with an expanded and a collapsed
 * constraint set. updateHeaderAnimation first notes whether the header is collapsed, then branches
 * on the TakenTests case. Each branch runs the collapse transitions and enables or disables the
 * horizontal transitionSlide. Only the Both-expanded path installs a transition listener, which
 * re-selects the vertical transition after each completed motion and then publishes a HeaderState.
 * setupVerticalAnimation switches both collapse transitions on or off.
 */
package io.mimi.sdk.profile.personalized

import android.view.View

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.core.view.ViewCompat
import androidx.lifecycle.MutableLiveData

import io.mimi.sdk.profile.R
import io.mimi.sdk.testflow.activity.TestType

internal class PersonalizedHeaderAnimationController(
    private val motionLayout: MotionLayout
) {
    /**
     * Set only by updateHeaderState, which runs solely from the listener installed on the
     * Both-expanded path; the other paths never change it.
     */
    val headerState = MutableLiveData<HeaderState>()

    fun updateHeaderAnimation(takenTests: TakenTests) {
        doTransition(takenTests)
    }

    /**
     * When enabling, it first selects the collapse transition that matches the current start
     * state. It then switches both collapse transitions at once: immediately if layout has
     * settled, otherwise on the next layout pass.
     */
    fun setupVerticalAnimation(enable: Boolean) {
        if (enable) {
            setupTransitionToVerticalAnimationAsPerStartState()
        }
        if (ViewCompat.isLaidOut(motionLayout) && !motionLayout.isLayoutRequested) {
            enableMotionLayoutTransition(enable)
        } else {
            motionLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed before acting, so the switch happens only once, on the first layout
                    // change after this call.
                    v.removeOnLayoutChangeListener(this)
                    enableMotionLayoutTransition(enable)
                }
            })
        }
    }

    fun isVerticalAnimation(): Boolean {
        // Any expanded start with any collapsed end counts, including mixed pairs such as
        // expandedMT to collapsePTT.
        val start =
            motionLayout.startState == R.id.expandedMT || motionLayout.startState == R.id.expandedPTT
        val end =
            motionLayout.endState == R.id.collapseMT || motionLayout.endState == R.id.collapsePTT
        return start && end
    }

    private fun doTransition(takenTests: TakenTests) {
        // Read once up front, so every branch decides from the state as it was before any
        // transition is changed.
        val wasHeaderCollapsedMt = motionLayout.currentState == R.id.collapseMT
        val wasHeaderCollapsedPtt = motionLayout.currentState == R.id.collapsePTT
        val wasHeaderCollapsed = wasHeaderCollapsedMt || wasHeaderCollapsedPtt

        when (takenTests) {
            is None, is OnlyMT -> {
                setupHeaderForMt(wasHeaderCollapsed)
            }
            is OnlyPTT -> {
                setupHeaderForPtt(wasHeaderCollapsed)
            }
            is Both -> {
                setupHeaderForBoth(
                    wasHeaderCollapsed,
                    takenTests,
                    wasHeaderCollapsedMt,
                    wasHeaderCollapsedPtt
                )
            }
        }
    }

    private fun setupHeaderForBoth(
        wasHeaderCollapsed: Boolean,
        takenTests: Both,
        wasHeaderCollapsedMt: Boolean,
        wasHeaderCollapsedPtt: Boolean
    ) {
        // A collapsed header stays collapsed but moves to the latest test's side; an expanded
        // header gets the horizontal layout with the latest's collapse transition selected.
        if (wasHeaderCollapsed) {
            if (takenTests.latest == TestType.PTT) {
                collapseToHeaderPTT(wasHeaderCollapsedMt)
            } else {
                collapseToHeaderMt(wasHeaderCollapsedPtt)
            }
        } else {
            expandToHeaderBoth(takenTests)
        }
        // The slide stays enabled whether the header ends up collapsed or expanded.
        enableHorizontalAnimation()
    }

    private fun setupHeaderForPtt(wasHeaderCollapsed: Boolean) {
        if (wasHeaderCollapsed) {
            collapsedToHeader(true)
        } else {
            expandToHeaderPtt()
        }
    }

    private fun setupHeaderForMt(wasHeaderCollapsed: Boolean) {
        if (wasHeaderCollapsed) {
            collapsedToHeader(false)
        } else {
            expandToHeaderMt()
        }
    }

    private fun collapseToHeaderMt(wasHeaderCollapsedPtt: Boolean) {
        // Example: the header is collapsed on PTT and latest is MT. The PTT collapse is reversed,
        // transitionSlide runs back to its start, and then MT collapses.
        if (wasHeaderCollapsedPtt) {
            with(motionLayout) {
                setTransition(R.id.transitionCollapsePTT)
                transitionToStart()
                setTransition(R.id.transitionSlide)
                transitionToStart()
            }
        }
        with(motionLayout) {
            setTransition(R.id.transitionCollapseMT)
            transitionToEnd()
        }
    }

    /**
     * Mirror of collapseToHeaderMt: from a collapsed MT header, it reverses the MT collapse and
     * runs transitionSlide to its end before collapsing PTT.
     */
    private fun collapseToHeaderPTT(wasHeaderCollapsedMt: Boolean) {
        if (wasHeaderCollapsedMt) {
            with(motionLayout) {
                setTransition(R.id.transitionCollapseMT)
                transitionToStart()
                setTransition(R.id.transitionSlide)
                transitionToEnd()
            }
        }
        with(motionLayout) {
            setTransition(R.id.transitionCollapsePTT)
            transitionToEnd()
        }
    }

    /**
     * With pttAsLatest, the MT collapse is reversed, the slide runs to its end and the PTT
     * collapse is selected. Without it, no transition is selected, so the final transitionToEnd
     * drives whichever transition is current.
     */
    private fun collapsedToHeader(pttAsLatest: Boolean) {
        with(motionLayout) {
            if (pttAsLatest) {
                setTransition(R.id.transitionCollapseMT)
                transitionToStart()
                setTransition(R.id.transitionSlide)
                transitionToEnd()
                setTransition(R.id.transitionCollapsePTT)
            }
            transitionToEnd()
        }
    }

    private fun expandToHeaderMt() {
        // Selects by constraint-set ids rather than a transition id; with a single test, disabling
        // the slide leaves only vertical motion.
        motionLayout.setTransition(R.id.expandedMT, R.id.collapseMT)
        disableHorizontalAnimation()
    }

    private fun expandToHeaderPtt() {
        motionLayout.setTransition(R.id.expandedPTT, R.id.collapsePTT)
        disableHorizontalAnimation()
    }

    private fun expandToHeaderBoth(takenTests: Both) {
        // Picks the collapse transition for latest, allows the slide, then installs the listener
        // that keeps the vertical transition matched after each motion.
        setupTransitionToVerticalAnimation(takenTests)
        enableHorizontalAnimation()
        setupMotionLayoutTransitionListener()
    }

    private fun setupMotionLayoutTransitionListener() {
        // Replaces any listener set before, so repeated calls do not stack callbacks.
        motionLayout.setTransitionListener(object : TransitionAdapter() {
            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                super.onTransitionCompleted(motionLayout, currentId)
                // Runs before updateHeaderState, so the published state comes from the transition
                // selected here, not the one that just completed.
                setupTransitionToVerticalAnimationAsPerHeaderState()
                updateHeaderState()
            }
        })
    }

    private fun updateHeaderState() {
        // Progress strictly between 0 and 1, or a transition that is neither vertical nor
        // horizontal, leaves headerState unchanged.
        when {
            isVerticalAnimation() && isStartState() -> headerState.value =
                HeaderState.VERTICAL_EXPANDED
            isVerticalAnimation() && isEndState() -> headerState.value =
                HeaderState.VERTICAL_COLLAPSED
            isHorizontalAnimation() && isStartState() -> headerState.value = HeaderState.HORIZONTAL_MT
            isHorizontalAnimation() && isEndState() -> headerState.value =
                HeaderState.HORIZONTAL_PTT
        }
    }

    private fun isStartState(): Boolean {
        // Exact float comparison: only a fully settled position counts.
        return motionLayout.progress == 0f
    }

    private fun isEndState(): Boolean {
        return motionLayout.progress == 1f
    }

    private fun isHorizontalAnimation(): Boolean {
        // Only expandedMT as start with expandedPTT as end counts; the reverse pair does not.
        return motionLayout.startState == R.id.expandedMT && motionLayout.endState == R.id.expandedPTT
    }

    private fun setupTransitionToVerticalAnimationAsPerHeaderState() {
        val startState = motionLayout.startState
        val endState = motionLayout.endState
        val currentState = motionLayout.currentState
        when {
            // After a slide, the resting side picks the collapse transition (progress 0 gives MT,
            // 1 gives PTT). The header is then sent to that transition's start.
            isHorizontalAnimation() -> {
                when {
                    isStartState() -> {
                        setupTransitionToVerticalAnimation(TestType.MT)
                    }
                    isEndState() -> {
                        setupTransitionToVerticalAnimation(TestType.PTT)
                    }
                }
                motionLayout.transitionToStart()
            }
            // Start, end and current are the same constraint set. The matching collapse transition
            // is selected and driven to its end for a collapsed id or its start for an expanded
            // id.
            startState == currentState && endState == currentState -> {
                when (currentState) {
                    R.id.collapseMT -> {
                        setupTransitionToVerticalAnimation(TestType.MT)
                        motionLayout.transitionToEnd()
                    }
                    R.id.expandedMT -> {
                        setupTransitionToVerticalAnimation(TestType.MT)
                        motionLayout.transitionToStart()
                    }
                    R.id.collapsePTT -> {
                        setupTransitionToVerticalAnimation(TestType.PTT)
                        motionLayout.transitionToEnd()
                    }
                    R.id.expandedPTT -> {
                        setupTransitionToVerticalAnimation(TestType.PTT)
                        motionLayout.transitionToStart()
                    }
                }
            }
        }
    }

    private fun enableHorizontalAnimation() {
        motionLayout.enableTransition(R.id.transitionSlide, true)
    }

    private fun disableHorizontalAnimation() {
        motionLayout.enableTransition(R.id.transitionSlide, false)
    }

    private fun enableMotionLayoutTransition(enable: Boolean) {
        motionLayout.enableTransition(R.id.transitionCollapseMT, enable)
        motionLayout.enableTransition(R.id.transitionCollapsePTT, enable)
    }

    private fun setupTransitionToVerticalAnimationAsPerStartState() {
        val startState = motionLayout.startState
        // Start states other than expandedMT and expandedPTT leave the current transition in
        // place.
        when (startState) {
            R.id.expandedMT -> {
                motionLayout.setTransition(R.id.transitionCollapseMT)
            }
            R.id.expandedPTT -> {
                motionLayout.setTransition(R.id.transitionCollapsePTT)
            }
        }
    }

    private fun setupTransitionToVerticalAnimation(takenTests: Both) {
        // TestType values other than MT and PTT select nothing.
        when (takenTests.latest) {
            TestType.PTT -> {
                motionLayout.setTransition(R.id.transitionCollapsePTT)
            }
            TestType.MT -> {
                motionLayout.setTransition(R.id.transitionCollapseMT)
            }
            else -> {
            }
        }
    }

    private fun setupTransitionToVerticalAnimation(testType: TestType) {
        when (testType) {
            TestType.MT -> {
                motionLayout.setTransition(R.id.transitionCollapseMT)
            }
            TestType.PTT -> {
                motionLayout.setTransition(R.id.transitionCollapsePTT)
            }
            else -> {
            }
        }
    }
}
