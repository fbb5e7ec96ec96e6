/*
 * Drives the login screen. initialiseViews wires the close, forgot-password, error-card and login
 * taps, blocks spaces in the email field and prefills any saved user and password. It also stores
 * loginPressed, so it must run before any login tap reaches doLogin. doLogin validates both
 * fields, marks each failing field with an error and passes the values on only when both are
 * valid. showLoadingState and showDefaultState switch between the loading animation and the form
 * controls.
 */
package io.mimi.sdk.authflow.step.login

import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textfield.TextInputLayout
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.step.BaseKeyboardAwareContentSection
import io.mimi.sdk.authflow.util.Keyboard
import io.mimi.sdk.authflow.util.disallowSpaces
import io.mimi.sdk.ux.util.ActivityIndicator
import io.mimi.sdk.ux.util.UiUtils.onClick
import io.mimi.sdk.ux.util.UiUtils.setInvisible

internal class LoginContentSection(view: View) : BaseKeyboardAwareContentSection(
  view
) {
  private lateinit var loginPressed: (email: String, password: String) -> Any

  override val layoutResId = R.layout.content_login

  fun initialiseViews(
    data: LoginStepData,
    loginPressed: (email: String, password: String) -> Any,
    forgotPasswordPressed: () -> Any,
    close: () -> Any
  ) {
    // Passing false makes the close button show the close icon rather than the back arrow.
    super.initializeViews(false, close)
    this.loginPressed = loginPressed
    view.findViewById<Button>(R.id.forgotPasswordButton).onClick {
      // The password field is emptied before the forgot-password callback runs.
      view.findViewById<EditText>(R.id.loginPassword).setText("")
      forgotPasswordPressed()
    }
    view.findViewById<CardView>(R.id.errorView).onClick(::hideErrorView)
    view.findViewById<Button>(R.id.loginButton).onClick(::doLogin)
    view.findViewById<TextView>(R.id.titleTv).text = view.context.getString(R.string.login_title)

    view.findViewById<EditText>(R.id.loginEmail).disallowSpaces()
    @Suppress("MagicNumber")
    listOf(
      view.findViewById<EditText>(R.id.loginEmail) to view.findViewById<TextInputLayout>(R.id.loginEmailWrapper),
      view.findViewById<EditText>(R.id.loginPassword) to view.findViewById<TextInputLayout>(R.id.loginPasswordWrapper)
    ).forEach { (et, etw) -> attachToClearError(etw, et) }

    // A null user or password leaves that field as it is.
    data.user?.let { view.findViewById<EditText>(R.id.loginEmail).setText(it) }
    data.password?.let { view.findViewById<EditText>(R.id.loginPassword).setText(it) }
  }

  private fun doLogin() {
    val email = view.findViewById<EditText>(R.id.loginEmail).text.toString()
    val password = view.findViewById<EditText>(R.id.loginPassword).text.toString()
    // Both checks are computed before branching, so both fields can be flagged at once. For
    // example, "abc" with a password of three spaces sets both errors.
    val isEmailInvalid = !Patterns.EMAIL_ADDRESS.matcher(email).matches()
    val isPasswordMissing = password.isBlank()
    if (isEmailInvalid || isPasswordMissing) {
      if (isPasswordMissing) view.findViewById<TextInputLayout>(R.id.loginPasswordWrapper).error =
        view.context.getString(R.string.login_password_field_error)
      if (isEmailInvalid) view.findViewById<TextInputLayout>(R.id.loginEmailWrapper).error =
        view.context.getString(R.string.validation_error_email)
    } else {
      // The keyboard is hidden only on the valid path, and loginPressed receives the raw field
      // text.
      Keyboard.hide(view)
      loginPressed(email, password)
    }
  }

  internal fun showLoadingState() {
    updateVisibility(true)
    // A new ActivityIndicator wraps the animation view on each call, and showDefaultState builds
    // its own wrapper to clear that view.
    ActivityIndicator(view.findViewById<LottieAnimationView>(R.id.activityIndicator))
      .showAnimation(ActivityIndicator.State.RUNNING, true)
  }

  internal fun showDefaultState() {
    updateVisibility(false)
    ActivityIndicator(view.findViewById<LottieAnimationView>(R.id.activityIndicator)).clear()
  }

  private fun updateVisibility(loading: Boolean) {
    // The animation gets the negated flag, so it is toggled opposite to the two input wrappers and
    // both buttons.
    view.findViewById<LottieAnimationView>(R.id.activityIndicator).setInvisible(!loading)
    listOf<View>(
      view.findViewById<TextInputLayout>(R.id.loginPasswordWrapper),
      view.findViewById<TextInputLayout>(R.id.loginEmailWrapper),
      view.findViewById<Button>(R.id.loginButton),
      view.findViewById<Button>(R.id.forgotPasswordButton)
    ).forEach { it.setInvisible(loading) }
  }
}
