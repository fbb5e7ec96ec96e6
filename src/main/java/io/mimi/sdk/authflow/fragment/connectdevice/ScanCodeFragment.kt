/*
 * Scans a barcode holding a device user code, checks its form, and asks the auth controller to
 * approve that device, then shows a success animation or an error dialog. Camera permission is
 * checked on every resume, and flags held in the view model limit the system prompt to one request
 * per view creation or settings visit. The scanner runs while the fragment is resumed and pauses
 * with it. Each decode delivers one barcode, and a flag keeps at most one error dialog open until
 * onDialogClosed clears it.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import android.Manifest.permission.CAMERA
import android.content.Context.VIBRATOR_SERVICE
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.provider.Settings
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.fragment.ConnectDeviceDialogFragment
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.MimiCoreException.Generic
import io.mimi.sdk.core.MimiCoreException.OAuth2Response
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.ux.util.ActivityIndicator
import io.mimi.sdk.ux.util.ActivityIndicator.State.SUCCESS
import io.mimi.sdk.ux.util.UiUtils.onTap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ScanCodeFragment: Fragment(R.layout.fragment_connectdevice_scan_code), BarcodeCallback, ScanDialogCallback {

    private val log by Log
    /**
     * Matches two groups of four uppercase letters or digits joined by a hyphen, e.g. "AB12-CD34";
     * lowercase letters, spaces or extra characters fail.
     */
    private val userCodeRegex = Regex("^[A-Z0-9]{4}-[A-Z0-9]{4}$")
    private val scanCodeViewModel: ScanCodeViewModel by viewModels()

    /**
     * The cast throws if this fragment is not hosted inside a ConnectDeviceDialogFragment, and
     * close() depends on it.
     */
    private val connectDeviceDialogFragment: ConnectDeviceDialogFragment
        get() = parentFragment as ConnectDeviceDialogFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val closeBtn = view.findViewById<ImageView>(R.id.closeBtn)
        closeBtn.setImageResource(R.drawable.ic_close)
        closeBtn.onTap { close() }
        // Re-arms the one-shot permission request each time the view is created, so the next
        // onResume may prompt once.
        scanCodeViewModel.shouldRequestPermissions = true
    }

    override fun close() {
        connectDeviceDialogFragment.close()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the system permission dialog or from
        // settings, so a grant made elsewhere starts scanning without another request.
        if (isCameraPermissionGranted()) {
            startScan()
        } else {
            requestCameraPermission()
        }
    }

    override fun onPause() {
        super.onPause()
        pauseScan()
    }

    private fun requestCameraPermission() {
        // The system dialog pauses and resumes this fragment, so without these two flags the
        // following onResume would fire a new request, and a denial would prompt again in a loop.
        if (scanCodeViewModel.shouldRequestPermissions &&
            !scanCodeViewModel.pendingCameraPermissionRequest
        ) {
            scanCodeViewModel.shouldRequestPermissions = false
            scanCodeViewModel.pendingCameraPermissionRequest = true
            // Captured before asking because the rationale answer changes once the user responds,
            // and the result handler compares the value from before with the one from after.
            scanCodeViewModel.initialShouldShowCameraPermissionRationale =
                shouldShowCameraPermissionRationale()
            requestPermissions(arrayOf(CAMERA), CAMERA_PERMISSION_REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // An empty result array changes no state here.
            if (grantResults.isNotEmpty()) {
                if (permissions.firstOrNull() == CAMERA &&
                    grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
                ) {
                    onCameraPermissionGranted()
                } else {
                    // False both before and after means the prompt was refused without a chance to
                    // ask. On a first denial, the value goes from false to true. On a denial after
                    // a rationale, it starts as true. In both of those cases this is an ordinary
                    // denial.
                    if (!shouldShowCameraPermissionRationale()
                        && !scanCodeViewModel.initialShouldShowCameraPermissionRationale
                    ) {
                        // Permission permanently denied, need to manually open settings to grant
                        onCameraPermissionDeniedPermanently()
                    } else {
                        onCameraPermissionDenied()
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun onCameraPermissionGranted() {
        scanCodeViewModel.pendingCameraPermissionRequest = false

        startScan()
    }

    /**
     * An ordinary denial closes the whole connect-device dialog instead of showing an error.
     */
    private fun onCameraPermissionDenied() {
        scanCodeViewModel.pendingCameraPermissionRequest = false
        close()
    }

    private fun onCameraPermissionDeniedPermanently() {
        scanCodeViewModel.pendingCameraPermissionRequest = false
        handlePermissionDeniedError()
    }

    private fun isCameraPermissionGranted(): Boolean {
        return ActivityCompat.checkSelfPermission(requireActivity(), CAMERA) ==
                PackageManager.PERMISSION_GRANTED
    }

    private fun shouldShowCameraPermissionRationale(): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), CAMERA)
    }

    /**
     * Does nothing if the view is gone. resume() starts the camera, and decodeSingle hands only
     * the next barcode to barcodeResult, so every further scan needs another decodeSingle call.
     */
    private fun startScan() {
        view?.let { view ->
            view.findViewById<DecoratedBarcodeView>(R.id.decoratedBarcodeView)?.let {
                it.resume()
                it.decodeSingle(this)
            }
        }
    }

    private fun pauseScan() {
        view?.let { view ->
            view.findViewById<DecoratedBarcodeView>(R.id.decoratedBarcodeView)?.let {
                it.pause()
            }
        }
    }

    /**
     * Unlike startScan this skips resume(), so it relies on the camera still running.
     */
    override fun restartScan() {
        view?.let { view ->
            view.findViewById<DecoratedBarcodeView>(R.id.decoratedBarcodeView)?.let {
                it.decodeSingle(this)
            }
        }
    }

    /**
     * Vibrates for every decoded barcode, valid or not, before the code is checked.
     */
    override fun barcodeResult(result: BarcodeResult) {
        vibrate()

        val userCode = result.text
        if (validateUserCode(userCode)) {
            approveDevice(userCode)
        } else {
            handleInvalidScanError(result)
        }
    }

    private fun vibrate() {
        (requireActivity().getSystemService(VIBRATOR_SERVICE) as Vibrator)
            .vibrate(200)
    }

    private fun validateUserCode(result: String): Boolean {
        return result.matches(userCodeRegex)
    }

    /**
     * lifecycleScope cancels this work when the fragment is destroyed, so a late response never
     * reaches the handlers. Only OAuth2Response and Generic are caught and mapped to dialogs.
     */
    private fun approveDevice(userCode: String) {
        // Approve device within background thread. Callback will be made on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                MimiCore.authController.approveDevice(userCode)
                withContext(Dispatchers.Main) {
                    handleApprovalSuccess()
                }
            } catch (oauth2Response: OAuth2Response) {
                withContext(Dispatchers.Main) {
                    handleApprovalError(oauth2Response)
                }
            } catch (generic: Generic) {
                withContext(Dispatchers.Main) {
                    handleGenericError(generic)
                }
            }
        }
    }

    /**
     * requireView throws if the view is already gone. This hides the scanner and the step list,
     * plays the success animation, and then closes the dialog after SUCCESS_SCREEN_DELAY_MS.
     */
    private fun handleApprovalSuccess() {
        requireView().let { view ->
            view.findViewById<LottieAnimationView>(R.id.activityIndicator).visibility = VISIBLE
            view.findViewById<DecoratedBarcodeView>(R.id.decoratedBarcodeView).visibility = GONE
            view.findViewById<ConstraintLayout>(R.id.scanSteps).visibility = GONE
            view.findViewById<TextView>(R.id.titleTv).setText(R.string.device_auth_tv_scan_message_success)
            ActivityIndicator(
                view.findViewById<LottieAnimationView>(R.id.activityIndicator),
            ).showAnimation(SUCCESS, true)
            // If the fragment is destroyed during the 2000 ms wait, the coroutine is cancelled and
            // close() is not called.
            lifecycleScope.launch {
                delay(SUCCESS_SCREEN_DELAY_MS)
                close()
            }
        }
    }

    private fun handleApprovalError(error: OAuth2Response) {
        log.i("Could not approve device grant", error)
        showDialog(GeneralErrorDialogFragment::class.java)
    }

    private fun handleInvalidScanError(result: BarcodeResult) {
        log.d("Invalid scan result: ${result.text}")
        showDialog(InvalidScanDialogFragment::class.java)
    }

    private fun handleGenericError(error: Generic) {
        log.w("Error during device approval. Device is probably offline", error)
        showDialog(GeneralErrorDialogFragment::class.java)
    }

    private fun handlePermissionDeniedError() {
        showDialog(PermissionDeniedDialogFragment::class.java)
    }

    /**
     * newInstance needs a public no-argument constructor on the dialog class. While one dialog is
     * showing, any further error dialog is dropped, and the flag lives in the view model so it
     * outlasts view recreation.
     */
    private fun showDialog(dialogClass: Class<out DialogFragment>) {
        if (!scanCodeViewModel.isDialogShown) {
            dialogClass.newInstance().show(childFragmentManager, "error_dialog")
            scanCodeViewModel.isDialogShown = true
        }
    }

    /**
     * Callback from error dialog when closed
     */
    override fun onDialogClosed() {
        scanCodeViewModel.isDialogShown = false
    }

    /**
     * Open application settings.
     */
    override fun openSettings() {
        // The package URI directs the application details settings page to this app, where the
        // user can grant the camera permission by hand.
        requireActivity().startActivity(Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", requireActivity().packageName, null)
        })
        // After the return from settings, onResume may prompt once more if the camera permission
        // is still not granted.
        scanCodeViewModel.shouldRequestPermissions = true
    }

    companion object {
        /**
         * Used only to recognise this fragment's own request in onRequestPermissionsResult; any
         * other code is passed to super.
         */
        private const val CAMERA_PERMISSION_REQUEST_CODE = 1
        private const val SUCCESS_SCREEN_DELAY_MS = 2000L
        internal fun instance() = ScanCodeFragment()
    }
}
