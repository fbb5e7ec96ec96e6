/*
 * Wraps the remote config call so callers get either the parsed configuration or a
 * MimiCoreException, never a raw Response.
 */
package io.mimi.sdk.core.api.config

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.createApiResponseErrorException
import io.mimi.sdk.core.model.config.MimiRemoteConfiguration

internal class RemoteConfigApiClient(
    private val remoteConfigApi: RemoteConfigApi,
) {

    /**
     * Fetches the remote configuration.
     * @return The remote configuration.
     * @throws MimiCoreException if the call fails.
     */
    suspend fun fetchRemoteConfiguration(): MimiRemoteConfiguration {
        try {
            val response = remoteConfigApi.fetchRemoteConfig()
            // A status outside 2xx becomes an exception built from the response, rather than a
            // returned body.
            if (!response.isSuccessful) {
                throw createApiResponseErrorException(response)
            }

            return response.body() ?: throw MimiCoreException.Generic("Empty response body.")
        } catch (e: Exception) {
            // A MimiCoreException is rethrown as is, so the errors thrown above are not wrapped
            // twice; any other exception becomes Generic.
            throw if (e is MimiCoreException) {
                e
            } else {
                MimiCoreException.Generic("Error during network call: ${e.message}.", e)
            }
        }
    }
}
