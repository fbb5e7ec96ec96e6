/*
 * Turns a Retrofit Response into either its body or a MimiCoreException. performApiRequest runs
 * the request block and returns the body on success, and sends failures through
 * createApiResponseErrorException, which chooses the exception by status code, then by URL path.
 */
package io.mimi.sdk.core.api

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.MimiEvents
import retrofit2.Response

internal const val OAUTH2_API_PATH_SEGMENT = "oauth2"

internal inline fun <reified T : Any> performApiRequest(requestBlock: () -> Response<T>): T {
    try {
        with(requestBlock()) {
            if (isSuccessful) {
                // A null body is accepted only when T is Unit, so no-content calls return Unit
                // instead of failing.
                val result: T = body() ?: if (T::class == Unit::class) {
                    Unit as T
                } else {
                    throw MimiCoreException.Generic("Empty response body.")
                }
                return result
            } else throw createApiResponseErrorException(this)
        }
    } catch (e: Exception) {
        // MimiCoreExceptions, including those thrown inside the try, pass through unchanged, and
        // any other exception is wrapped with its message.
        throw if (e is MimiCoreException) e
        else MimiCoreException.Generic("Error during network call: ${e.message}.", e)
    }
}

internal fun <T> createApiResponseErrorException(response: Response<T>): MimiCoreException = when {
    response.code() == 410 -> {
        val errorMessage = "Current SDK version is outdated. Please consider updating to the latest one."
        MimiCore.mimiEvents?.mimiRequiresUpdate(errorMessage)
        MimiCoreException.MimiSDKExpiredException(errorMessage)
    }
    response.raw().request.url.pathSegments.contains(OAUTH2_API_PATH_SEGMENT) ->
        MimiCoreException.OAuth2Response(response)
    else -> MimiCoreException.MimiErrorResponse(response)
}
