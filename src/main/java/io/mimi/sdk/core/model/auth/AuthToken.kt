/*
 * Models a token response: an access token and its expiry, an optional refresh token and expiry,
 * the scope, and the client and user.
 */
package io.mimi.sdk.core.model.auth

import com.squareup.moshi.Json
import java.util.Date

data class AuthToken(
    @Json(name = "access_token")
    internal val accessToken: String,

    @Json(name = "refresh_token")
    internal val refreshToken: String?,

    @Json(name = "access_token_expires_at")
    internal val accessTokenExpiresAt: Date,

    @Json(name = "refresh_token_expires_at")
    internal val refreshTokenExpiresAt: Date?,

    internal val scope: String,

    internal val client: AuthData,

    internal val user: UserPart,
)
