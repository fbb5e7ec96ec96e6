/*
 * Alert for a QR-code error. Both OK and cancellation call retry, which reports the dialog closed
 * and restarts the parent's scan.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import io.mimi.sdk.authflow.R

internal class InvalidScanDialogFragment : ScanDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        with (AlertDialog.Builder(requireContext(), R.style.Dialog_Mimi_Positive)) {
            setTitle(R.string.device_auth_tv_error_qr_title)
            setMessage(R.string.device_auth_tv_error_qr_message)

            setPositiveButton(android.R.string.ok) { _, _ ->
                retry()
            }

            return create()
        }
    }

    /**
     * Cancellation has no button handler, so this override makes back presses and outside taps
     * behave like OK.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        retry()
    }
}
