/*
 * Models a personalization preset parsed with Moshi, whose payload is checked against its MD5
 * checksum.
 */
package io.mimi.sdk.core.model.personalization

import com.squareup.moshi.Json
import io.mimi.sdk.core.util.Algorithm
import io.mimi.sdk.core.util.hash32Bits

data class Personalization(
    @Json(name = "preset") val preset: PersonalizationPreset
) {
    /**
     * Unless id is given, it copies md5, so presets with the same checksum share an id.
     */
    data class PersonalizationPreset(
        @Json(name = "payload") val payload: String,
        @Json(name = "md5") val md5: String,
        val id: String = md5
    ) {
        // Computed once at construction: the payload matches its declared MD5 checksum.
        val isValid: Boolean = payload.hash32Bits(Algorithm.MD5) == md5
    }

    enum class Mode { SOCIO_DEMOGRAPHIC, PROFILE, NONE }
}
