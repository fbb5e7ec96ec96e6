package io.mimi.sdk.core.controller

import io.mimi.sdk.core.DispatcherProvider
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.auth.AuthApiClient
import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.model.auth.AuthToken
import io.mimi.sdk.core.model.auth.DeviceAuthorizationRequest
import io.mimi.sdk.core.securestore.AuthStore
import io.mimi.sdk.core.securestore.Tokens
import kotlinx.coroutines.Job

/**
 * Authentication controller that handles user authentication, token management, and session lifecycle.
 *
 * This controller provides:
 * - Anonymous user authentication
 * - Username/password authentication
 * - Device authorization flow
 * - User registration
 * - Logout and session cleanup
 * - Password reset functionality
 *
 */
class AuthController internal constructor(
    private val authStore: AuthStore,
    private val authApiClient: AuthApiClient,
    private val usersApiClient: UsersApiClient,
    private val userController: UserController = MimiCore.userController,
    dispatcherProvider: DispatcherProvider = DispatcherProvider()
) : BaseController(dispatcherProvider) {
    private val defaultPollingIntervalSeconds: Int = 5

    /**
     * Authenticates the user anonymously. Logs out and creates a new anonymous user.
     *
     * @param callback Result callback receiving the anonymous MimiUser or error
     * @return Job for cancellation
     */
    fun authenticateAnonymously(callback: ResultCallback<MimiUser>): Job = execWithCallback(callback) {
        authenticateAnonymously()
    }

    /**
     * Authenticates the user anonymously. Logs out and creates a new anonymous user.
     * This is a suspend function that can also be called from coroutine context.
     *
     * @return The authenticated MimiUser
     */
    @Suppress("KotlinRedundantDiagnosticSuppress")
    @JvmSynthetic
    suspend fun authenticateAnonymously(): MimiUser {
        // Clearing first means no earlier user or tokens outlive this call, even if creating the
        // anonymous user fails.
        logOut()
        val newUser = usersApiClient.createAnonymousUser()
        // The user is set before authentication, so a failure there leaves a user without tokens.
        userController.mimiUser = newUser
        // Anonymous users sign in with their anonymousId as the username and the fixed secret
        // "anonymous".
        val authToken = authApiClient.authenticate(newUser.anonymousId, "anonymous")
        authStore.tokens = Tokens.from(authToken)
        return newUser
    }

    /**
     * Authenticates the user with username and password credentials.
     *
     * If currently authenticated as anonymous, merges the anonymous account.
     *
     * @param username User's email or username
     * @param password User's password
     * @param callback Result callback receiving the authenticated MimiUser
     * @return Job for cancellation
     */
    @Suppress("unused")
    fun authenticate(username: String, password: String, callback: ResultCallback<MimiUser>): Job = execWithCallback(callback) {
        authenticate(username, password)
    }

    /**
     * Authenticates the user with username and password credentials.
     * This is a suspend function that can also be called from coroutine context.
     *
     * If currently authenticated as anonymous, merges the anonymous account.
     *
     * @param username User's email or username
     * @param password User's password
     * @return The authenticated MimiUser
     */
    @Suppress("KotlinRedundantDiagnosticSuppress")
    @JvmSynthetic
    suspend fun authenticate(username: String, password: String): MimiUser {
        // Merge the anonymous account if logged in as an anonymous user.
        if (userController.mimiUser?.anonymous == true) {
            // The merge runs before logOut, because it still needs the anonymous session's stored
            // tokens and user. Once the session is cleared, that anonymous account can no longer
            // be merged.
            usersApiClient.mergeAnonymousUser(username, password)
        }
        // Any previous session is cleared before the new credentials are tried. If authentication
        // then fails, the caller ends up logged out rather than back in the earlier session.
        logOut()
        return authApiClient.authenticate(username, password)
            .let { applyTokenAndLoadUser(it) }
    }

    /**
     * Authenticates the user using a device authorization request.
     * This is a suspend function that can also be called from coroutine context.
     *
     * Uses the device authorization flow with polling.
     *
     * @param deviceAuthorizationRequest Request containing device code and authorization details
     * @return The authenticated MimiUser
     */
    @Suppress("KotlinRedundantDiagnosticSuppress")
    @JvmSynthetic
    suspend fun authenticate(deviceAuthorizationRequest: DeviceAuthorizationRequest): MimiUser {
        logOut()
        // A request that carries no interval falls back to polling every 5 seconds.
        val pollingIntervalSec = deviceAuthorizationRequest.interval ?: defaultPollingIntervalSeconds
        // Polling stops once roughly the whole expiry window has been spent: expiresIn 600 with
        // interval 5 allows 120 attempts. Integer division rounds down, so expiresIn 7 with
        // interval 5 allows 1 attempt, and expiresIn below the interval allows 0.
        val maxRetryCount = deviceAuthorizationRequest.expiresIn.div(pollingIntervalSec)
        return authApiClient.authenticate(deviceAuthorizationRequest, pollingIntervalSec, maxRetryCount)
            .let { applyTokenAndLoadUser(it) }
    }

    @JvmSynthetic
    internal suspend fun applyTokenAndLoadUser(authToken: AuthToken): MimiUser {
        // The tokens are stored before the profile is fetched, so the profile request runs under
        // the new session.
        authStore.tokens = Tokens.from(authToken)
        // The profile is given the anonymousId from the token's user, so the user held in
        // userController keeps the id tied to the authenticated session.
        return usersApiClient.getUserProfile()
            .copy(anonymousId = authToken.user.anonymousId)
            .also { userController.mimiUser = it }
    }

    /**
     * Requests device authorization for the device authorization flow.
     * This is a suspend function that can also be called from coroutine context.
     *
     * @return DeviceAuthorizationRequest containing device code, user code, and verification details
     */
    @Suppress("KotlinRedundantDiagnosticSuppress")
    @JvmSynthetic
    suspend fun requestDeviceAuthorization(): DeviceAuthorizationRequest {
        return authApiClient.deviceAuthorization()
    }

    /**
     * Approves a device authorization request using the user code.
     *
     * Requires the user to be currently authenticated.
     * This is a suspend function that can also be called from coroutine context.
     *
     * @param userCode The user code from the device authorization request
     * @throws MimiCoreException.Generic if no active session
     */
    @Suppress("KotlinRedundantDiagnosticSuppress")
    @JvmSynthetic
    suspend fun approveDevice(userCode: String) {
        // An active session is judged only by a user being held in userController. The stored
        // tokens are not checked.
        if (this.userController.mimiUser == null) {
            throw MimiCoreException.Generic("No active authentication session")
        }
        authApiClient.deviceApproval(userCode)
    }

    /**
     * Registers a new user account.
     *
     * If no user is active, authenticates anonymously first; the anonymous user is then registered.
     * This is a suspend function that can also be called from coroutine context.
     *
     * @param name Optional user's first name
     * @param email User's email address
     * @param password User's password
     * @return The registered MimiUser
     */
    @Suppress("KotlinRedundantDiagnosticSuppress")
    @JvmSynthetic
    suspend fun register(
        name: String? = null,
        email: String, password: String
    ): MimiUser {
        // Ensure there is anonymous user
        if (this.userController.mimiUser == null) {
            // After this call the anonymous user's tokens are in place, so registerAnonymousUser
            // acts on that account.
            authenticateAnonymously()
        }
        // Register the anonymous user
        return usersApiClient.registerAnonymousUser(if (name.isNullOrBlank()) null else name, email, password)
    }

    /**
     * Logs out the current user and clears all tokens.
     */
    fun logOut() {
        // The user is cleared before the tokens. Callers such as register treat a null user as
        // having no session.
        userController.mimiUser = null
        authStore.clear()
    }

    /**
     * Initiates a password reset request for the given email address.
     *
     * @param email User's email address
     * @param callback Result callback receiving Unit on success or error
     * @return Job for cancellation
     */
    fun resetPassword(email: String, callback: ResultCallback<Unit>): Job = execWithCallback(callback) {
        resetPassword(email)
    }

    /**
     * Initiates a password reset request for the given email address.
     * This is a suspend function that can also be called from coroutine context.
     *
     * @param email User's email address
     */
    @Suppress("KotlinRedundantDiagnosticSuppress")
    @JvmSynthetic
    suspend fun resetPassword(email: String) {
        authApiClient.resetPassword(email)
    }
}
