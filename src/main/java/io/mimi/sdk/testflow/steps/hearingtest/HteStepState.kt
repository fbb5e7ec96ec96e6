package io.mimi.sdk.testflow.steps.hearingtest

/**
 * This enum includes all possible states of the hearing test step
 */
enum class HteStepState {
    /**
     * Initial value before the step starts.
     */
    UNINITIALIZED,
    START_PROMPT,
    BUTTON_RELEASED,
    BUTTON_PRESSED,
    TOO_SHORT,
    INACTIVE_SOFT,
    INACTIVE_HARD,
    REVERSAL_DONE,
    ALL_REVERSALS_DONE,
    INTERRUPTION,
    INTERRUPTION_PAUSED,
    USER_PAUSED,
    EXIT_CONFIRMATION,
}
