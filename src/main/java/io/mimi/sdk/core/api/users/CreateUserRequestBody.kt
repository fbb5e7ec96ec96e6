package io.mimi.sdk.core.api.users

import com.squareup.moshi.Json

/**
 * The body for creating an anonymous or registered user.
 *
 * @param email the email of the new user.
 * @param password the password of the new user.
 * @param anonymous true for an anonymous user flow, false otherwise.
 */
internal data class CreateUserRequestBody(
    @Json(name = "email") internal val email: String? = null,
    @Json(name = "password") internal val password: String? = null,
    @Json(name = "anonymous") internal val anonymous: Boolean)
