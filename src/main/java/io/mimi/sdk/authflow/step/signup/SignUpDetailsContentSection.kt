package io.mimi.sdk.authflow.step.signup

import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout

import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.step.BaseKeyboardAwareContentSection
import io.mimi.sdk.authflow.util.disallowSpaces
import io.mimi.sdk.ux.util.UiUtils.onTap

/**
 * Sign-up screen that collects a name and an email address; only the email is validated before the
 * details are handed on.
 */
internal class SignUpDetailsContentSection(view: View) : BaseKeyboardAwareContentSection(view) {

    private lateinit var nextBtn: (name: String, email: String) -> Any

    override val layoutResId = R.layout.content_signup_name_email

    fun initialiseViews(nextBtnPressed: (name: String, email: String) -> Any,
                        close: () -> Any) {
        super.initializeViews(true, close)
        nextBtn = nextBtnPressed

        view.findViewById<TextView>(R.id.titleTv).setText(R.string.signup_title)
        view.findViewById<TextView>(R.id.subtitleTv).setText(R.string.signup_detail_input_prompt)

        val nextBtn = view.findViewById<Button>(R.id.signupDetailsNextBtn)
        nextBtn.onTap { onNext() }

        val emailEditText = view.findViewById<EditText>(R.id.signupEmail)
        emailEditText.disallowSpaces()
    }

    private fun onNext() {
        // Clears any earlier error, including the account-exists message, so only the result of
        // this attempt is shown.
        view.findViewById<TextInputLayout>(R.id.signupEmailWrapper).error = ""

        val emailEditText = view.findViewById<EditText>(R.id.signupEmail)
        val email = emailEditText.text.toString()
        // The whole text must match the email pattern; an empty field fails here, so the callback
        // never receives an empty email.
        if (!Patterns.EMAIL_ADDRESS.matcher(email)
                .matches()) {

            view.findViewById<TextInputLayout>(R.id.signupEmailWrapper).error =
                view.context.getString(R.string.validation_error_email)
            return
        }

        val nameEditText = view.findViewById<EditText>(R.id.signupName)
        // The name is not validated and may be empty; the step decides whether to store it.
        val name = nameEditText.text.toString()
        nextBtn(name, email)
    }

    /**
     * Lets the step show a server-side error, such as an existing account, under the email field.
     */
    fun showEmailError(errorStringId: Int) {
        view.findViewById<TextInputLayout>(R.id.signupEmailWrapper).error =
            view.context.getString(errorStringId)
    }
}
