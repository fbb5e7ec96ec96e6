/*
 * Alert for a camera permission problem with two ways out. The cancel button, or cancelling the
 * dialog, closes the connect-device flow, while the action button asks the parent to open
 * settings.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import io.mimi.sdk.authflow.R

internal class PermissionDeniedDialogFragment : ScanDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        with (AlertDialog.Builder(requireContext(), R.style.Dialog_Mimi_Positive)) {
            setTitle(R.string.device_auth_tv_error_camera_title)
            setMessage(R.string.device_auth_tv_error_camera_message)

            setNegativeButton(android.R.string.cancel) { _, _ ->
                close()
            }

            setPositiveButton(R.string.device_auth_tv_error_action) { _, _ ->
                openSettings()
            }

            return create()
        }
    }

    /**
     * Dismissing without a button is treated like the cancel button here, not like retry as in the
     * other scan dialogs.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        close()
    }
}
