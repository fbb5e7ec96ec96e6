/*
 * Persists one remote configuration as a PersistentField property on a DataStore under a fixed
 * key; clear assigns null through that delegate.
 */
package io.mimi.sdk.core.securestore

import io.mimi.sdk.core.model.config.MimiRemoteConfiguration
import io.mimi.sdk.core.util.PersistentField

internal class RemoteConfigStore(store: DataStore) {

    @PersistentField.Key(KEY_REMOTE_CONFIG)
    internal var remoteConfig: MimiRemoteConfiguration? by PersistentField<MimiRemoteConfiguration>(store)

    internal fun clear() {
        remoteConfig = null
    }

    internal companion object {
        internal const val KEY_REMOTE_CONFIG = "REMOTE_CONFIG"
    }
}
