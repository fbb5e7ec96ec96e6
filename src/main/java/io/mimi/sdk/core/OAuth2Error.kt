package io.mimi.sdk.core

/** The OAuth2 error object */
data class OAuth2Error(val error: String, val error_description: String)
