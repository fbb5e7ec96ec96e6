package io.mimi.sdk.authflow.fragment.connectdevice

/** What a scan error dialog asks of the scanning screen that showed it. */
internal interface ScanDialogCallback {
    /**
     * Implemented by the scanning screen; each method answers one action of the dialog.
     */
    fun onDialogClosed()
    fun restartScan()
    fun close()
    fun openSettings()
}
