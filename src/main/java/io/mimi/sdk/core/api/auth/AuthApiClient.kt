package io.mimi.sdk.core.api.auth

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.ClientCredentials
import io.mimi.sdk.core.api.createApiResponseErrorException
import io.mimi.sdk.core.model.auth.AuthGrantType
import io.mimi.sdk.core.model.auth.AuthScope
import io.mimi.sdk.core.model.auth.AuthToken
import io.mimi.sdk.core.model.auth.DeviceAuthorizationRequest
import io.mimi.sdk.core.util.Log
import kotlinx.coroutines.delay

/**
 * Client for interacting with the Authentication API.
 *
 * @param authApi The [AuthApi] interface for making network requests.
 * @param credentials Client credentials for authentication.
 */
public class AuthApiClient(
    private val authApi: AuthApi,
    private val credentials: ClientCredentials,
) {
    public val log: Log by Log

    /**
     * API-Method: Attempt to authenticate user via credentials flow.
     *
     * @param username The username of the user.
     * @param password The password of the user.
     * @return An [AuthToken] if authentication is successful.
     * @throws MimiCoreException if authentication fails.
     */
    public suspend fun authenticate(username: String, password: String): AuthToken {
        return try {
            val response = authApi.token(
                mapOf(
                    "username" to username,
                    "password" to password,
                    "client_id" to credentials.id,
                    "client_secret" to credentials.secret,
                    "grant_type" to AuthGrantType.PASSWORD.type,
                    "scope" to AuthScope.EMAIL.scope,
                ),
            )
            if (response.isSuccessful) {
                response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw createApiResponseErrorException(response)
            }
        } catch (e: Exception) {
            // Every failure, including the empty-body and API-error exceptions thrown above,
            // leaves as a MimiCoreException.
            throw toCoreException(e)
        }
    }

    /**
     * API-Method: Authenticate the user based on device-flow authorization.
     *
     * @param request The device authorization request.
     * @param intervalSeconds Seconds to wait between polling attempts.
     * @param limit The maximum number of polling attempts.
     * @return An [AuthToken] if authentication is successful.
     * @throws MimiCoreException if authentication fails or times out.
     */
    public suspend fun authenticate(
        request: DeviceAuthorizationRequest,
        intervalSeconds: Int = 5,
        limit: Int = 100,
    ): AuthToken {
        var attempts = 0
        // Assigned on every path that reaches the code after the loop, because only a caught
        // OAuth2 error breaks out of it.
        var authException: MimiCoreException.OAuth2Response
        while (true) {
            // Checked before each request, so at most limit requests are made; with limit 0 or
            // less the call throws a timeout without contacting the server.
            if (attempts >= limit) {
                throw MimiCoreException.Timeout("Device Authentication timeout")
            }
            attempts++
            try {
                val response = authApi.token(
                    mapOf(
                        "device_code" to request.deviceCode,
                        "client_id" to credentials.id,
                        "grant_type" to AuthGrantType.DEVICE_GRANT.type,
                    ),
                )
                // A successful token returns directly out of the loop; a failed response is thrown
                // here so the catches below can tell pending from final errors.
                return if (response.isSuccessful) {
                    response.body() ?: throw MimiCoreException.Generic("Empty response body.")
                } else {
                    throw createApiResponseErrorException(response)
                }
            } catch (e: MimiCoreException.OAuth2Response) {
                // A 400 with "authorization_pending" means the user has not approved yet, so the
                // loop waits and polls again; every other OAuth2 error ends polling.
                if (e.status == 400 && e.errorDetails?.error == "authorization_pending") {
                    // Just keep polling
                    authException = e
                } else {
                    authException = e
                    break
                }
            } catch (e: Exception) {
                // Errors that are not OAuth2 responses, such as network failures, end polling at
                // once instead of being retried.
                throw toCoreException(e)
            }

            // Delay for the polling interval
            delay((intervalSeconds * 1000).toLong())
        }

        // Reached only by break on a non-pending OAuth2 error; an expired device code is reported
        // as a timeout, the same as running out of attempts, and any other OAuth2 error is
        // rethrown unchanged.
        if (authException.status == 400 && authException.errorDetails?.error == "expired_token") {
            throw MimiCoreException.Timeout("Device Authentication timeout")
        }

        throw authException
    }

    /**
     * API-Method: Request device authorization.
     *
     * @return A [DeviceAuthorizationRequest] containing authorization details.
     * @throws MimiCoreException if the request fails.
     */
    public suspend fun deviceAuthorization(): DeviceAuthorizationRequest {
        return try {
            val response = authApi.deviceAuthorization(
                mapOf(
                    "client_id" to credentials.id,
                    "scope" to AuthScope.EMAIL.scope,
                ),
            )
            if (response.isSuccessful) {
                response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw createApiResponseErrorException(response)
            }
        } catch (e: Exception) {
            throw toCoreException(e)
        }
    }

    /**
     * API-Method: Approve a device authorization request.
     *
     * @param userCode The user code provided when prompting for device authorization.
     * @throws MimiCoreException if the request fails.
     */
    public suspend fun deviceApproval(userCode: String): Unit {
        return try {
            val response = authApi.deviceApproval(mapOf("user_code" to userCode))
            if (response.isSuccessful) {
                // A successful response with no body still counts as success, unlike the token
                // calls, which treat a missing body as an error.
                response.body() ?: Unit
            } else {
                throw createApiResponseErrorException(response)
            }
        } catch (e: Exception) {
            throw toCoreException(e)
        }
    }

    /**
     * API-Method: Reset the password for the user associated with the given email address.
     *
     * @param email email of the user
     * @throws MimiCoreException if the request fails.
     */
    public suspend fun resetPassword(email: String): Unit {
        return try {
            val response = authApi.resetPassword(mapOf("email" to email))
            if (response.isSuccessful) {
                response.body() ?: Unit
            } else {
                throw createApiResponseErrorException(response)
            }
        } catch (e: Exception) {
            throw toCoreException(e)
        }
    }

    /**
     * MimiCoreException instances pass through unchanged so their status and details survive; any
     * other exception is wrapped with its message and kept as the cause.
     */
    private fun toCoreException(e: Exception): MimiCoreException {
        return e as? MimiCoreException ?: MimiCoreException.Generic("Error during network call: ${e.message}.", e)
    }
}
