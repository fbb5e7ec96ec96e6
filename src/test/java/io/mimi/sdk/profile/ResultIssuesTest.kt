package io.mimi.sdk.profile

import android.content.Context
import android.os.Looper
import io.mimi.sdk.core.DispatcherProvider
import io.mimi.sdk.core.api.ClientCredentials
import io.mimi.sdk.core.api.auth.AuthApi
import io.mimi.sdk.core.api.auth.AuthApiClient
import io.mimi.sdk.core.api.config.RemoteConfigApi
import io.mimi.sdk.core.api.config.RemoteConfigApiClient
import io.mimi.sdk.core.api.tests.TestsApi
import io.mimi.sdk.core.api.tests.TestsApiClient
import io.mimi.sdk.core.api.users.UsersApi
import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.controller.AuthController
import io.mimi.sdk.core.controller.ConfigurationController
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.controller.tests.export.TestResultExportShareableFileManager
import io.mimi.sdk.core.getMoshi
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.model.config.MimiRemoteConfiguration
import io.mimi.sdk.core.model.config.TestParadigm
import io.mimi.sdk.core.model.tests.MimiLatestTestResultsResponse
import io.mimi.sdk.core.model.tests.MimiTestResultError.MTResultError
import io.mimi.sdk.core.model.tests.MimiTestResultError.PTTResultError
import io.mimi.sdk.core.securestore.AuthStore
import io.mimi.sdk.core.securestore.DataStore
import io.mimi.sdk.core.securestore.RemoteConfigStore
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModel
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.results.model.TestResultIssuesData
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import retrofit2.Response
import java.lang.reflect.Proxy

/** The result-issues card data: which errors and warnings of the latest results the user is told about. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResultIssuesTest {

    private inline fun <reified T> api(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    private val latest = """{
      "mt": {"id": "m", "timestamp": 100, "results": {"overallHearingGrade": 3, "earSymmetry": "equal", "signature": null,
             "runsResults": [{"ear": "left", "hearingGrade": 3, "error": {"code": 1012, "message": ""}, "warnings": []}]}},
      "ptt": {"id": "p", "timestamp": 200, "results": {"overallHearingGrade": 2, "earSymmetry": "left", "signature": null,
             "runsResults": [{"ear": "left", "hearingGrade": 2, "error": null,
                              "warnings": [{"code": 2031, "message": ""}, {"code": 9999, "message": ""}]}]}}
    }"""

    private fun issues(offered: List<TestParadigm>): TestResultIssuesData? {
        val now = DispatcherProvider(Dispatchers.Main, Dispatchers.Unconfined, Dispatchers.Unconfined)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("t", Context.MODE_PRIVATE)
        val authStore = AuthStore(DataStore(prefs))
        authStore.userProfile = MimiUser(null, null, 1980, null, null, null, anonymous = true, anonymousId = "a")
        val usersClient = UsersApiClient(api<UsersApi> { null })
        val users = UserController(authStore, usersClient, "https://account.test", now)
        val tests = TestsController(
            TestsApiClient(api<TestsApi> {
                if (it == "latestTestResults") Response.success(getMoshi().adapter(MimiLatestTestResultsResponse::class.java).fromJson(latest))
                else Response.success(emptyList<Any>())
            }),
            users, TestResultExportShareableFileManager(RuntimeEnvironment.getApplication()), now
        )
        val auth = AuthController(authStore, AuthApiClient(api<AuthApi> { null }, ClientCredentials("i", "s")), usersClient, users, now)
        val configStore = RemoteConfigStore(DataStore(prefs))
        configStore.remoteConfig = MimiRemoteConfiguration(MimiRemoteConfiguration.ConfigurationFeatures(offered))
        val config = ConfigurationController(configStore, RemoteConfigApiClient(api<RemoteConfigApi> { null }))

        val vm = PersonalizedProfileViewModel({ "" }, tests, users, auth, config)
        var result: TestResultIssuesData? = null
        vm.latestResultIssues.observeForever { result = it }
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    @Test
    fun issuesOfBothTestsLeadWithTheLatestTest() {
        val data = issues(listOf(TestParadigm.MT, TestParadigm.PTT))!!
        assertEquals(setOf(MTResultError.VISUALIZATION_MISSING_DATA), data.mtIssues)
        // Unknown codes are not shown.
        assertEquals(setOf(PTTResultError.UNCALIBRATED_HEADPHONES), data.pttIssues)
        assertEquals(TestType.PTT, data.mostRecentTestWithIssues)
        assertEquals(200L, data.mostRecentTestWithIssuesTimestamp)
    }

    @Test
    fun testsTheServerDoesNotOfferAreLeftOut() {
        val data = issues(listOf(TestParadigm.MT))!!
        assertEquals(emptySet<PTTResultError>(), data.pttIssues)
        assertEquals(TestType.MT, data.mostRecentTestWithIssues)
        assertEquals(100L, data.mostRecentTestWithIssuesTimestamp)
    }
}
