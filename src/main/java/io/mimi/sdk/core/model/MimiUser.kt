package io.mimi.sdk.core.model

import io.mimi.sdk.core.util.Algorithm
import io.mimi.sdk.core.util.hash32Bits

/**
 * Class for holding information about a user.
 * @property anonymousId An anonymous identifier.
 */
data class MimiUser(
    /**
     * User's email.
     */
    val email: String?,

    /**
     * Flag for verifying the email.
     */
    val verified: Boolean?,

    /**
     * User's year of birth.
     */
    val yearOfBirth: Int?,

    /**
     * User's sex.
     */
    val sex: String?,

    /**
     * User's preferred username.
     */
    val nickname: String?,

    /**
     * User country.
     */
    val country: String?,

    /**
     * Tells whether the user has an anonymous account.
     */
    val anonymous: Boolean,

    internal val anonymousId: String = "",
) {

    /**
     * User's ID.
     */
    val id: String = anonymousId.hash32Bits(Algorithm.SHA256)

    /**
     * Tells whether the user's verification is still pending.
     */
    fun hasPendingVerification(): Boolean {
        // Only an explicit false counts as pending; a null flag means verification state is
        // unknown, so it reports no pending verification and never throws.
        return verified != null && !verified
    }
}
