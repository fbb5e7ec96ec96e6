/*
 * Holds the SDK's shared state and wires its stores, API clients and controllers together as one
 * process-wide singleton. start() must run before any controller is read, because every controller
 * is a lazy value whose first access throws IllegalStateException until apiClientFactory is set.
 * Each controller is built once, on first use, from the stores and clients present at that moment,
 * and userController is shared by the tests and processing controllers. The API client factory
 * reads the profile and tokens from authStore through callbacks and writes refreshed tokens back
 * through setToken.
 */
package io.mimi.sdk.core

import android.content.Context
import android.content.SharedPreferences
import io.mimi.sdk.core.api.ApiClientFactory
import io.mimi.sdk.core.api.ClientCredentials
import io.mimi.sdk.core.controller.AuthController
import io.mimi.sdk.core.controller.ConfigurationController
import io.mimi.sdk.core.controller.PersonalizationController
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.controller.processing.ProcessingController
import io.mimi.sdk.core.controller.processing.SharedPrefsParamCache
import io.mimi.sdk.core.controller.tests.export.ShareableFileManager
import io.mimi.sdk.core.controller.tests.export.TestResultExportShareableFileManager
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.securestore.AuthStore
import io.mimi.sdk.core.securestore.DataStore
import io.mimi.sdk.core.securestore.RemoteConfigStore
import io.mimi.sdk.core.securestore.Tokens
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Suppress("MemberVisibilityCanBePrivate")
object MimiCore {

    lateinit var environment: Environment
        private set

    internal var mimiEvents: MimiEvents? = null

    private lateinit var testResultShareableFileManager: ShareableFileManager

    private lateinit var authStore: AuthStore
    private lateinit var apiClientFactory: ApiClientFactory
    private lateinit var remoteConfigStore: RemoteConfigStore
    private lateinit var cacheBackingPrefs: SharedPreferences

    /**
     * Being lazy, a controller created before a later start() call keeps the stores and clients it
     * captured then.
     */
    @JvmStatic
    val authController: AuthController by checkInited {
        AuthController(authStore, apiClientFactory.authApiClient, apiClientFactory.usersApiClient)
    }

    val userController: UserController by checkInited {
        UserController(authStore, apiClientFactory.usersApiClient, environment.accountPortalUrl)
    }

    val testsController: TestsController by checkInited {
        TestsController(apiClientFactory.testsApiClient, userController, testResultShareableFileManager)
    }

    val personalizationController: PersonalizationController by checkInited {
        PersonalizationController(apiClientFactory.personalizationApiClient)
    }

    val processingController: ProcessingController by checkInited {
        ProcessingController(
            userController,
            testsController,
            personalizationController,
            SharedPrefsParamCache(cacheBackingPrefs)
        )
    }

    val configurationController: ConfigurationController by checkInited {
        ConfigurationController(remoteConfigStore, apiClientFactory.remoteConfigApiClient)
    }

    /**
     * Called with the current user only when a token refresh yields null, just before that user is
     * cleared.
     */
    var failedToRefreshTokenForUser: ((MimiUser?) -> Unit)? = null

    var configuration: MimiConfiguration = MimiConfiguration.default()
        private set

    @JvmStatic
    fun start(
            ctx: Context,
            environment: Environment = Environment.PRODUCTION,
            clientId: String,
            clientSecret: String,
            configuration: MimiConfiguration = MimiConfiguration.default()
    ) {
        this.environment = environment
        this.configuration = configuration

        // Reassigned on every start(), but an existing processingController keeps the cache it was
        // built with.
        cacheBackingPrefs = ctx.getSharedPreferences("mimi_processing_cache", Context.MODE_PRIVATE)

        // The stores and factory are rebuilt on the first call, or when the requested URL equals
        // the current base URL. Otherwise the existing factory and its base URL stay as they are,
        // and only the saved user, auth and remote config data are cleared.
        if (!this::apiClientFactory.isInitialized || apiClientFactory.baseUrl == environment.url) {
            authStore = AuthStore(DataStore.instance(ctx))
            remoteConfigStore = RemoteConfigStore(DataStore.instance(ctx))
            apiClientFactory = ApiClientFactory(
                environment.url,
                ClientCredentials(clientId, clientSecret),
                { authStore.userProfile },
                { authStore.tokens },
                this::setToken,
                { configurationController.loadRemoteConfiguration() })
            testResultShareableFileManager =
                TestResultExportShareableFileManager(ctx)
        } else {
            clearCoreData()
        }

        // Fire-and-forget, so start() returns before the remote configuration has loaded.
        GlobalScope.launch { configurationController.loadRemoteConfiguration() }
    }

    private fun clearCoreData() {
        // Reading userController here creates it if needed, which is allowed because the factory
        // exists in this branch.
        userController.mimiUser = null
        authStore.clear()
        remoteConfigStore.clear()
    }

    private fun setToken(tokens: Tokens?) {
        authStore.tokens = tokens

        if (tokens == null) {
            // The callback runs before the user is cleared, so it still receives the user whose
            // refresh failed.
            failedToRefreshTokenForUser?.invoke(userController.mimiUser)
            userController.mimiUser = null
        }
    }

    fun dispose() {
        // Throws IllegalStateException if start() was never called, since this access builds
        // authController.
        authController.dispose()
    }

    private fun <T> checkInited(initializer: () -> T): Lazy<T> = lazy {
        // Checks apiClientFactory because start() assigns it along with the stores that every
        // controller needs.
        if (!this::apiClientFactory.isInitialized)
            throw IllegalStateException("You need to call start(context, environment, clientId, clientSecret) on MimiCore.")

        initializer()
    }

    /*
     * Event listener
     */
    fun setMimiEventsListener(mimiEvents: MimiEvents) {
        MimiCore.mimiEvents = mimiEvents
    }

}
