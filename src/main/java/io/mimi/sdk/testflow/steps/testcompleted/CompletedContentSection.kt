/*
 * Drives the test-completed screen: a title and subtitle, a status animation, two action buttons
 * and an exit confirmation dialog. The owning step configures everything through the setters.
 * setDialogCallbacks must be called before showExitDialog, because the dialog buttons call the
 * lateinit callbacks, and an unset callback throws UninitializedPropertyAccessException on click.
 */
package io.mimi.sdk.testflow.steps.testcompleted

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.flow.view.ContentSection
import io.mimi.sdk.ux.util.ActivityIndicator
import io.mimi.sdk.ux.util.UiUtils.onClick
import io.mimi.sdk.ux.util.UiUtils.setInvisible

internal class CompletedContentSection(view: View) : ContentSection(view) {
  override val layoutResId = R.layout.content_hearing_test_complete

  private lateinit var dialogPositiveButtonClicked: () -> Unit
  private lateinit var dialogNegativeButtonClicked: () -> Unit

  /**
   * Built on first use from the statusImage view; the failure state uses the raw resource
   * lot_nointernet.
   */
  private val activityIndicator by lazy {
    ActivityIndicator(
            imageView = view.findViewById(R.id.statusImage),
            failureResId = R.raw.lot_nointernet
    )
  }

  internal fun setTexts(header: String, message: String) {
    view.findViewById<TextView>(R.id.titleTextView).text = header
    view.findViewById<TextView>(R.id.subtitleTextView).text = message
  }

  fun setImageForState(completedState: ActivityIndicator.State) {
    activityIndicator.showAnimation(completedState, revertFirst = false)
  }

  /**
   * Applies the same visibility to both buttons; use the single-button setters to show only one.
   */
  fun setButtonsVisibility(isVisible: Boolean) {
    setPrimaryButtonVisibility(isVisible)
    setSecondaryButtonVisibility(isVisible)
  }

  fun setDialogCallbacks(dialogPositiveButtonClicked: () -> Unit, dialogNegativeButtonClicked: () -> Unit) {
    this.dialogPositiveButtonClicked = dialogPositiveButtonClicked
    this.dialogNegativeButtonClicked = dialogNegativeButtonClicked
  }

  fun setSecondaryButtonVisibility(isVisible: Boolean) {
    // setInvisible takes a hidden flag, hence the negation; the same holds for the primary button.
    setInvisible(view.findViewById<Button>(R.id.compactActionButton), !isVisible)
  }

  fun setPrimaryButtonVisibility(isVisible: Boolean) {
    setInvisible(view.findViewById<Button>(R.id.actionButton), !isVisible)
  }

  fun setSecondaryButtonCallbackAndText(callback: () -> Unit, textRes: Int) {
    view.findViewById<Button>(R.id.compactActionButton).setText(textRes)
    // The button is looked up again for the click handler. A later call replaces both the label
    // and the handler.
    onClick(view.findViewById<Button>(R.id.compactActionButton), callback)
  }

  fun setPrimaryButtonCallbackAndText(callback: () -> Unit, textRes: Int) {
    view.findViewById<Button>(R.id.actionButton).setText(textRes)
    onClick(view.findViewById<Button>(R.id.actionButton), callback)
  }

  fun showExitDialog() {
    val dialogBuilder = AlertDialog.Builder(view.context, R.style.Dialog_Mimi).apply {
      setTitle(R.string.flow_complete_failure_action_exit_confirmation_title)
      setMessage(R.string.flow_complete_failure_action_exit_confirmation_message)
      setPositiveButton(R.string.flow_complete_failure_action_exit_confirmation_action) { _, _ ->
        dialogPositiveButtonClicked()
      }
      setNegativeButton(R.string.generic_action_cancel) { _, _ ->
        dialogNegativeButtonClicked()
      }
      // Back press and outside taps cannot dismiss the dialog, so it closes only through one of
      // its two buttons, each running its own callback.
      setCancelable(false)
    }
    // No reference to the dialog is kept, so this class cannot dismiss it later.
    dialogBuilder.create().also { it.show() }
  }
}
