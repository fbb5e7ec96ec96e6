package io.mimi.sdk.core

import com.squareup.moshi.JsonAdapter

/**
 * Both adapters come from getMoshi(), so they use the same registered factories.
 */
internal fun getErrorDetailsAdapter(): JsonAdapter<ServerError> = getMoshi().adapter(ServerError::class.java)

internal fun getOAuth2ErrorDetailsAdapter(): JsonAdapter<OAuth2Error> = getMoshi().adapter(OAuth2Error::class.java)
