/*
 * Exposes the current MimiUser as LiveData that follows the user controller. The value starts from
 * the controller's user, and a listener registered at construction pushes each change into it
 * until onCleared removes the listener.
 */
package io.mimi.sdk.profile

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.controller.UserControllerListener
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.util.Log

abstract class BaseProfileViewModel(
    private val userController: UserController = MimiCore.userController
) : ViewModel() {

    protected val log by Log

    val user: LiveData<MimiUser?> = liveDataWithValue(userController.mimiUser)
    val userLoggedIn = user.map { it != null }

    /**
     * Writes through user, which is a MutableLiveData typed as LiveData. LiveData's value setter
     * must run on the main thread.
     */
    private val userListener = object : UserControllerListener {
        @SuppressLint("NullSafeMutableLiveData")
        override fun didChange(oldUser: MimiUser?, currentUser: MimiUser?) {
            (user as MutableLiveData<MimiUser?>).value = currentUser
        }
    }

    init {
        userController.addListener(userListener)
    }

    /**
     * Pairs with the registration in init, so a cleared view model gets no further user changes.
     */
    override fun onCleared() {
        super.onCleared()
        userController.removeListener(userListener)
    }


}
