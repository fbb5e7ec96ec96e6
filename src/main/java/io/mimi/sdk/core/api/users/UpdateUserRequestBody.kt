package io.mimi.sdk.core.api.users

/**
 * The body for updating a user.
 *
 * @param sex the user's updated sex.
 * @param yearOfBirth the user's updated birth year.
 */
data class UpdateUserRequestBody(val sex: String? = null, val yearOfBirth: Int? = null)
