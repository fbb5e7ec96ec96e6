package io.mimi.sdk.core

/**
 * Events the SDK reports to the host app (set with [MimiCore.setMimiEventsListener]).
 */
interface MimiEvents {
    /** The server no longer accepts this SDK version. */
    fun mimiRequiresUpdate(message: String)
}
