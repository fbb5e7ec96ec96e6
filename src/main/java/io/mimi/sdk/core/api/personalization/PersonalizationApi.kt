/*
 * Declares the personalization GET endpoint, where each map entry is sent as a query parameter.
 */
package io.mimi.sdk.core.api.personalization

import io.mimi.sdk.core.model.personalization.Personalization
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

internal interface PersonalizationApi {

    @GET("personalization")
    suspend fun load(@QueryMap options: Map<String, String?>): Response<Personalization>
}
