package io.mimi.sdk.core.controller

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Texts of a permission explanation dialog. */
data class ExplanationData(
    @StringRes val title: Int,
    @StringRes val message: Int,
    @StringRes val negative: Int,
    @StringRes val positive: Int,
    @StringRes val settings: Int
)

/**
 * Runtime permissions for a fragment. Requests go through the fragment, so its
 * onRequestPermissionsResult gets the answer.
 */
class PermissionController(private val fragment: Fragment) {

    /**
     * The last request, kept so the explanation dialog can ask again and the never-ask check can
     * inspect it; empty before the first request.
     */
    private var requested: Array<String> = emptyArray()
    private var requestCode = 0

    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    @Suppress("DEPRECATION")
    fun requestPermission(permissions: Array<String>, requestCode: Int) {
        requested = permissions
        this.requestCode = requestCode
        // The answer arrives in the fragment's onRequestPermissionsResult with this request code.
        fragment.requestPermissions(permissions, requestCode)
    }

    /**
     * True when a permission asked for last was denied with "don't ask again": the system shows no
     * dialog any more, only the app settings can grant it.
     */
    fun userCheckNeverAskAgain(): Boolean = requested.any {
        // Call only after the user answered a request: a permission never asked for also has no
        // rationale and would count here.
        !hasPermission(it) && !fragment.shouldShowRequestPermissionRationale(it)
    }

    /** Explains why the permission is needed; the positive choice asks again. */
    fun showPermissionExplanation(data: ExplanationData, onClose: (Boolean) -> Unit) {
        // requireContext throws if the fragment is not attached, so show this only while it is.
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(data.title)
            .setMessage(data.message)
            .setNegativeButton(data.negative) { _, _ -> onClose(false) }
            .setPositiveButton(data.positive) { _, _ ->
                requestPermission(requested, requestCode)
                // Runs right after the new request is sent, not after the user answers it.
                onClose(true)
            }
            .show()
    }

    /** Explains that the permission can only be granted in the app settings, and opens them. */
    fun showSettingsExplanation(data: ExplanationData, onClose: (Boolean) -> Unit) {
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(data.title)
            .setMessage(data.message)
            .setNegativeButton(data.negative) { _, _ -> onClose(false) }
            .setPositiveButton(data.settings) { _, _ ->
                val ctx = fragment.requireContext()
                // Opens this app's details page in the system settings, where the user grants the
                // permission.
                ctx.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", ctx.packageName, null)))
                // True means only that the settings were opened, not that the permission was
                // granted.
                onClose(true)
            }
            .show()
    }
}
