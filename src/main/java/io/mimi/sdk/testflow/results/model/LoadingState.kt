/*
 * Load status that carries no result: idle, loading, done, or failed with an exception.
 */
package io.mimi.sdk.testflow.results.model

sealed class LoadingState {

    object Loading : LoadingState()

    object Idle : LoadingState()

    object Done : LoadingState()

    data class Error(val exception: Exception) : LoadingState()
}
