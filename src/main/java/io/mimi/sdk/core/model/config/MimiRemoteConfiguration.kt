/*
 * Moshi-mapped remote configuration whose nested features object lists the test paradigms that are
 * available.
 */
package io.mimi.sdk.core.model.config

import com.squareup.moshi.Json

data class MimiRemoteConfiguration(
    @Json(name = "features") val features: ConfigurationFeatures
) {

    data class ConfigurationFeatures(
        @Json(name = "availableParadigms") val availableParadigms: List<TestParadigm>
    )
}
