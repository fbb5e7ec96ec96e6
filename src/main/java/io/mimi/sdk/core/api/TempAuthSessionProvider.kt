/*
 * Obtains a temporary OAuth token by sending a client-credentials form POST to baseUrl plus
 * "oauth2/token" through the same interceptor chain, reusing the original request's headers. A
 * successful response body is parsed into AuthToken with Moshi; every other outcome yields null.
 */
package io.mimi.sdk.core.api

import com.squareup.moshi.JsonAdapter
import io.mimi.sdk.core.model.auth.AuthGrantType
import io.mimi.sdk.core.model.auth.AuthScope
import io.mimi.sdk.core.model.auth.AuthToken
import io.mimi.sdk.core.moshi
import io.mimi.sdk.core.util.Log
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class TempAuthSessionProvider(
    private val baseUrl: String,
    private val credentials: ClientCredentials
) {
    private val authTokenAdapter: JsonAdapter<AuthToken> by lazy {
        // With nullSafe, a JSON null body parses to null instead of throwing.
        moshi.adapter(AuthToken::class.java).nullSafe()
    }
    private val log: Log by Log.Companion

    fun authenticateWithClientCredentials(chain: Interceptor.Chain, originalReq: Request): AuthToken? {
        var authToken: AuthToken? = null
        val bodyRequest = FormBody.Builder()
            .add("client_id", credentials.id)
            .add("client_secret", credentials.secret)
            .add("grant_type", AuthGrantType.CLIENT_CREDENTIALS.type)
            .add("scope", AuthScope.EMAIL.scope)
            .build()

        val requestBuilder = Request.Builder()
            .url("${baseUrl}oauth2/token")
            .headers(originalReq.headers)
            .post(bodyRequest)

        val request = requestBuilder.build()
        log.d("Requesting temporal authentication to fetch remote-config from TempAuthenticationInterceptor")
        val response: Response = chain.proceed(request)
        // The body is read in full before the response is closed, which releases the connection.
        val ressponseBody = response.body?.string()

        if (response.isSuccessful && ressponseBody != null) {
            authToken = authTokenAdapter.fromJson(ressponseBody)
        }
        response.close()
        return authToken
    }
}
