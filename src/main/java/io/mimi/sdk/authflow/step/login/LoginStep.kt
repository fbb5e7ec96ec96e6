/*
 * Runs a login screen inside a step flow. onCreate gives the content section the step data and
 * three callbacks: login, forgot password, and a close action that returns without success. A
 * login attempt shows a loading state and authenticates on the IO dispatcher. On success it moves
 * back to the previous step and flags that step's bundle; on failure it shows an error message
 * chosen by the cause.
 */
package io.mimi.sdk.authflow.step.login

import android.app.Activity
import io.mimi.sdk.authflow.R
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class LoginStep(private val data: LoginStepData) : Step() {
    override val contentSectionCls = LoginContentSection::class
    private lateinit var contentSection: LoginContentSection
    private val log: Log by Log

    override fun onCreate(
        activity: Activity,
        header: Section?,
        content: Section?,
        footer: Section?
    ) {
        super.onCreate(activity, header, content, footer)

        // The cast throws if the content is a different section type, and contentSection must be
        // set before any callback runs.
        contentSection = content as LoginContentSection
        contentSection.initialiseViews(
            data,
            this::loginButtonPressed,
            this::forgotPasswordPressed
        ) {
            close(false)
        }
    }

    private fun forgotPasswordPressed() {
        flowCoordinator.jumpTo(FlowLocation.Next)
    }

    private fun close(success: Boolean) {
        flowCoordinator.jumpTo(FlowLocation.Previous)
        if (success) {
            // This runs after the jump, so currentStep() is already the previous step, and that
            // step receives the flag.
            flowCoordinator.currentStep().bundle.putBoolean("login_success", true)
        }
    }

    private fun loginButtonPressed(username: String, password: String) {
        launch {
            try {
                contentSection.showLoadingState()
                val user = withContext(Dispatchers.IO) {
                    MimiCore.authController.authenticate(username, password)
                }
                log.d("Authenticated user: $user")
                close(true)
            } catch (e: Exception) {
                // A failure caused by an IOException shows the generic error, and any other
                // failure shows the wrong email or password message.
                val errorMessage =
                    if (e.cause is IOException) R.string.login_error_generic else R.string.login_wrong_email_password_error_banner
                contentSection.showErrorView(errorMessage)
                log.e("Failed to authenticate.", e)
            } finally {
                // Runs after success and after failure alike.
                contentSection.showDefaultState()
            }
        }
    }

}
