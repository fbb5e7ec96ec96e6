package io.mimi.sdk.core

import android.content.Context
import android.util.Base64
import io.mimi.sdk.core.api.personalization.PersonalizationApi
import io.mimi.sdk.core.api.personalization.PersonalizationApiClient
import io.mimi.sdk.core.api.tests.TestsApi
import io.mimi.sdk.core.api.tests.TestsApiClient
import io.mimi.sdk.core.api.users.UsersApi
import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.controller.PersonalizationController
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.controller.processing.InMemParamCache
import io.mimi.sdk.core.controller.processing.ProcessingController
import io.mimi.sdk.core.controller.processing.ProcessingHandler
import io.mimi.sdk.core.controller.tests.export.TestResultExportShareableFileManager
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.model.personalization.Personalization
import io.mimi.sdk.core.model.processing.ProcessingParameter
import io.mimi.sdk.core.model.processing.ReadableProcessingParameter
import io.mimi.sdk.core.model.processing.WritableProcessingParameter
import io.mimi.sdk.core.securestore.AuthStore
import io.mimi.sdk.core.securestore.DataStore
import io.mimi.sdk.core.util.Algorithm
import io.mimi.sdk.core.util.hash32Bits
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Response
import java.lang.reflect.Proxy

/** Personalization presets: fetched per ear for the user, checked, sent to the headset handler. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProcessingPresetTest {

    /**
     * Unconfined dispatchers start coroutines on the calling thread. With these non-suspending
     * stubs, activate has finished by the time the assertions run.
     */
    private val now = DispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined)

    /**
     * The dynamic proxy answers every API method by name and arguments. Java passes null arguments
     * for no-argument methods, hence the empty array.
     */
    private inline fun <reified T> api(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args ?: emptyArray()) } as T

    private class Handler : ProcessingHandler {
        val sent = mutableListOf<ProcessingParameter>()
        override fun setListener(listener: ProcessingHandler.Listener?) {}
        override fun <T> setParameter(parameter: T) where T : ProcessingParameter, T : WritableProcessingParameter {
            sent += parameter
        }

        /**
         * This always reports CanEnable(true), so enabling can be refused only because the preset
         * is missing.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T> getParameter(parameterClass: Class<T>): T where T : ProcessingParameter, T : ReadableProcessingParameter =
            ProcessingParameter.CanEnable(true) as T
    }

    private fun controller(payloadOf: (String) -> String, md5Of: (String) -> String): ProcessingController {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE)
        val authStore = AuthStore(DataStore(prefs))
        // An anonymous profile is stored, so the controllers have a user without any account call.
        authStore.userProfile = MimiUser(null, null, 1980, null, null, null, anonymous = true, anonymousId = "a")
        // The users API answers null to every call, and the tests API returns an empty list.
        val users = UserController(authStore, UsersApiClient(api<UsersApi> { _, _ -> null }), "https://account.test", now)
        val tests = TestsController(
            TestsApiClient(api<TestsApi> { _, _ -> Response.success(emptyList<Any>()) }), users,
            TestResultExportShareableFileManager(RuntimeEnvironment.getApplication()), now
        )
        val personalization = PersonalizationController(PersonalizationApiClient(api<PersonalizationApi> { _, args ->
            @Suppress("UNCHECKED_CAST")
            val ear = (args[0] as Map<String, String>).getValue("info")
            Response.success(Personalization(Personalization.PersonalizationPreset(payloadOf(ear), md5Of(ear))))
        }), now)
        return ProcessingController(users, tests, personalization, InMemParamCache(), now)
    }

    private fun b64(vararg bytes: Int) = Base64.encodeToString(bytes.map { it.toByte() }.toByteArray(), Base64.NO_WRAP)

    @Test
    fun firstValidPresetIsSentAndSwitchesProcessingOn() = runBlocking {
        val payloads = mapOf("left" to b64(1, 2), "right" to b64(3))
        val handler = Handler()
        // Each checksum is computed from its own payload, so both ears pass the check.
        controller({ payloads.getValue(it) }, { payloads.getValue(it).hash32Bits(Algorithm.MD5) }).activate(handler)

        val preset = (handler.sent[0] as ProcessingParameter.Preset).value!!
        // Left ear first, then right ear.
        assertEquals(listOf<Byte>(1, 2, 3), Base64.decode(preset.payload, Base64.NO_WRAP).toList())
        // The enable command is sent only after the preset.
        assertEquals(ProcessingParameter.IsEnabled(true), handler.sent[1])
    }

    @Test
    fun presetWithWrongChecksumIsDroppedAndProcessingCannotBeEnabled() = runBlocking {
        val handler = Handler()
        // The checksum never matches the payload, so the preset is dropped.
        val ctl = controller({ b64(7) }, { "not-the-md5" })
        ctl.activate(handler)
        assertTrue(handler.sent.none { it is ProcessingParameter.Preset })

        // runCatching keeps the failure as a value, so what reached the handler can still be
        // checked.
        val error = runCatching { ctl.setParameter(ProcessingParameter.IsEnabled(true)) }.exceptionOrNull()
        assertEquals("Can't enable with null preset.", error?.message)
        assertTrue(handler.sent.none { it == ProcessingParameter.IsEnabled(true) })
    }
}
