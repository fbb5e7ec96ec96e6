package io.mimi.hte

/**
 * An interaction mode of a test script; [rawValue] is what the native engine receives.
 */
interface TestInteractionMode {
    /**
     * Each implementation returns the number the native engine expects for its mode.
     */
    fun rawValue(): Int
}
