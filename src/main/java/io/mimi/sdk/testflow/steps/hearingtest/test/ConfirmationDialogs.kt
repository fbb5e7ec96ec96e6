package io.mimi.sdk.testflow.steps.hearingtest.test

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import io.mimi.sdk.testflow.R

/**
 * Confirmation dialog with a cancel (negative) and a confirm (positive) choice, each with its own
 * text and action.
 */
fun Context.makeConfirmationDialog(
    @StringRes title: Int,
    @StringRes text: Int,
    @StringRes cancelText: Int,
    cancelAction: () -> Unit = {},
    confirmAction: () -> Unit = {},
    @StringRes confirmText: Int = R.string.generic_action_cancel
): AlertDialog = makeConfirmationDialog(this, title, text, confirmText, confirmAction, cancelAction, cancelText)
