package io.mimi.sdk.core.model.auth

/**
 * OAuth2 grant types sent as grant_type to the token endpoint.
 */
enum class AuthGrantType(val type: String) {
    PASSWORD("password"),
    REFRESH_TOKEN("refresh_token"),
    CLIENT_CREDENTIALS("client_credentials"),
    /**
     * The device-code grant type as the OAuth2 device flow names it.
     */
    DEVICE_GRANT("urn:ietf:params:oauth:grant-type:device_code")
}
