package io.mimi.sdk.core.util

/**
 * Holds the built log output, returned even while logging is disabled.
 */
data class LogMsg(val priority: Int, val tag: String, val message: String)
