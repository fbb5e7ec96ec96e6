package io.mimi.sdk.core.api.users

import com.squareup.moshi.Json

/**
 * The body for creating a registered user.
 *
 * @param name the username of the new user.
 * @param email the email of the new user.
 * @param password the password of the new user.
 * @param acceptedPrivacyPolicy true if the user has accepted the MIMI privacy policy.
 * @param acceptedTOS true if the user has accepted the MIMI terms of service.
 * @param acceptedContactUsage true if MIMI has the agreement to contact the user.
 */
internal data class SignUpRequestBody(
    @Json(name = "nickname") internal val name: String? = null,
    @Json(name = "email") internal val email: String,
    @Json(name = "password") internal val password: String,
    @Json(name = "acceptedPrivacyPolicy") internal val acceptedPrivacyPolicy: Boolean? = null,
    @Json(name = "acceptedTermsOfService") internal val acceptedTOS: Boolean? = null,
    @Json(name = "acceptedContactUsage") internal val acceptedContactUsage: Boolean? = null
)
