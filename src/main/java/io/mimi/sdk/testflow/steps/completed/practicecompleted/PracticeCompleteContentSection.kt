/*
 * Fills the practice-round completion layout. It sets the instruction text and both button labels,
 * binds the compact button to a restart callback and the main button to a next callback, and then
 * animates the progress bar to 1f. The owning step supplies both callbacks when it is created.
 */
package io.mimi.sdk.testflow.steps.completed.practicecompleted

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.steps.setAnimatedProgress
import io.mimi.sdk.ux.flow.view.ContentSection
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.widget.StyledTextView

class PracticeCompleteContentSection(view: View) : ContentSection(view) {

	override val layoutResId = R.layout.content_practice_round_complete

	fun initialiseViews(restartPracticeClicked: () -> Unit, nextClicked: () -> Unit) {
		with(view) {
			findViewById<StyledTextView>(R.id.instructionTextView).setText(R.string.flow_practice_feedback_complete)

			findViewById<Button>(R.id.compactActionButton).setText(R.string.flow_practice_complete_action_restart)
			with(UiUtils) { findViewById<Button>(R.id.compactActionButton).onClick(restartPracticeClicked) }

			findViewById<Button>(R.id.actionButton).setText(R.string.flow_practice_complete_action)
			with(UiUtils) { findViewById<Button>(R.id.actionButton).onClick(nextClicked) }

			// Progress is set last, after both buttons are wired.
			setProgress(1f)
		}
	}

	private fun setProgress(value: Float) {
		// The safe call skips the animation when the layout has no progressView, rather than
		// throwing.
		view.findViewById<ProgressBar>(R.id.progressView)?.setAnimatedProgress(value)
	}

}
