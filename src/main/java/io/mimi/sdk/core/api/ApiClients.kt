package io.mimi.sdk.core.api

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.auth.AuthApi
import io.mimi.sdk.core.api.auth.AuthApiClient
import io.mimi.sdk.core.api.config.RemoteConfigApi
import io.mimi.sdk.core.api.config.RemoteConfigApiClient
import io.mimi.sdk.core.api.personalization.PersonalizationApi
import io.mimi.sdk.core.api.personalization.PersonalizationApiClient
import io.mimi.sdk.core.api.tests.TestsApi
import io.mimi.sdk.core.api.tests.TestsApiClient
import io.mimi.sdk.core.api.users.UsersApi
import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.getMoshi
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.securestore.Tokens
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the HTTP stack for one base URL: OkHttp with the version, auth and remote-config retry
 * interceptors, and Retrofit with the SDK's Moshi; hands out one API client per backend area.
 */
internal class ApiClientFactory(
    val baseUrl: String,
    credentials: ClientCredentials,
    userProfileSupplier: () -> MimiUser?,
    tokenSupplier: () -> Tokens?,
    tokenWriter: (Tokens?) -> Unit,
    remoteConfigRequest: suspend () -> Unit
) {
    /**
     * Interceptors run in the order added: the version interceptor first, then auth, then the
     * remote-config retry. Reordering changes which request each one sees.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor(VersionInterceptor())
        .addInterceptor(AuthInterceptor(baseUrl, credentials, userProfileSupplier, tokenSupplier, tokenWriter, getMoshi()))
        .addInterceptor(RemoteConfigRetryInterceptor(baseUrl, credentials, remoteConfigRequest))
        .build()

    /**
     * Every API shares this OkHttp client and its interceptors. Retrofit rejects a base URL whose
     * path does not end in "/".
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(getMoshi()))
        .build()

    /**
     * Each client is created on first use; lazy is synchronized by default, so it is built only
     * once.
     */
    val authApiClient by lazy { AuthApiClient(retrofit.create(AuthApi::class.java), credentials) }
    val usersApiClient by lazy { UsersApiClient(retrofit.create(UsersApi::class.java)) }
    val testsApiClient by lazy { TestsApiClient(retrofit.create(TestsApi::class.java)) }
    val personalizationApiClient by lazy { PersonalizationApiClient(retrofit.create(PersonalizationApi::class.java)) }
    val remoteConfigApiClient by lazy { RemoteConfigApiClient(retrofit.create(RemoteConfigApi::class.java)) }
}

/** Extension form of [createApiResponseErrorException]. */
internal fun <T> Response<T>.createApiResponseErrorException(): MimiCoreException = createApiResponseErrorException(this)
