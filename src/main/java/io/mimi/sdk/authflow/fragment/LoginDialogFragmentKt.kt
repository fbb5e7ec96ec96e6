/*
 * Defines the argument keys shared with LoginDialogFragment and builds the login flow: the login
 * step prefilled with the given credentials, followed by the forgot-password step and its result
 * step.
 */
@file:JvmName("LoginDialogFragmentKt")

package io.mimi.sdk.authflow.fragment

import io.mimi.sdk.authflow.step.login.LoginStep
import io.mimi.sdk.authflow.step.login.LoginStepData
import io.mimi.sdk.authflow.step.password.ForgotPasswordResultStep
import io.mimi.sdk.authflow.step.password.ForgotPasswordStep
import io.mimi.sdk.ux.flow.Flow

const val EXTRA_USER_NAME = "user_name"
const val EXTRA_PASS = "pass"

fun loginFlow(username: String? = null, password: String? = null): Flow {
    return Flow.of(
        LoginStep(data = LoginStepData(user = username, password = password)),
        ForgotPasswordStep(),
        ForgotPasswordResultStep()
    )
}
