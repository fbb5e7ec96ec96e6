package io.mimi.sdk.core.controller

import io.mimi.sdk.core.api.config.RemoteConfigApiClient
import io.mimi.sdk.core.model.config.MimiRemoteConfiguration
import io.mimi.sdk.core.model.config.TestParadigm
import io.mimi.sdk.core.securestore.RemoteConfigStore
import io.mimi.sdk.core.util.Log

/**
 * Holds the server's remote configuration (which test paradigms are offered). Until one was loaded
 * and stored, both MT and PTT are offered.
 */
class ConfigurationController internal constructor(
    private val remoteConfigStore: RemoteConfigStore,
    private val remoteConfigApiClient: RemoteConfigApiClient
) {
    private val log by Log

    /**
     * Renames the property's JVM getter, which would otherwise clash with getRemoteConfig() below.
     */
    @get:JvmName("remoteConfig")
    val remoteConfig: MimiRemoteConfiguration
        get() = remoteConfigStore.remoteConfig ?: DEFAULT

    /**
     * Same value as the property, as a plain method.
     */
    fun getRemoteConfig(): MimiRemoteConfiguration = remoteConfig

    /** Loads and stores the remote configuration; a failure keeps the stored one. */
    suspend fun loadRemoteConfiguration() {
        try {
            // Written only when the fetch returns; on failure the store keeps its previous value.
            remoteConfigStore.remoteConfig = remoteConfigApiClient.fetchRemoteConfiguration()
        } catch (e: Exception) {
            log.w("Failed to load the remote configuration.", e)
        }
    }

    /**
     * Returned whenever the store holds nothing; it is never written to the store.
     */
    private companion object {
        val DEFAULT = MimiRemoteConfiguration(
            MimiRemoteConfiguration.ConfigurationFeatures(listOf(TestParadigm.MT, TestParadigm.PTT))
        )
    }
}
