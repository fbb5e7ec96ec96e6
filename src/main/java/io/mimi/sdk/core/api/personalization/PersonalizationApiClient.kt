package io.mimi.sdk.core.api.personalization

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.createApiResponseErrorException
import io.mimi.sdk.core.model.personalization.Personalization
import io.mimi.sdk.core.model.processing.ProcessingParameter

internal class PersonalizationApiClient(
    private val personalizationApi: PersonalizationApi,
) {

    /**
     * Retrieves a personalization.
     *
     * Parameters that are null are left out of the request.
     *
     * @param mode The personalization mode to use.
     * @param fitting The fitting information for the personalization.
     * @param sex The sex information for the personalization.
     * @param age The age information for the personalization.
     *
     * @throws MimiCoreException If the call fails.
     */
    suspend fun load(
        mode: Personalization.Mode,
        fitting: ProcessingParameter.Fitting,
        sex: String? = null,
        age: Int? = null,
    ): Personalization {
        try {
            // For example, techLevel 3, age 40 and a null sex give the query parameters
            // personalizationMode, techLevel, info and age=40, with no sex parameter.
            val options = mapOf(
                "personalizationMode" to mode.name.lowercase(),
                "techLevel" to fitting.techLevel.toString(),
                "info" to fitting.info,
                "sex" to sex,
                "age" to age?.toString(),
            ).mapNotNull {
                // Entries whose value is null are dropped here, because @QueryMap would throw on
                // them.
                it.value?.let { nonNullValue -> it.key to nonNullValue }
            }.toMap()
            val response = personalizationApi.load(options)
            if (!response.isSuccessful) {
                throw createApiResponseErrorException(response)
            }

            // A successful status with an empty body is reported as Generic instead of returning
            // null.
            return response.body() ?: throw MimiCoreException.Generic("Empty response body.")
        } catch (e: Exception) {
            // MimiCoreException passes through unchanged, so callers never see it wrapped inside
            // another Generic.
            throw if (e is MimiCoreException) {
                e
            } else {
                MimiCoreException.Generic("Error during network call: ${e.message}.", e)
            }
        }
    }
}
