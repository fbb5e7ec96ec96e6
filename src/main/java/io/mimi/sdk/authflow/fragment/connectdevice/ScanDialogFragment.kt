/*
 * Base for the scanner's error dialogs. Each action first reports onDialogClosed to the parent
 * fragment, then asks it to restart scanning, close, or open settings.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import androidx.fragment.app.DialogFragment

internal abstract class ScanDialogFragment : DialogFragment() {
    init {
        isCancelable = true
    }

    private fun getScanDialogCallback(): ScanDialogCallback {
        // The parent fragment must implement ScanDialogCallback; otherwise this cast throws
        // ClassCastException.
        return parentFragment as ScanDialogCallback
    }

    protected fun retry() {
        getScanDialogCallback().onDialogClosed()
        getScanDialogCallback().restartScan()
    }

    protected fun close() {
        getScanDialogCallback().onDialogClosed()
        getScanDialogCallback().close()
    }

    protected fun openSettings() {
        getScanDialogCallback().onDialogClosed()
        getScanDialogCallback().openSettings()
    }
}
