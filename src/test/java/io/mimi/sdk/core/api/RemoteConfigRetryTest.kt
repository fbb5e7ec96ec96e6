package io.mimi.sdk.core.api

import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** A remote-config load that failed is retried from the next other request. */
class RemoteConfigRetryTest {

    @Test
    fun aFailedTemporaryTokenCallIsRetried() {
        var loads = 0
        val client = OkHttpClient.Builder()
            .addInterceptor(
                RemoteConfigRetryInterceptor(
                    "https://api.test/", ClientCredentials("id", "secret"),
                    remoteConfigRequest = { loads++ }, requestScope = CoroutineScope(Dispatchers.Unconfined)
                )
            )
            .addInterceptor { chain -> // the server: the token call fails on the network, the rest answer 200
                if (chain.request().url.encodedPath.endsWith("oauth2/token")) throw IOException("network down")
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("{}".toResponseBody()).build()
            }
            .build()
        fun get(path: String) = client.newCall(Request.Builder().url("https://api.test/$path").build()).execute().close()

        assertThrows(IOException::class.java) { get("remote-config") } // no Authorization: the temporary token first
        assertEquals(0, loads)
        get("tests")
        assertEquals(1, loads)
    }
}
