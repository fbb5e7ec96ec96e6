/*
 * Wraps the users API calls for creating, reading, updating, merging and registering a user as
 * suspend functions that return a MimiUser. Each method builds a request body and passes the
 * Retrofit call to handleApiResponse, which checks the status, unwraps the body and turns any
 * failure into a MimiCoreException.
 */
package io.mimi.sdk.core.api.users

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.createApiResponseErrorException
import io.mimi.sdk.core.model.MimiUser
import retrofit2.Response

internal class UsersApiClient(private val usersApi: UsersApi) {

  suspend fun createAnonymousUser(): MimiUser =
    handleApiResponse {
      usersApi.createUser(
          CreateUserRequestBody(
              anonymous = true
          )
        )
    }

  suspend fun getUserProfile(): MimiUser =
    handleApiResponse {
      usersApi.getUserProfile()
    }

  suspend fun submitYearOfBirth(year: Int): MimiUser =
    handleApiResponse {
      usersApi.updateUser(
          UpdateUserRequestBody(
              yearOfBirth = year
          )
        )
    }

  suspend fun mergeAnonymousUser(email: String, password: String): MimiUser =
    handleApiResponse {
      usersApi.mergeUser(
          EmailPasswordRequestBody(
              email = email, password = password
          )
        )
    }

  suspend fun registerAnonymousUser(
    name: String?,
    email: String,
    password: String
  ): MimiUser =
    handleApiResponse {
      // This also sends the nickname, unlike the merge call, which sends only email and password.
      usersApi.elevateUser(
          SignUpRequestBody(
              name = name, email = email, password = password
          )
        )
    }
}

// Runs the call and unwraps its body; any failure that is not already a MimiCoreException is wrapped in one.
private inline fun <reified T : Any> handleApiResponse(call: () -> Response<T>): T =
  try {
    val response = call()
    if (!response.isSuccessful) {
      throw createApiResponseErrorException(response)
    }
    response.body()
      ?: if (T::class == Unit::class) {
        Unit as T
      } else {
        throw MimiCoreException.Generic("Empty response body.")
      }
  } catch (e: Exception) {
    // The exceptions thrown inside this try are caught here too, so this check lets them pass out
    // unchanged instead of being wrapped again.
    throw if (e is MimiCoreException) e
    else MimiCoreException.Generic("Error during network call: ${e.message}.", e)
  }
