package io.mimi.sdk.core.api.auth

import io.mimi.sdk.core.model.auth.AuthToken
import io.mimi.sdk.core.model.auth.DeviceAuthorizationRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The OAuth2 endpoints. All paths sit under "oauth2/", so their errors are read as OAuth2 errors.
 */
interface AuthApi {

    /**
     * Form-encoded like the OAuth2 token request; the fields carry grant_type and the parameters
     * that grant needs.
     */
    @FormUrlEncoded
    @POST("oauth2/token")
    suspend fun token(@FieldMap fields: Map<String, String>): Response<AuthToken>

    @FormUrlEncoded
    @POST("oauth2/device/authorize")
    suspend fun deviceAuthorization(@FieldMap fields: Map<String, String>): Response<DeviceAuthorizationRequest>

    /**
     * Sent as a request body through the converter, not form-encoded like the two calls above.
     */
    @POST("oauth2/device/approve")
    suspend fun deviceApproval(@Body body: Map<String, String>): Response<Unit>

    @POST("oauth2/password/reset")
    suspend fun resetPassword(@Body body: Map<String, String>): Response<Unit>
}
