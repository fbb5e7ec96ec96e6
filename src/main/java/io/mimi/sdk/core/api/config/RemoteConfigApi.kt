/*
 * Declares the Retrofit GET endpoint that returns the remote configuration wrapped in a Response.
 */
package io.mimi.sdk.core.api.config

import io.mimi.sdk.core.model.config.MimiRemoteConfiguration
import retrofit2.Response
import retrofit2.http.GET

internal interface RemoteConfigApi {

    @GET(REMOTE_CONFIG_PATH)
    suspend fun fetchRemoteConfig(): Response<MimiRemoteConfiguration>
}
