/*
 * Counts failed remote-config loads and, while that count is between one and the retry limit,
 * re-runs the remote-config request in a background coroutine whenever any other request passes
 * through. A remote-config load is a GET request whose path ends in "remote-config". If such a
 * request has no Authorization header, a temporary client-credentials token is first fetched
 * through TempAuthSessionProvider and added as a Bearer header. A successful load resets the count
 * to zero, while an HTTP error response or an exception increments it. The counter is shared
 * across calls and is written only through the synchronized methods.
 */
package io.mimi.sdk.core.api

import io.mimi.sdk.core.model.auth.AuthToken
import io.mimi.sdk.core.util.Log
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Interceptor that triggers a remote-config request from the [requestScope] while previous
 * remote-config loads have failed, as long as the failure count does not exceed [RETRY_FAILURE_LIMIT].
 *
 * In case the remote-config request carries no authentication, a temporal auth session is created
 * to use during remote-config.
 */
internal class RemoteConfigRetryInterceptor(
    baseUrl: String,
    credentials: ClientCredentials,
    private val remoteConfigRequest: suspend () -> Unit,
    private val RETRY_FAILURE_LIMIT: Int = 5,
    private val requestScope: CoroutineScope = GlobalScope + Dispatchers.IO
) : Interceptor {
    /**
     * Number of failed remote-config loads since the last success. With the default limit of 5,
     * counts 1 through 5 trigger retries, and 0 or 6 and above do not.
     */
    private var failureCount = 0
    private val log: Log by Log.Companion
    internal var tempAuthSession: TempAuthSessionProvider = TempAuthSessionProvider(baseUrl, credentials)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()
        return if (isRemoteConfigLoad(req)) interceptRemoteConfigRequest(chain, req) else
            interceptOtherRequest(chain, req)
    }

    private fun interceptOtherRequest(chain: Interceptor.Chain, req: Request): Response {
        val response = chain.proceed(req)
        // The retry is launched after this request's response is obtained and does not block it.
        // Each qualifying request launches its own retry, so several can run at once.
        if (failureCount in 1..RETRY_FAILURE_LIMIT) {
            requestScope.launch {
                log.d("Re-Invoking remote-config from RemoteConfigInterceptor as previous call failed")
                remoteConfigRequest()
            }
        }
        return response
    }

    private fun interceptRemoteConfigRequest(chain: Interceptor.Chain, request: Request): Response {
        var req = request
        // A missing or empty Authorization header both count as unauthenticated.
        val isTempAuthProvider = !req.hasAuthenticationToken()
        val response: Response
        try {
            // A failed temporary token call counts as a failed load too.
            if (isTempAuthProvider) {
                req = injectTempSessionToken(chain, req)
            }
            response = chain.proceed(req)
        } catch (e: Exception) {
            // The failure is counted and the exception is rethrown, so the caller still sees it.
            updateFailureCount()
            log.w(
                "There was an Exception when trying to load remote configuration with " +
                        "request ${req.url.encodedPath} " +
                        "failureCount = $failureCount"
            )
            throw e
        }
        if (response.isSuccessful) {
            resetFailureCount()
        } else {
            updateFailureCount()
            log.w(
                "Tried unsuccessfully to load remote configuration with " +
                        "request ${req.url.encodedPath} " +
                        "failureCount = $failureCount"
            )
        }
        return response
    }

    @Synchronized
    internal fun updateFailureCount() {
        failureCount++
    }

    @Synchronized
    internal fun resetFailureCount() {
        failureCount = 0
    }

    internal fun injectTempSessionToken(chain: Interceptor.Chain, originalRequest: Request): Request {
        // When no token could be obtained, the original request is sent unchanged, without an
        // Authorization header.
        val authToken =
            tempAuthSession.authenticateWithClientCredentials(chain, originalRequest) ?: return originalRequest
        return originalRequest.newBuilder()
            .headers(originalRequest.headers)
            .addHeader("Authorization", "Bearer ${authToken.accessToken}")
            .build()
    }
}

private fun Request.hasAuthenticationToken() = !headers["Authorization"].isNullOrEmpty()

/**
 * The retried remote-config call also passes through here, so its outcome updates the same
 * counter.
 */
private fun isRemoteConfigLoad(request: Request) =
    request.method == "GET" && request.url.encodedPath.endsWith("remote-config")
