/*
 * Wraps each remote hearing-test call in one pattern. The call's response is awaited, and its body
 * is returned when the response succeeds. A success with no body throws a Generic error, and a
 * failed status throws the exception built by createApiResponseErrorException. Every other
 * exception raised on the way is wrapped as MimiCoreException.Generic, so callers only ever see
 * MimiCoreException. The client holds no state of its own beyond the injected testsApi, so calls
 * may run in any order.
 */
package io.mimi.sdk.core.api.tests

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.createApiResponseErrorException
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.core.model.tests.ExportRequestBody
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.MimiLatestTestResultsResponse
import io.mimi.sdk.core.model.tests.PagedMimiTestResultsV2
import okhttp3.ResponseBody

/**
 * The internal constructor means only code in this module can create the client around a TestsApi.
 */
class TestsApiClient internal constructor(private val testsApi: TestsApi) {

    suspend fun submitTestData(hearingTest: HearingTest?, provideResults: Boolean = false): HearingTest {
        return try {
            // With provideResults true the expand value "resultsV2" is sent, and with the default
            // false, null is passed. The test is submitted in both cases.
            val expand = if (provideResults) "resultsV2" else null

            val resp = testsApi.submit(expand, hearingTest)
            if(resp.isSuccessful) {
                resp.body() ?:
                throw MimiCoreException.Generic(message = "Empty response body.")
            } else throw resp.createApiResponseErrorException()
        } catch(e: Exception) {
            // A MimiCoreException raised inside the try is rethrown as it is, so a status error or
            // the empty-body error is not wrapped twice. Other failures keep their original as
            // cause, and their message goes into the text, giving for example "Error during
            // network call: timeout.".
            throw if (e is MimiCoreException) e else
                MimiCoreException.Generic(message = "Error during network call: ${e.message}.", cause = e)
        }
    }

    suspend fun loadAll(): List<HearingTest> {
        return try {
            val response = testsApi.loadAll()
            if (response.isSuccessful) {
                response.body() ?: throw MimiCoreException.Generic(message = "Empty response body.")
            } else throw response.createApiResponseErrorException()
        } catch(e: Exception) {
            throw if (e is MimiCoreException) e else MimiCoreException.Generic(message = "Error during network call: ${e.message}.", cause = e)
        }
    }

    suspend fun load(id: String?): HearingTest {
        return try {
            val response = testsApi.load(id)
            if (response.isSuccessful) {
                response.body() ?: throw MimiCoreException.Generic(message = "Empty response body.")
            } else throw response.createApiResponseErrorException()
        } catch(e: Exception) {
            throw if (e is MimiCoreException) e else MimiCoreException.Generic(message = "Error during network call: ${e.message}.", cause = e)
        }
    }

    /**
     * Unlike the other methods, a successful delete with a null body returns Unit instead of
     * throwing. Only a failed status or an exception ends in an error.
     */
    suspend fun delete(id: String?): Unit {
        return try {
            val response = testsApi.delete(id)
            if (response.isSuccessful) {
                // An empty body is expected here
                response.body() ?: Unit
            } else throw response.createApiResponseErrorException()
        } catch(e: Exception) {
            throw if (e is MimiCoreException) e else MimiCoreException.Generic(message = "Error during network call: ${e.message}.", cause = e)
        }
    }

    /**
     * Marked internal, so only this module can request the latest results. It follows the same
     * success, empty-body and error handling as load.
     */
    internal suspend fun latestTestResults(): MimiLatestTestResultsResponse {
        return try {
            val response = testsApi.latestTestResults()
            if (response.isSuccessful) {
                response.body() ?: throw MimiCoreException.Generic(message = "Empty response body.")
            } else throw response.createApiResponseErrorException()
        } catch(e: Exception) {
            throw if (e is MimiCoreException) e else MimiCoreException.Generic(message = "Error during network call: ${e.message}.", cause = e)
        }
    }

    /**
     * All four filters are passed through unchanged, and any of them may be null. An empty list is
     * returned as it is, while a missing body throws.
     */
    suspend fun loadHeadphones(connectionType: String?, device: String?, os: String?, version: String?): List<Headphone> {
        return try {
            val response = testsApi.headphones(connectionType, device, os, version)
            if (response.isSuccessful) {
                response.body() ?: throw MimiCoreException.Generic(message = "Empty response body.")
            } else throw response.createApiResponseErrorException()
        } catch(e: Exception) {
            throw if (e is MimiCoreException) e else MimiCoreException.Generic(message = "Error during network call: ${e.message}.", cause = e)
        }
    }



    suspend fun export(id: String?, language: String?, testOwnerName: String?): ResponseBody {
        return try {
            // testOwnerName is sent in the request body, whereas id and language are passed to
            // testsApi.export as separate arguments.
            val requestBody = ExportRequestBody(testOwnerName)

            val resp = testsApi.export(id, language, requestBody)

            // The raw okhttp ResponseBody is returned unread, so the caller must consume it and
            // close it.
            if(resp.isSuccessful) resp.body() ?: throw MimiCoreException.Generic(message = "Empty response body.")
                else throw resp.createApiResponseErrorException()
        } catch(e: Exception) {
            throw if (e is MimiCoreException) e else
                MimiCoreException.Generic(message = "Error during network call: ${e.message}.", cause = e)
        }
    }

    /**
     * page and limit are forwarded without checks, so zero or negative values reach the API as
     * given.
     */
    suspend fun loadTestResults(testType: String?, page: Int, limit: Int): PagedMimiTestResultsV2 {
        return try {
            val response = testsApi.testResults(testType, page, limit)
            if (response.isSuccessful) {
                response.body() ?: throw MimiCoreException.Generic(message = "Empty response body.")
            } else throw response.createApiResponseErrorException()
        } catch(e: Exception) {
            throw if (e is MimiCoreException) e else MimiCoreException.Generic(
                message = "Error during network call: ${e.message}.",
                cause = e
            )
        }
    }
}
