/*
 * Enumerates seven interrupt states: NONE plus six named kinds.
 */
package io.mimi.sdk.testflow.shared

internal enum class InterruptState {
    NONE,
    TROUBLESHOOT,
    PAUSE,
    VOLUME,
    CONNECTIVITY,
    LOUDNESS,
    ENVIRONMENT_METER
}
