/*
 * Keeps the current user in the auth store and tells listeners of each change, passing a copy of
 * the previous user with the new one. Year-of-birth submissions and profile refreshes both assign
 * their API results through that setter, so listeners see both. A mutex limits refreshes to one at
 * a time, and the account URL carries the stored access token.
 */
package io.mimi.sdk.core.controller

import android.net.Uri
import io.mimi.sdk.core.DispatcherProvider
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.securestore.AuthStore
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class UserController internal constructor(
    private val authStore: AuthStore,
    private val usersApiClient: UsersApiClient,
    private val accountPortalBaseUrl: String,
    dispatcherProvider: DispatcherProvider = DispatcherProvider()
) : BaseControllerWithListeners<UserControllerListener>(dispatcherProvider) {

    private val mutex = Mutex()

    var mimiUser: MimiUser?
        get() = authStore.userProfile
        set(value) {
            // Assigning an equal user does nothing, so listeners fire only on real changes.
            if (authStore.userProfile != value) {
                // Snapshot of the previous user handed to listeners
                val current = mimiUser?.copy()

                authStore.userProfile = value
                notifyListeners { didChange(current, value) }
            }
        }

    override fun addListener(listener: UserControllerListener): Boolean {
        // A new listener is told the current user at once, with a copy as the old value.
        val current = mimiUser?.copy()
        val result = super.addListener(listener)

        listener.didChange(current, mimiUser)

        return result
    }

    suspend fun submitYearOfBirth(year: Int) {
        mimiUser = usersApiClient.submitYearOfBirth(year)
    }

    suspend fun refreshUser() {
        // A refresh already in progress makes this call return instead of waiting.
        if (mutex.isLocked) {
            return
        }

        mutex.withLock {
            val user = usersApiClient.getUserProfile()
            val anonymousId = mimiUser?.anonymousId

            // Keep the locally known anonymous id on the refreshed profile
            mimiUser = anonymousId?.let {
                user.copy(anonymousId = it)
            } ?: user
        }
    }

    /**
     * Throws Generic when no access token is stored.
     */
    fun manageAccountUrl(): Uri =
        authStore.tokens?.accessToken
            ?.let { token ->
                Uri.parse(accountPortalBaseUrl)
                    .buildUpon()
                    .appendQueryParameter("token", token)
                    .build()
            } ?: throw MimiCoreException.Generic("No access token was found")
}
