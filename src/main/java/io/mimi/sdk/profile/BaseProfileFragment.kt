package io.mimi.sdk.profile

/**
 * Key for saved progress state.
 */
private const val KEY_PROGRESS = "progress"
