/*
 * Registers the account for the sign-up flow and reports the outcome on
 * SignUpResultContentSection. onCreate casts the content section, hands it the retry and close
 * callbacks, reads name, email and password from the current step's bundle, then starts
 * registration. Success shows the success state and refreshes the user. A 422 response sends the
 * flow back a step with an error string. Any other failure shows the error state, so try-again
 * reruns the same call.
 */
package io.mimi.sdk.authflow.step.signup

import android.app.Activity

import io.mimi.sdk.authflow.R
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section

import kotlinx.coroutines.launch

class SignUpResultStep : Step() {

    private val log by Log

    private lateinit var contentSection: SignUpResultContentSection

    private lateinit var name: String
    private lateinit var pass: String
    private lateinit var email: String

    override val contentSectionCls = SignUpResultContentSection::class

    override fun onCreate(activity: Activity, header: Section?, content: Section?, footer: Section?) {
        super.onCreate(activity, header, content, footer)

        // The cast throws if the flow supplies a different section; contentSectionCls names the
        // class expected here.
        contentSection = content as SignUpResultContentSection

        contentSection.initialiseViews(::tryAgainBtnPressed, ::close)

        // Missing keys become empty strings, and registerUser does nothing when email or password
        // is empty.
        name = flowCoordinator.currentStep().bundle.getString("user_name") ?: ""
        email = flowCoordinator.currentStep().bundle.getString("user_email") ?: ""
        pass = flowCoordinator.currentStep().bundle.getString("pass") ?: ""

        // Start the process
        registerUser()
    }

    private fun registerUser() {
        if (email.isNotEmpty() && pass.isNotEmpty()) {
            launch {
                try {

                    contentSection.showLoadingState()

                    val user = MimiCore.authController.register(name, email, pass)
                    log.d("Registered user: $user")

                    contentSection.showSuccessState()

                    // Runs after the success state is already shown, so a failure here lands in
                    // the catch and replaces it with the error state.
                    MimiCore.userController.refreshUser()

                } catch (e: Exception) {
                    // A 422 status is treated as an existing account: the error string goes to
                    // close, which returns to the previous step instead of showing the error
                    // state.
                    if ((e as? MimiCoreException.MimiErrorResponse)?.errorDetails?.statusCode == 422) {
                        close(R.string.signup_error_accountexists)
                    } else {
                        contentSection.showErrorState()
                    }
                    log.e("Failed to register.", e)
                }
            }
        }
    }

    private fun tryAgainBtnPressed() {
        registerUser()
    }

    private fun close(errorMessage: Int?) {
        if (errorMessage != null) {
            // The jump comes first so that currentStep() is the previous step when the error id is
            // put into its bundle.
            flowCoordinator.jumpTo(FlowLocation.Previous)
            flowCoordinator.currentStep().bundle.putInt("signup_email_error", errorMessage)
        } else {
            flowCoordinator.jumpTo(FlowLocation.Next)
        }
    }
}
