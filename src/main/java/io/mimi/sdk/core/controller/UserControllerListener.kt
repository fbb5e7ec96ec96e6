/*
 * Reports user changes as old and new user; no-op by default.
 */
package io.mimi.sdk.core.controller

import io.mimi.sdk.core.model.MimiUser

interface UserControllerListener {
    fun didChange(oldUser: MimiUser?, currentUser: MimiUser?) {}
}
