/*
 * Alert for a generic connect-device error. Both the action button and cancellation call retry,
 * which reports the dialog closed to the parent and restarts scanning.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import io.mimi.sdk.authflow.R

internal class GeneralErrorDialogFragment : ScanDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        with (AlertDialog.Builder(requireContext(), R.style.Dialog_Mimi_Positive)) {
            setTitle(R.string.device_auth_tv_error_generic_title)
            setMessage(R.string.device_auth_tv_error_generic_message)

            setPositiveButton(R.string.device_auth_tv_error_generic_action) { _, _ ->
                retry()
            }

            return create()
        }
    }

    /**
     * Dismissing the dialog without pressing the button still restarts the scan.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        retry()
    }
}
