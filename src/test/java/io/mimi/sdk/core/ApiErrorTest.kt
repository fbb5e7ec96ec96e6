package io.mimi.sdk.core

import io.mimi.sdk.core.api.createApiResponseErrorException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

/** How failed server responses become SDK exceptions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiErrorTest {

    private fun response(code: Int, url: String, body: String): Response<Unit> {
        val raw = okhttp3.Response.Builder()
            .request(Request.Builder().url(url).build())
            .protocol(Protocol.HTTP_1_1)
            .code(code)
            .message("error")
            .build()
        // Response.error accepts only codes of 400 and above, so this helper can build failing
        // responses only.
        return Response.error(body.toResponseBody("application/json".toMediaType()), raw)
    }

    @Test
    fun errorsAreTypedByPathAndStatus() {
        // The oauth2/token path selects the OAuth2 exception and its error body shape. A 4xx code
        // is typed CLIENT.
        val oauth = createApiResponseErrorException(
            response(400, "https://api.test/app/v2/oauth2/token", """{"error":"authorization_pending","error_description":"wait"}""")
        ) as MimiCoreException.OAuth2Response
        assertEquals("authorization_pending", oauth.errorDetails!!.error)
        assertEquals(MimiCoreException.ServerResponse.Type.CLIENT, oauth.type)

        // Other paths read the general error body, and a 5xx code is typed SERVER.
        val server = createApiResponseErrorException(
            response(503, "https://api.test/app/v2/tests", """{"statusCode":503,"error":"Unavailable","message":"down"}""")
        ) as MimiCoreException.MimiErrorResponse
        assertEquals("down", server.errorDetails!!.message)
        assertEquals(MimiCoreException.ServerResponse.Type.SERVER, server.type)
    }

    @Test
    fun goneMeansTheSdkExpiredAndTellsTheHost() {
        var told: String? = null
        MimiCore.setMimiEventsListener(object : MimiEvents {
            override fun mimiRequiresUpdate(message: String) {
                told = message
            }
        })
        // A 410 becomes the expired exception, and the host receives the same message through
        // mimiRequiresUpdate.
        val e = createApiResponseErrorException(response(410, "https://api.test/app/v2/oauth2/token", "{}"))
        assertTrue(e is MimiCoreException.MimiSDKExpiredException)
        assertEquals(e.message, told)
    }
}
