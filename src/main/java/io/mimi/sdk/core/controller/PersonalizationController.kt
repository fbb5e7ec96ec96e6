/*
 * Exposes personalization loading as a suspend call that hands its arguments to the
 * personalization API client.
 */
package io.mimi.sdk.core.controller

import io.mimi.sdk.core.DispatcherProvider
import io.mimi.sdk.core.api.personalization.PersonalizationApiClient
import io.mimi.sdk.core.model.personalization.Personalization
import io.mimi.sdk.core.model.processing.ProcessingParameter

class PersonalizationController internal constructor(
    private val personalizationApiClient: PersonalizationApiClient,
    dispatcherProvider: DispatcherProvider = DispatcherProvider()
) : BaseController(dispatcherProvider) {

    /**
     * Nullable sex and age are forwarded as given, with no defaults or checks, and the client's
     * result is returned unchanged.
     */
    suspend fun load(
        mode: Personalization.Mode,
        fitting: ProcessingParameter.Fitting,
        sex: String?,
        age: Int?
    ) = personalizationApiClient.load(mode, fitting, sex, age)
}
