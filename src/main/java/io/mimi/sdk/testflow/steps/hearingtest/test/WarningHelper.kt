package io.mimi.sdk.testflow.steps.hearingtest.test

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.util.Throttler
import io.mimi.sdk.ux.util.UiUtils

/**
 * Helper for test screen inactivity warning UI. More specifically: [AlertDialog] and [Snackbar].
 *
 * @param[contentView] Anchor [View] for showing [Snackbar].
 * @param[showPauseAction] Action triggered by the soft warning [Snackbar] action or click.
 * @param[restartAction] Action triggered by the restart button in hard warning alert.
 * @param[skipAction] Action triggered by the skip button in hard warning alert.
 */
class WarningHelper(
    private val contentView: View,
    private val showPauseAction: () -> Unit,
    private val restartAction: () -> Unit,
    private val skipAction: () -> Unit
) {

    /** Softer warning shown as a snackbar instead of a dialog */
    private val softWarning: Snackbar by lazy {
        // Indefinite length keeps the snackbar up until dismissed here or by its own action.
        Snackbar.make(contentView, R.string.interruption_inactivity_soft_title, Snackbar.LENGTH_INDEFINITE).also { snackbar ->
            UiUtils.applyTheme(snackbar)
            snackbar.setAction(snackbar.context.getString(R.string.interruption_inactivity_soft_action).uppercase()) {
                setIdling(false)
                showPauseAction()
            }
            // Tapping anywhere on the snackbar behaves the same as its action button.
            snackbar.view.setOnClickListener {
                setIdling(false)
                showPauseAction()
            }
        }
    }

    /** Harder inactivity warning shown as a dialog */
    private val hardWarning: AlertDialog by lazy {
        // Not cancelable, so the dialog closes only through skip or restart, or through dismiss
        // calls here.
        AlertDialog.Builder(contentView.context, R.style.Dialog_Mimi).also { builder ->
            builder.setCancelable(false)
            builder.setTitle(R.string.interruption_inactivity_hard_title)
            builder.setMessage(R.string.interruption_inactivity_hard_message)
            builder.setPositiveButton(R.string.interruption_inactivity_hard_action_skip) { _, _ ->
                setIdling(false)
                skipAction.invoke()
            }
            builder.setNegativeButton(R.string.interruption_inactivity_hard_action_restart) { _, _ ->
                setIdling(false)
                restartAction.invoke()
            }
        }.create()
    }

    /**
     * Soft dismissals at most once per throttle window, so rapid repeated dismiss calls do not
     * hide the snackbar repeatedly.
     */
    private val softDismissThrottler = Throttler(2000)

    /**
     * Showing one warning level always hides the other, so at most one is visible.
     */
    internal fun show(state: State, showSkipEar: Boolean = false) {
        setIdling(true)
        when (state) {
            State.SOFT -> {
                // Show soft message
                hardWarning.dismiss()
                softWarning.show()
            }
            State.HARD -> {
                // Show hard message
                softWarning.dismiss()
                hardWarning.show()
                // Button lookup needs the dialog shown first; before show() the buttons are not
                // created yet.
                hardWarning.getButton(DialogInterface.BUTTON_POSITIVE).visibility = if (showSkipEar) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * A throttled soft dismiss may not run, so idle state is recomputed from what is actually
     * still visible.
     */
    internal fun dismiss(state: State) {
        when (state) {
            State.SOFT -> softDismissThrottler.invoke { softWarning.dismiss() }
            State.HARD -> hardWarning.dismiss()
        }
        // Stays idle while either warning remains on screen.
        setIdling(softWarning.isShown || hardWarning.isShowing)
    }

    private fun setIdling(yes: Boolean) = setIdle(yes)
}
