package io.mimi.sdk.authflow.step.password

import android.app.Activity
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.step.BaseKeyboardAwareContentSection
import io.mimi.sdk.authflow.util.Keyboard
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section
import io.mimi.sdk.ux.util.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

/** Asks for the account's email and requests a password reset mail for it. */
internal class ForgotPasswordStep : Step() {
    override val contentSectionCls = ForgotPasswordContentSection::class
    private lateinit var contentSection: ForgotPasswordContentSection
    private val log: Log by Log

    override fun onCreate(activity: Activity, header: Section?, content: Section?, footer: Section?) {
        super.onCreate(activity, header, content, footer)
        contentSection = content as ForgotPasswordContentSection
        contentSection.initialiseViews(::sendPressed) { flowCoordinator.jumpTo(FlowLocation.Previous) }
    }

    private fun sendPressed(email: String) {
        // The request runs on Dispatchers.IO, and the loading and error updates run back in the
        // launching context.
        launch {
            contentSection.setLoading(true)
            try {
                withContext(Dispatchers.IO) { MimiCore.authController.resetPassword(email) }
                // Reached only when resetPassword returns without throwing.
                flowCoordinator.jumpTo(FlowLocation.Next)
            } catch (e: Exception) {
                log.e("Failed to request a password reset.", e)
                // A failure caused by an IOException shows the generic error; any other failure
                // shows the reset error.
                contentSection.showErrorView(
                    if (e.cause is IOException) R.string.login_error_generic else R.string.forgot_password_error
                )
            } finally {
                // The send button comes back after success and after failure alike.
                contentSection.setLoading(false)
            }
        }
    }
}

internal class ForgotPasswordContentSection(view: View) : BaseKeyboardAwareContentSection(view) {
    override val layoutResId = R.layout.content_forgot_password

    fun initialiseViews(send: (String) -> Unit, close: () -> Unit) {
        initializeViews(true, close)
        val wrapper = view.findViewById<TextInputLayout>(R.id.forgotPasswordEmailWrapper)
        val input = view.findViewById<EditText>(R.id.forgotPasswordEmail)
        attachToClearError(wrapper, input)
        UiUtils.onTap(view.findViewById<Button>(R.id.forgotPasswordSendBtn)) {
            // Trimmed before the check, so spaces around the address neither fail validation nor
            // reach the server.
            val email = input.text.toString().trim()
            // An invalid address only sets the field error; nothing is sent and the keyboard stays
            // open.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                wrapper.error = view.context.getString(R.string.validation_error_email)
            } else {
                Keyboard.hide(view)
                send(email)
            }
        }
    }

    fun setLoading(loading: Boolean) {
        UiUtils.setInvisible(view.findViewById<Button>(R.id.forgotPasswordSendBtn), loading)
        UiUtils.setGone(view.findViewById<View>(R.id.forgotPasswordProgress), !loading)
    }
}
