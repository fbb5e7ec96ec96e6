/*
 * Drives navigation through a stack of flows, each a list of steps, by turning every step into a
 * StepFragment back-stack entry in one container. The State object holds the flow stack, the
 * current flow index, each flow's ordered list of taken step indices and the direction of the last
 * move. jumpTo dispatches to private helpers that update this state and then add, pop or reload
 * fragments. A flow must be started before any step query, because atStep reads the last taken
 * index.
 */
package io.mimi.sdk.ux.flow

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.mimi.sdk.ux.flow.view.StepFragment
import java.util.UUID

class FlowCoordinator internal constructor(private val containerId: Int, private val forActivity: Boolean, private val state: State) {

  private var flowListener: FlowListener? = null
  /**
   * Random per instance and fixed; the factory saves it so a recreated host finds this same
   * coordinator again.
   */
  internal val id: String by lazy {
    UUID.randomUUID().toString()
  }

  /**
   * Registered recursively by startFlow; a created StepFragment view gets the first step, across
   * all flows, whose tag matches, and an unknown tag throws.
   */
  private val fragmentCallback = object : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
      (f as? StepFragment)?.let { fragment ->
        val allSteps = state.flows.map { it.steps }.flatten()
        val step = allSteps.find { it.fragmentTag() == fragment.stepTag }
          ?: throw IllegalStateException("No step for tag ${fragment.stepTag}.")
        fragment.step = step
      }
    }
  }

  /**
   * Starts [flow] if no flow has been started yet, otherwise only sets [flowListener].
   */
  fun startFlowIfNew(flow: Flow, flowListener: FlowListener? = null) {
    // A non-empty stack means the factory returned a coordinator found by its saved id, so only
    // the listener is replaced.
    if (state.flows.isEmpty()) {
      // NOTE: This FlowCoordinator is fresh and unused. Use it for the newly created Activity.
      startFlow(flow, flowListener)
    } else {
      // NOTE: This FlowCoordinator is in use and being reused because of an Activity Recreation.
      this.flowListener = flowListener
    }
  }

  /**
   * Must be called for the root Flow.
   */
  fun startFlow(flow: Flow, flowListener: FlowListener? = null) {
    this.flowListener = flowListener
    getFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallback, true)
    // Setting 0 starts the taken list as [0], or truncates an older list back to [0].
    flow.atStep = 0
    state.flows.add(flow)
    state.currentFlowIndex = state.flows.size - 1
    addStepFragment(currentStep())
  }

  /**
   * Must be called for every SubFlow.
   */
  fun startSubFlow(subFlow: Flow) {
    if (state.flows.isEmpty()) {
      throw IllegalStateException("SubFlows may only started on top of an existing flow")
    }
    subFlow.atStep = 0
    state.flows.add(subFlow)
    state.currentFlowIndex = state.flows.size - 1
    addStepFragment(currentStep())
  }

  fun goBack(): Boolean {
    // False at the root's first step or when the step refuses, with navigation left untouched.
    return (!isAtRoot() && currentStep().canGoBack()).also {
      when (it) {
        true -> jumpTo(FlowLocation.Previous)
        false -> Unit
      }
    }
  }

  fun goingForward() = state.goingForward

  internal fun currentFlow(): Flow {
    // Throws IllegalStateException when the index lies past the stack, such as index 0 on an empty
    // stack.
    check(state.currentFlowIndex < state.flows.size) {
      "Can't get flow for index ${state.currentFlowIndex} from flows ${state.flows}."
    }
    return state.flows[state.currentFlowIndex]
  }

  fun isAtRoot(): Boolean {
    return state.currentFlowIndex == 0 && currentFlow().atStep == 0
  }

  /**
   * Specifies jumps from the current Step.
   */
  fun jumpTo(flowLocation: FlowLocation) {
    state.goingForward = flowLocation == FlowLocation.Next
    when {
      flowLocation == FlowLocation.Next -> jumpToNextStep()
      flowLocation == FlowLocation.Previous -> jumpToPreviousStep()
      flowLocation == FlowLocation.First -> jumpToFirstStep()
      flowLocation == FlowLocation.Parent -> jumpToCurrentStepInParentFlow()
      flowLocation == FlowLocation.Root -> jumpToFirstStepInRootFlow()
      flowLocation is FlowLocation.Step -> jumpToStepInCurrentFlow(flowLocation.idx)
    }
  }

  fun endFlow() {
    flowListener?.onReachedEndOfRootFlow()
  }

  private fun jumpToNextStep() {
    currentFlow().let { flow ->
      when {
        flow.hasNextStep -> {
          flow.atStep = flow.atStep + 1
          addStepFragment(currentStep())
        }
        // Reached when the current flow has no next step; true means no flow below it has one
        // either.
        jumpToNextStepInParentFlow() -> {
          // TODO: Support jumping to parent even when parents are Activities and Fragments.
          flowListener?.onReachedEndOfRootFlow()
        }
      }
    }
  }

  private fun jumpToPreviousStep() {
    currentFlow().let { flow ->
      flow.stepsTaken.let { stepsTaken ->
        (stepsTaken.getOrNull(stepsTaken.lastIndex - 1) ?: -1).let { previousStepIdx ->
          when {
            previousStepIdx >= 0 -> {
              flow.atStep = previousStepIdx
              popStepFragment(currentStep())
            }
            state.currentFlowIndex > 0 -> {
              getFragmentManager().popBackStack()
              jumpTo(FlowLocation.Parent)
            }
            else -> {
              // TODO: Support jumping to parent even when parents are Activities and Fragments.
              flowListener?.onReachedStartOfRootFlow()
            }
          }
        }
      }
    }
  }

  private fun jumpToFirstStep() {
    currentFlow().let { flow ->
      flow.atStep = 0
      popStepFragment(currentStep())
    }
  }

  private fun jumpToCurrentStepInParentFlow() {
    if (state.currentFlowIndex == 0) return
    // The inclusive pop removes every entry of this flow, leaving the parent's current step on
    // top.
    popStepFragment(currentFlow().steps.first(), android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
    state.currentFlowIndex--
    removeSubFlows()
  }

  private fun jumpToNextStepInParentFlow(): Boolean {
    when {
      state.currentFlowIndex == 0 -> return !currentFlow().hasNextStep
      else -> {
        var idx = state.currentFlowIndex - 1
        // Walks down to the nearest ancestor with a remaining step, stopping at index 1. Example:
        // flows [A, B, C] at C, B finished: idx ends at 0.
        while (idx > 0 && !state.flows[idx].hasNextStep) {
          --idx
        }
        when {
          state.flows[idx].hasNextStep -> {
            // Popping inclusively to the first step of the flow just above idx removes all
            // fragments above it; then idx's flow advances.
            popStepFragment(state.flows[idx + 1].steps.first(), android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
            state.currentFlowIndex = idx
            removeSubFlows()
            jumpToNextStep()
            return false
          }
          else -> {
            // TODO: Support jumping to parent even when parents are Activities and Fragments.
            return true
          }
        }
      }
    }
  }

  private fun jumpToFirstStepInRootFlow() {
    state.currentFlowIndex = 0
    currentFlow().let { flow ->
      flow.atStep = 0
    }
    removeSubFlows()
    popStepFragment(currentStep())
  }

  private fun jumpToStepInCurrentFlow(stepIdx: Int) {
    currentFlow().let { flow ->
      val step = flow.steps.getOrNull(stepIdx)
        ?: throw IllegalArgumentException("Step index: $stepIdx, last index: ${flow.steps.lastIndex}.")
      when {
        stepIdx == flow.atStep -> reloadStepFragment(step)
        else -> {
          state.goingForward = stepIdx > flow.atStep
          flow.atStep = stepIdx
          when {
            state.goingForward -> addStepFragment(step)
            else -> popStepFragment(step)
          }
        }
      }
    }
  }

  private fun getFragmentManager(): FragmentManager {
    // Throws when the host was never registered with the factory or has been garbage-collected.
    return FlowCoordinatorFactory.activityInstances[this]?.get()?.supportFragmentManager
      ?: FlowCoordinatorFactory.fragmentInstances[this]?.get()?.childFragmentManager
      ?: throw IllegalStateException()
  }

  private fun removeSubFlows() {
    // Example: four flows at index 1 removes indices 2 and 3 by deleting at index 2 twice.
    val idxOfFirstLeakyFlow = state.currentFlowIndex + 1
    val leakyFlowCount = state.flows.size - idxOfFirstLeakyFlow
    repeat(leakyFlowCount) {
      state.flows.removeAt(idxOfFirstLeakyFlow)
    }
  }

  private fun addStepFragment(step: Step) {
    val tag = step.fragmentTag()
    val fragment = StepFragment.instance(tag, forActivity)
    // The new fragment has no step yet; fragmentCallback sets it once its view exists.
    getFragmentManager()
      .beginTransaction()
      .replace(containerId, fragment, tag)
      .addToBackStack(tag)
      .commitAllowingStateLoss()
  }

  private fun popStepFragment(step: Step, mode: Int = 0) {
    // Mode 0 keeps the named entry and pops those above it; the inclusive flag pops it too.
    getFragmentManager().popBackStack(step.fragmentTag(), mode)
  }

  private fun reloadStepFragment(step: Step): Int {
    val fragmentManager = getFragmentManager()
    return fragmentManager
      .findFragmentByTag(step.fragmentTag())
      .let { fragment ->
        checkNotNull(fragment)
        // Detach and re-attach the fragment to recreate its view.
        fragmentManager
          .beginTransaction()
          .detach(fragment)
          .attach(fragment)
          .commitAllowingStateLoss()
      }
  }

  /**
   * Connect Steps with StepFragments.
   */
  internal fun connectStepsToFragments() {
    // Restored StepFragments lose their step on recreation; each step binds itself to the fragment
    // carrying its tag.
    val allSteps = state.flows.flatMap { it.steps }
    allSteps.forEach { step ->
      getFragmentManager()
        .findFragmentByTag(step.fragmentTag())
        .let { it as? StepFragment }
        ?.step = step
    }
  }

  /**
   * Specifies current step position. Is the last element in [stepsTaken].
   */
  private var Flow.atStep: Int
    get() = stepsTaken.last()
    set(value) {
      // A step already taken truncates the list after it, otherwise it is appended. Example: from
      // [0, 1, 2], setting 1 gives [0, 1], setting 4 gives [0, 1, 2, 4].
      stepsTaken.indexOf(value).let { idxOfValue ->
        state.flowToStepsTaken[this] = when (idxOfValue) {
          -1 -> stepsTaken + value
          else -> stepsTaken.sliceArray(0..idxOfValue)
        }
      }
    }

  /**
   * Contains indices of the steps taken in a Flow, in order; the last one is the current step.
   * Going to a step that was already taken drops the steps taken after it.
   */
  private val Flow.stepsTaken: IntArray
    get() = state.flowToStepsTaken[this] ?: intArrayOf()

  private val Flow.hasNextStep: Boolean
    get() = atStep < steps.lastIndex

  fun currentStep(): Step = currentFlow().let { it.steps[it.atStep] }

  internal fun getStepIndexForFlow(flow: Flow): Int {
    return flow.atStep
  }
}
