/*
 * Holds the user and password values, either of which may be null, that initialiseViews receives.
 */
package io.mimi.sdk.authflow.step.login

data class LoginStepData(
    val user: String?,
    val password: String?,
)
