package io.mimi.sdk.testflow.shared

/**
 * A real transition, which represents target of a state transition
 */
data class Transition<State>(val from: State, val to: State) {

    /**
     * A virtual transition, which describes if state transition is bidirectional
     */
    data class Spec<State>(val from: State, val to: State, val bidirectional: Boolean = false)
}
