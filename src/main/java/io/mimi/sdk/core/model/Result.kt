/*
 * Carries either a value or an exception, built through the success or failure helpers.
 */
package io.mimi.sdk.core.model

data class Result<T> (
    val data: T? = null,

    val exception: Exception? = null
) {
    companion object {
        internal fun <T> success(data: T? = null) = Result(data = data)

        internal fun <T> failure(exception: Exception) = Result<T>(exception = exception)
    }

    /**
     * Null data still counts as success.
     */
    val success = exception == null
}
