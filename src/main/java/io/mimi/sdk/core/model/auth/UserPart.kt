/*
 * Carries the anonymous identifier of the user a token belongs to.
 */
package io.mimi.sdk.core.model.auth

data class UserPart(
    internal val anonymousId: String,
)
