package io.mimi.sdk.core.model.auth

import com.squareup.moshi.Json

/**
 * OAuth2 scopes, sent as scope and read back from the client's scopes.
 */
enum class AuthScope(val scope: String) {
    /**
     * The JSON name equals the scope string, so reading and sending use the same value.
     */
    @Json(name = "email")
    EMAIL("email")
}
