package io.mimi.sdk.ux.flow

/**
 * An ordered list of steps the [FlowCoordinator] walks through. Flows compare by identity, so two
 * flows with the same steps are still two flows.
 */
class Flow(val steps: List<Step>) {
    companion object {
        /**
         * Copies the arguments into a new list.
         */
        fun of(vararg steps: Step): Flow = Flow(steps.toList())
    }
}

/** Told when the user goes back past the first step or forward past the last step of the root flow. */
interface FlowListener {
    fun onReachedStartOfRootFlow()
    fun onReachedEndOfRootFlow()
}

/** A value handed out once: [getContentIfNotHandled] gives it to the first caller only. */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    /**
     * Every later call returns null. With a nullable T, null content looks the same as handled.
     */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else {
            hasBeenHandled = true
            content
        }
}
