package io.mimi.sdk.core.api.users

import io.mimi.sdk.core.model.MimiUser
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST

/**
 * The interface for Retrofit to make user-related api requests to the MIMI backend.
 */
internal interface UsersApi {

    /**
     * Creates an anonymous user.
     *
     * @param user the request body.
     * @return the created anonymous user.
     */
    @POST("users")
    suspend fun createUser(@Body user: CreateUserRequestBody): Response<MimiUser>

    /**
     * Elevates an anonymous user to a registered user.
     *
     * @param user the request body.
     * @return the created registered user.
     */
    @POST("users/me/elevate")
    suspend fun elevateUser(@Body user: SignUpRequestBody): Response<MimiUser>

    /**
     * Merges an anonymous user with an existing registered user.
     *
     * @param user the request body.
     * @return the merged registered user.
     */
    @POST("users/me/merge")
    suspend fun mergeUser(@Body user: EmailPasswordRequestBody): Response<MimiUser>

    /**
     * Retrieves an existing user from the backend.
     *
     * @return the found user or null.
     */
    @GET("users/me")
    suspend fun getUserProfile(): Response<MimiUser>

    /**
     * Updates an existing user on the backend.
     *
     * @param user the request body.
     * @return the updated user.
     */
    @PATCH("users/me/update")
    suspend fun updateUser(@Body user: UpdateUserRequestBody): Response<MimiUser>
}
