/*
 * Builds confirm/cancel dialogs for pause menu options and keeps the most recently created one in
 * a file-level variable, so that dismissConfirmationDialog can close it later. The option-based
 * overload picks the title, message and action strings, then hands them to the general overload.
 */
package io.mimi.sdk.testflow.steps.hearingtest.test

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.shared.MenuOption

/**
 * Only the latest dialog from the general overload is held here. Each creation overwrites it, even
 * if the dialog was never shown.
 */
private var alertDialog: AlertDialog? = null

/**
 * Dialog creation helper for pause menu options.
 *
 * @param[yes] Called when user clicks positive button.
 */
fun makeConfirmationDialog(
    ctx: Context,
    option: MenuOption,
    yes: () -> Unit
): AlertDialog? {
    // Maps each handled option to a title, message and positive-button string. Any other option
    // makes the function return null, so no dialog is built.
    val r = when (option) {
        MenuOption.PRACTICE_AGAIN -> Triple(R.string.interruption_pause_option_practice_confirmation_title, R.string.flow_complete_failure_action_exit_confirmation_message, R.string.interruption_pause_option_practice_confirmation_action)
        MenuOption.SKIP_EAR -> Triple(R.string.interruption_pause_option_skip_confirmation_title, R.string.interruption_pause_option_all_confirmation_message_test, R.string.interruption_pause_option_skip_confirmation_action)
        MenuOption.RESTART_TEST -> Triple(R.string.interruption_pause_option_restart_confirmation_title, R.string.interruption_pause_option_all_confirmation_message_test, R.string.interruption_pause_option_restart_confirmation_action)
        MenuOption.EXIT -> Triple(R.string.interruption_pause_option_exit_confirmation_title, R.string.interruption_pause_option_all_confirmation_message_all, R.string.interruption_pause_option_exit_confirmation_action)
        else -> null
    } ?: return null
    // Passes an empty negative callback, so cancelling only closes the dialog.
    return makeConfirmationDialog(ctx, r.first, r.second, r.third, yes, {})
}

/**
 * Make dialog for confirm/cancel.
 *
 * @param[onPositive] Called when user clicks positive button.
 */
fun makeConfirmationDialog(
    ctx: Context,
    @StringRes dialogTitle: Int,
    @StringRes dialogDescription: Int,
    @StringRes positiveButtonText: Int,
    onPositive: () -> Unit,
    onNegative: () -> Unit = {},
    @StringRes negativeButtonText: Int = R.string.generic_action_cancel
): AlertDialog {
    return AlertDialog.Builder(ctx, R.style.Dialog_Mimi).also { builder ->
        builder.setTitle(dialogTitle)
        builder.setMessage(dialogDescription)
        // Each button closes the dialog before running its callback.
        builder.setNegativeButton(negativeButtonText) { d, _ ->
            d.dismiss()
            onNegative()
        }
        builder.setPositiveButton(positiveButtonText) { d, _ ->
            d.dismiss()
            onPositive()
        }
        // Back press or an outside tap cancels the dialog without a button click. Routing that to
        // onNegative makes cancelling act like the negative button.
        builder.setOnCancelListener {
            onNegative()
        }
    }.create().also { alertDialog = it }
}

/**
 * Dismiss the last dialog created through [makeConfirmationDialog]
 */
fun dismissConfirmationDialog() = alertDialog?.dismiss()
