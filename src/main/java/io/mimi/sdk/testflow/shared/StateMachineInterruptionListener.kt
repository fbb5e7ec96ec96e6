/*
 * Moves a finite state machine into a given interruption state when an interruption starts, and
 * back to the remembered state, optionally converted, when it ends.
 */
package io.mimi.sdk.testflow.shared

internal class StateMachineInterruptionListener<T : Enum<*>>(
    private val interruptionState: T,
    private val stateMachine: FiniteStateMachine<T>,
    private val resumeStateConverter: (T) -> T? = { state -> state }
) : InterruptionManager.Listener {
    private var stateBeforeInterruption: T? = null

    override fun onInterruptionStarted() {
        // Skipped when the machine is already in the interruption state, so a repeated start keeps
        // the first saved state.
        stateMachine.currentState().takeIf { it != interruptionState }?.let {
            stateBeforeInterruption = it
            stateMachine.transitionToState(interruptionState)
        }
    }

    override fun onInterruptionEnded() {
        stateBeforeInterruption?.let {
            // A null from the converter leaves the machine where it is.
            resumeStateConverter(it)?.let(stateMachine::transitionToState)
        }
        stateBeforeInterruption = null
    }
}
