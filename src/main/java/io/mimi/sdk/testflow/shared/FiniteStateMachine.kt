package io.mimi.sdk.testflow.shared

import io.mimi.sdk.core.util.Log
import io.mimi.sdk.testflow.util.assertMainThread

/**
 * State machine over enum states that only allows registered transitions.
 */
internal class FiniteStateMachine<State : Enum<*>> constructor(private val initialState: State) {
    /**
     * Logger obtained through property delegation from Log.
     */
    private val log by Log

    private var currentState: State = initialState

    /**
     * Set of [Transition]s that are available in each instance.
     * These are none by default and need be registered via [registerTransition].
     */
    private var transitions = mutableSetOf<Transition<State>>()

    /**
     * Notified everytime the state machine transitions from one state into another.
     */
    var listener: ((Transition<State>) -> Unit)? = null

    fun currentState() = currentState

    fun registerTransition(spec: Transition.Spec<State>) {
        val transition = Transition(spec.from, spec.to)
        // Transitions are kept in a set, so registering the same one twice has no effect.
        transitions.add(transition)
        if (spec.bidirectional) {
            // Adds the reverse transition, so A->B bidirectional also allows B->A.
            transitions.add(Transition(transition.to, transition.from))
        }
    }

    fun transitionToState(toState: State) {
        // Transitions must happen on the main thread, so listeners can touch the UI.
        assertMainThread("Transition to $toState")

        // Re-requesting the current state is a no-op and never notifies the listener, even if a
        // self-transition was registered.
        if (toState == currentState) {
            log.d("Skipping $toState while the same as current state")
            return
        }

        val transition = Transition(currentState, toState)

        log.d("Request transition from $currentState to $toState")

        // An unregistered transition is logged and ignored; state stays unchanged and the listener
        // is not called.
        if (validateTransition(transition)) {
            currentState = toState
            log.d("Changed to state: $currentState")
            listener?.invoke(transition)
        }
    }

    /**
     * Clears registered transitions too, so they must be registered again before any transition
     * after reset can succeed.
     */
    fun reset() {
        currentState = initialState
        transitions.clear()
    }

    private fun validateTransition(transition: Transition<State>): Boolean {
        val validated = transitions.contains(transition)
        if (!validated) {
            log.w("Can't perform $transition, available: $transitions.")
        }
        return validated
    }
}
