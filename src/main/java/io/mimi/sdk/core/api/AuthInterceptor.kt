/*
 * OkHttp interceptor that, except for token and user-creation POSTs, adds a version header and a
 * bearer token from tokenSupplier. On a 401 it closes the response and refreshes tokens under a
 * class-wide lock. It stores the result through tokenWriter, then retries the request once with
 * whatever token is stored at that point.
 */
package io.mimi.sdk.core.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.mimi.sdk.core.SANITIZED_SDK_VERSION
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.model.auth.AuthGrantType
import io.mimi.sdk.core.model.auth.AuthScope
import io.mimi.sdk.core.model.auth.AuthToken
import io.mimi.sdk.core.securestore.Tokens
import io.mimi.sdk.core.util.Log
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Tokens and user are read through the suppliers each time they are needed, and new tokens are
 * handed to tokenWriter.
 */
internal class AuthInterceptor constructor(
    private val baseUrl: String,
    private val clientCredentials: ClientCredentials,
    private val userProfileSupplier: () -> MimiUser?,
    private val tokenSupplier: () -> Tokens?,
    private val tokenWriter: (Tokens?) -> Unit,
    moshi: Moshi
) :
    Interceptor {

    private val log by Log

    private val authTokenAdapter: JsonAdapter<AuthToken> by lazy {
        moshi.adapter(AuthToken::class.java)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val req = addVersionHeader(originalRequest)
        return when {
            noAuthRequired(req) -> chain.proceed(originalRequest)
            else -> {
                var response = authenticateAndProceed(req, chain)
                // On an expired token, refresh it once and retry the request
                if (response.code == 401) {
                    // The failed response must be closed before the chain proceeds again, or its
                    // connection stays held.
                    response.close()
                    refreshAndPersistToken(chain)
                    // The second response is returned even if it is again a 401, with no further
                    // retry.
                    response = authenticateAndProceed(req, chain)
                }
                response
            }
        }
    }

    internal fun addVersionHeader(request: Request) =
        request.addNewHeader("mimi-core-android-version", SANITIZED_SDK_VERSION)

    /**
     * Only POSTs whose encoded path ends in oauth2/token or users skip auth: POST /api/users does,
     * GET /api/users does not.
     */
    private fun noAuthRequired(request: Request): Boolean =
        request.method == "POST" &&
                request.url.encodedPath.let {
                    it.endsWith("oauth2/token") || it.endsWith("users")
                }

    private fun authenticateAndProceed(req: Request, chain: Interceptor.Chain): Response =
        chain.proceed(addAuthToken(req))

    /**
     * With no stored access token the request goes out unchanged, so a server 401 leads into the
     * refresh path.
     */
    internal fun addAuthToken(request: Request): Request =
        tokenSupplier()?.accessToken?.let { request.addNewHeader("Authorization", "Bearer $it") }
            ?: request

    private fun refreshAndPersistToken(chain: Interceptor.Chain) {
        // Locking on the class object serializes refreshes across all AuthInterceptor instances.
        synchronized(AuthInterceptor::class) {
            val refreshToken = tokenSupplier()?.refreshToken
            // A failing refresh call is logged and treated the same as getting no token.
            var authToken = try {
                refreshToken?.let { refreshAuthToken(it, chain) }
            } catch (e: Exception) {
                log.w("Failed to get auth token.", e)
                null
            }
            val user = userProfileSupplier()
            // Only when refresh yields nothing and the stored user is anonymous does it log in
            // again, using the password grant with the anonymousId.
            if (user != null && authToken == null && user.anonymous) {
                authToken = runBlocking { reauthenticateAnonymousUser(user, chain) }
            }
            val tokens = if (authToken != null) Tokens.from(authToken) else null
            // When both paths fail, null is written, which clears the stored tokens, and the retry
            // goes out without Authorization.
            tokenWriter(tokens)
        }
    }

    /**
     * Posts a refresh_token grant through the chain to baseUrl followed by oauth2/token, so
     * baseUrl must end in a slash. A non-success status or missing body yields null.
     */
    internal fun refreshAuthToken(refreshToken: String, chain: Interceptor.Chain): AuthToken? {
        val formBody = FormBody.Builder()
            .add("client_id", clientCredentials.id)
            .add("client_secret", clientCredentials.secret)
            .add("grant_type", AuthGrantType.REFRESH_TOKEN.type)
            .add("refresh_token", refreshToken)
            .build()
        val response = chain.proceed(
            Request.Builder()
                .url(baseUrl + OAUTH2_API_PATH_SEGMENT + "/token")
                .addHeader("mimi-core-android-version", SANITIZED_SDK_VERSION)
                .post(formBody)
                .build()
        )
        // string() reads the whole body once and closes it.
        val stringBody = response.body?.string()
        if (response.isSuccessful && stringBody != null) {
            return authTokenAdapter.fromJson(stringBody)
        }
        return null
    }

    internal fun reauthenticateAnonymousUser(user: MimiUser, chain: Interceptor.Chain): AuthToken? {
        val formBody = FormBody.Builder()
            .add("client_id", clientCredentials.id)
            .add("client_secret", clientCredentials.secret)
            .add("grant_type", AuthGrantType.PASSWORD.type)
            .add("username", user.anonymousId)
            .add("scope", AuthScope.EMAIL.scope)
            .add("password", "anonymous")
            .build()
        val response = chain.proceed(
            Request.Builder()
                .url(baseUrl + OAUTH2_API_PATH_SEGMENT + "/token")
                .addHeader("mimi-core-android-version", SANITIZED_SDK_VERSION)
                .post(formBody)
                .build()
        )
        val stringBody = response.body?.string()
        if (response.isSuccessful && stringBody != null) {
            return authTokenAdapter.fromJson(stringBody)
        }
        return null
    }

    /**
     * addHeader appends, so any existing header with the same name stays alongside the new one.
     */
    private fun Request.addNewHeader(newHeader: String, headerValue: String): Request {
        val headers = headers
        return newBuilder()
            .headers(headers)
            .addHeader(newHeader, headerValue)
            .build()
    }
}
