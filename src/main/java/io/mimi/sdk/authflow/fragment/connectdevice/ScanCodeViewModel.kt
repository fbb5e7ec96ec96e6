/*
 * Holds camera-permission and dialog flags for the scan screen in a ViewModel, so they outlive
 * configuration changes.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import androidx.lifecycle.ViewModel

internal class ScanCodeViewModel : ViewModel() {
    internal var initialShouldShowCameraPermissionRationale = false
    internal var pendingCameraPermissionRequest = false
    internal var isDialogShown = false
    internal var shouldRequestPermissions = true
}
