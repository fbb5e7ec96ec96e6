/*
 * Describes one headphone as parsed by Moshi, where every property is nullable, so any of them may
 * come back null.
 */
package io.mimi.sdk.core.model.headphones

import com.squareup.moshi.Json

data class Headphone(
    @Json(name = "category") val category: String?,
    @Json(name = "connectionType") val connectionType: ConnectionType?,
    @Json(name = "displayIcon") val displayIcon: String?,
    @Json(name = "displayName") val displayName: String?,
    @Json(name = "id") val id: String?,
    @Json(name = "manufacturer") val manufacturer: String?,
    @Json(name = "type") val type:  String?,
) {

    enum class ConnectionType(val type: String) {
        @Json(name = "bluetooth")
        BLUETOOTH("bluetooth"),

        @Json(name = "other")
        OTHER("other"),

        @Json(name = "wired")
        WIRED("wired"),

        @Json(name = "all")
        ALL("all");
    }
}
