package io.mimi.sdk.testflow.shared

/**
 * Enumerates five interruption kinds, with no NONE value.
 */
internal enum class Interruption {
    VOLUME,
    CONNECTIVITY,
    LOUDNESS,
    LOUDNESS_DISABLE,
    MIC_IN_USE
}
