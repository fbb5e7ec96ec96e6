/*
 * Load status that holds a value on success. Because of Nothing, the states without a value fit
 * any ResultFuture<T>.
 */
package io.mimi.sdk.testflow.results.model

sealed class ResultFuture<out T> {

    object Initial : ResultFuture<Nothing>()

    object Loading : ResultFuture<Nothing>()

    data class Success<out T>(val result: T) : ResultFuture<T>()

    data class Error(val exception: Exception) : ResultFuture<Nothing>()
}
