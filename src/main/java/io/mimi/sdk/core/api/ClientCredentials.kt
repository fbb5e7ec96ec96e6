/*
 * Holds the OAuth2 client id and secret sent in token requests.
 */
package io.mimi.sdk.core.api

import androidx.annotation.Keep

@Keep
data class ClientCredentials(val id: String, val secret: String)
