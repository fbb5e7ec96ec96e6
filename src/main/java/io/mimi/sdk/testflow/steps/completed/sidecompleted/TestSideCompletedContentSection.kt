/*
 * Shows the screen after one side of a hearing test is done. It sets the title and subtitle and
 * wires the restart button. A restart goes through a confirmation dialog first. initialiseViews
 * stores the confirm callback, so a click on the dialog's positive button before that call throws.
 */
package io.mimi.sdk.testflow.steps.completed.sidecompleted

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.flow.view.ContentSection
import io.mimi.sdk.ux.util.UiUtils

class TestSideCompletedContentSection(view: View) : ContentSection(view) {

	override val layoutResId = R.layout.content_hearing_test_side_complete

	/**
	 * Set only by initialiseViews; reading it earlier throws UninitializedPropertyAccessException.
	 */
	private lateinit var dialogPositiveButtonClicked: () -> Unit

	fun initialiseViews(restartTestClicked: () -> Unit, dialogPositiveButtonClicked: () -> Unit) {
		with(view) {
			findViewById<TextView>(R.id.titleTextView).setText(R.string.flow_test_complete_header)
			findViewById<TextView>(R.id.subtitleTextView).setText(R.string.flow_test_complete_instruction)

			with(UiUtils) { findViewById<Button>(R.id.restartTestButton).onClick(restartTestClicked) }
		}

		this.dialogPositiveButtonClicked = dialogPositiveButtonClicked
	}

	fun showRestartDialog() {
		AlertDialog.Builder(view.context, R.style.Dialog_Mimi).apply {
			setTitle(R.string.flow_test_complete_action_restart_confirmation_title)
			setMessage(R.string.flow_test_complete_action_restart_confirmation_message)

			setPositiveButton(R.string.flow_test_complete_action_restart_confirmation_action) { _, _ -> dialogPositiveButtonClicked() }
			// Cancel has an empty listener, so the dialog just closes and nothing changes.
			setNegativeButton(R.string.generic_action_cancel) { _, _ -> }

			// Each call builds and shows a new dialog; no reference to it is kept.
			create().show()
		}
	}

}
