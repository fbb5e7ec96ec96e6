/*
 * Adds keyboard handling and inline error display to the shared close-button setup.
 * initializeViews runs the base setup first, then fills keyboardAwareViews and registers the
 * keyboard observer. The list must be filled before the observer is registered, because the
 * observer's callback reads it and it is lateinit until then. attachToClearError links an input to
 * the error card, so that focusing the input hides the card and typing clears the field's error.
 */
package io.mimi.sdk.authflow.step

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.cardview.widget.CardView
import com.google.android.material.textfield.TextInputLayout
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.util.Keyboard
import io.mimi.sdk.authflow.util.Utils
import io.mimi.sdk.ux.util.TextWatcherAdapter

abstract class BaseKeyboardAwareContentSection(view: View) : BaseContentSection(view) {
  /**
   * Holds the title, logo and error card, which are hidden while the keyboard is open; subclasses
   * may add more views.
   */
  protected lateinit var keyboardAwareViews: MutableList<View>

  @CallSuper
  override fun initializeViews(closeIsBack: Boolean, close: () -> Any) {
    super.initializeViews(closeIsBack, close)
    keyboardAwareViews = mutableListOf<View>(
      view.findViewById<TextView>(R.id.titleTv),
      view.findViewById<ImageView>(R.id.logoIv),
      view.findViewById<CardView>(R.id.errorView)
    )
    setupKeyBoardObserver()
  }

  private fun setupKeyBoardObserver() {
    Keyboard.initialiseObserver(view) { keyboardHeight ->
      val isOpen = keyboardHeight > 0
      // A 600 px keyboard gives 600 px of bottom padding, which keeps the content above it; a
      // height of 0 restores the standard_padding dimension.
      val paddingBottom = if (isOpen) keyboardHeight else view.context.resources
          .getDimensionPixelSize(R.dimen.standard_padding)
      // The padding is applied to the first child, keeping the root's own side and top padding
      (view as ViewGroup).getChildAt(0).setPadding(
          view.paddingLeft,
          view.paddingTop,
          view.paddingRight,
          paddingBottom
      )
      onKeyboardVisible(isOpen)
    }
  }

  /**
   * Receives true while the keyboard is open, so the listed views go GONE then and turn VISIBLE
   * again when it closes.
   */
  protected open fun onKeyboardVisible(isGone: Boolean) {
    keyboardAwareViews.forEach { it.visibility = if (isGone) View.GONE else View.VISIBLE }
  }

  internal fun showErrorView(errorMessage: Int) = with(Utils) { view.showErrorView(errorMessage) }

  internal fun hideErrorView() = with(Utils) { view.hideErrorView() }

  internal fun attachToClearError(textInputLayout: TextInputLayout, editText: EditText) {
    editText.setOnFocusChangeListener { _, hasFocus ->
      if (hasFocus) hideErrorView()
    }
    editText.addTextChangedListener(makeWatcher(editText, textInputLayout))
  }
}

private fun makeWatcher(
  input: EditText,
  wrapper: TextInputLayout
) = TextWatcherAdapter {
  // Only non-empty text clears the wrapper's error, so emptying the field leaves any current error
  // showing.
  if (input.text.toString().isNotEmpty()) {
    wrapper.error = null
  }
}
