package io.mimi.sdk.authflow.step.signup

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout

import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.step.BaseKeyboardAwareContentSection
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.util.UiUtils.onTap

internal class SignUpPasswordContentSection(view: View) : BaseKeyboardAwareContentSection(view) {

    private lateinit var nextBtnPressed: (password: String) -> Any

    override val layoutResId = R.layout.content_signup_password

    fun initialiseViews(nextBtnPressed: (password: String) -> Any, close: () -> Any) {
        super.initializeViews(true, close)
        // The subtitle is added to the views that react to the keyboard, in addition to those set
        // up by the base class.
        keyboardAwareViews.add(view.findViewById<TextView>(R.id.subtitleTv))

        view.findViewById<TextView>(R.id.titleTv).setText(R.string.signup_title)
        view.findViewById<TextView>(R.id.subtitleTv).setText(R.string.signup_password_input_prompt)
        this.nextBtnPressed = nextBtnPressed

        val nextBtn = view.findViewById<Button>(R.id.signupPasswordNextBtn)
        nextBtn.onTap { onNext() }

        view.findViewById<TextInputLayout>(R.id.signupPasswordWrapper).helperText =
            view.context.getString(R.string.signup_password_input_field_password_footer)
    }

    private fun onNext() {
        // Both errors are cleared first so that a message from an earlier attempt does not stay
        // after the input is corrected.
        view.findViewById<TextInputLayout>(R.id.signupPasswordWrapper).error = ""
        view.findViewById<TextInputLayout>(R.id.signupConfirmPasswordWrapper).error = ""

        val passwordEditText = view.findViewById<EditText>(R.id.signupPassword)
        val password = passwordEditText.text.toString()
        // The whole password must match this pattern, not just contain a matching part.
        val hasUpperCaseOrNumber = UiUtils.UPPER_CASE_AND_DIGIT.matcher(password)
            .matches()
        // On failure the helper text is repeated as the error, so the user sees the same rule in
        // error styling.
        if (password.isEmpty() || !hasUpperCaseOrNumber) {
            view.findViewById<TextInputLayout>(R.id.signupPasswordWrapper).error =
                view.context.getString(R.string.signup_password_input_field_password_footer)
            return
        }

        val confirmPasswordEditText = view.findViewById<EditText>(R.id.signupConfirmPassword)
        val confirmPassword = confirmPasswordEditText.text.toString()
        // The confirmation is checked only once the password itself passes, so at most one error
        // shows at a time.
        if (password != confirmPassword) {
            view.findViewById<TextInputLayout>(R.id.signupConfirmPasswordWrapper).error =
                view.context.getString(R.string.validation_error_password_match)
            return
        }

        nextBtnPressed(password)
    }
}
