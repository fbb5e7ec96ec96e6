/*
 * Holds an access token with its expiry date, plus an optional refresh token and optional refresh
 * expiry.
 */
package io.mimi.sdk.core.securestore

import io.mimi.sdk.core.model.auth.AuthToken
import java.util.Date

internal data class Tokens(
    internal val accessToken: String,
    internal val accessTokenExpiresAt: Date,
    internal val refreshToken: String?,
    internal val refreshTokenExpiresAt: Date?
) {

    companion object {
        /**
         * Takes all four values from the AuthToken unchanged, so a missing refresh token or
         * refresh expiry stays null here too.
         */
        fun from(authToken: AuthToken) = Tokens(
            accessToken = authToken.accessToken,
            accessTokenExpiresAt = authToken.accessTokenExpiresAt,
            refreshToken = authToken.refreshToken,
            refreshTokenExpiresAt = authToken.refreshTokenExpiresAt
        )
    }
}
