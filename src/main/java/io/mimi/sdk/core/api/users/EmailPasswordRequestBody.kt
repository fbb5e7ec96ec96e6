package io.mimi.sdk.core.api.users

import com.squareup.moshi.Json

/**
 * The body for merging anonymous and registered users.
 *
 * @param email the email of the registered user.
 * @param password the password of the registered user.
 */
internal data class EmailPasswordRequestBody(
    @Json(name = "email") internal val email: String,
    @Json(name = "password") internal val password: String
)
