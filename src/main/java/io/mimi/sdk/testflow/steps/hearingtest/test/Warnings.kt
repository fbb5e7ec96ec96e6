package io.mimi.sdk.testflow.steps.hearingtest.test

/** How strongly the user is warned about not responding: a snackbar (SOFT) or a dialog (HARD). */
internal enum class State { SOFT, HARD }

/** Tells UI-test tooling whether the screen is idle; nothing listens in the SDK itself. */
@Volatile
internal var isIdle: Boolean = true
    private set

internal fun setIdle(idle: Boolean) {
    isIdle = idle
}
