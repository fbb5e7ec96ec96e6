package io.mimi.sdk.core.api

import io.mimi.sdk.core.SANITIZED_SDK_VERSION
import io.mimi.sdk.core.util.Log
import java.io.IOException
import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Interceptor responsible for detecting the SDK version being expired or deprecated: once an
 * `oauth2/token` response reports HTTP 410 the expired request is replayed for all later calls,
 * and a `mimi-core-android-deprecated-until-version` response header is logged as a warning.
 */
internal class VersionInterceptor(private val version: String = "4.5.3") : Interceptor {
    private val log: Log by Log.Companion
    /**
     * Once set, this is never cleared, so every later call through this interceptor replays the
     * expired token request.
     */
    private var expiredRequest: Request? = null

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Remember the request that got an expired HTTP response
        // so subsequent calls keep replaying it
        expiredRequest?.let {
            return chain.proceed(it)
        }
        if (chain.request().url.encodedPath.endsWith("oauth2/token")) {
            val originalRequest = chain.request()
            val request = originalRequest.newBuilder()
                .addHeader("mimi-core-android-version", SANITIZED_SDK_VERSION)
                .build()
            val response = chain.proceed(request)
            if (response.code == HttpURLConnection.HTTP_GONE) {
                expiredRequest = request
            } else {
                // The deprecation header is only checked on token responses that are not HTTP 410.
                response.header("mimi-core-android-deprecated-until-version").also {
                    if (it != null)
                        log.w("Will expire $it.")
                }
            }
            return response
        }
        return chain.proceed(chain.request())
    }
}
