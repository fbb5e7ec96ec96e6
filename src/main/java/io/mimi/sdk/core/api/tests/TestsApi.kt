package io.mimi.sdk.core.api.tests

import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.core.model.tests.ExportRequestBody
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.MimiLatestTestResultsResponse
import io.mimi.sdk.core.model.tests.PagedMimiTestResultsV2
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

internal interface TestsApi {

    /**
     * Fetch latest test results.
     *
     * @return The latest test results.
     */
    @GET("tests/results/latest/v2")
    suspend fun latestTestResults(): Response<MimiLatestTestResultsResponse>

    /**
     * Fetch test results for a specific test kind and paging information.
     *
     * @param testType type of test to filter results by
     * @param page page number
     * @param limit amount of test results to fetch for one page
     *
     * @return [PagedMimiTestResultsV2] containing the requested page of test results.
     */
    @GET("tests/results/v2")
    suspend fun testResults(
        @Query("testType") testType: String?,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): Response<PagedMimiTestResultsV2>

    /**
     * Submit a new test.
     *
     * @param embed the entities to embed in the submission response.
     * @param hearingTest The test to submit.
     * @return The submitted test.
     */
    @POST("tests")
    suspend fun submit(
        @Query("embed") embed: String?,
        @Body hearingTest: HearingTest?,
    ): Response<HearingTest>

    /**
     * Load a test by its ID.
     * @param id The ID of the test to load.
     * @return The test.
     */
    @GET("tests/{id}")
    suspend fun load(
        @Path("id") id: String?,
    ): Response<HearingTest>

    /**
     * Load all tests.
     * @return The tests.
     */
    @GET("tests")
    suspend fun loadAll(): Response<List<HearingTest>>

    /**
     * Delete a test by its ID.
     * @param id The ID of the test to delete.
     * @return The response.
     */
    @DELETE("tests/{id}")
    suspend fun delete(
        @Path("id") id: String?,
    ): Response<Unit>

    /**
     * Export test results by performing a POST to the export endpoint with an attached
     * 'exportRequest' body.
     * The response uses a streaming body which allows the caller to specify how it wants to process the ResponseBody.
     *
     * @param id hearing test id
     * @param language value for the Accept-Language header
     * @param exportRequest the export request body.
     *
     * @return ResponseBody containing the access to the payload and the headers
     */
    @Streaming
    @POST("tests/{id}/results/export")
    suspend fun export(
        @Path("id") id: String?,
        @Header("Accept-Language") language: String?,
        @Body exportRequest: ExportRequestBody,
    ): Response<ResponseBody>

    /**
     * Fetch a list of headphones matching the connection type, device, os and version.
     *
     * @param connectionType The type of connection to filter the results by.
     * @param device The device to filter the results by.
     * @param os The operating system to filter the results by.
     * @param version The version of the operating system to filter the results by.
     *
     * @return The headphones matching the connection type, device, os and version.
     */
    @GET("headphones")
    suspend fun headphones(
        @Query("connectionType") connectionType: String?,
        @Query("device") device: String?,
        @Query("os") os: String?,
        @Query("version") version: String?,
    ): Response<List<Headphone>>
}
