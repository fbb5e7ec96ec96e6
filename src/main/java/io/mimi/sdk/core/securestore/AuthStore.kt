/*
 * Keeps auth tokens and a user profile as two properties whose reads and writes go through
 * PersistentField delegates over one DataStore, each under its own key.
 */
package io.mimi.sdk.core.securestore

import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.util.PersistentField

internal class AuthStore(store: DataStore) {

    @PersistentField.Key(KEY_TOKENS)
    internal var tokens: Tokens? by PersistentField<Tokens>(store)

    @PersistentField.Key(KEY_PROFILE)
    internal var userProfile: MimiUser? by PersistentField<MimiUser>(store)

    /**
     * Assigns null to both properties through their delegates; what that does to the stored
     * entries is left to PersistentField.
     */
    internal fun clear() {
        tokens = null
        userProfile = null
    }

    internal companion object {
        internal const val KEY_TOKENS = "TOKENS"
        internal const val KEY_PROFILE = "PROFILE"
    }
}
