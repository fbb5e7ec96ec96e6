/*
 * Hosts the connect-device sheet by swapping child fragments in R.id.frameContainer: the scan
 * explanation comes first, then the code scanner once showScanCodeFragment is called. Child
 * fragments reach this class through parentFragment to close the sheet or move to the next screen.
 */
package io.mimi.sdk.authflow.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.fragment.connectdevice.ScanCodeFragment
import io.mimi.sdk.authflow.fragment.connectdevice.ScanExplanationFragment
import io.mimi.sdk.ux.widget.BaseBottomSheetDialogFragment

internal class ConnectDeviceDialogFragment : BaseBottomSheetDialogFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only show the scan explanation when no child fragment is present yet
        with (childFragmentManager) {
            // After recreation, the child manager already holds the restored fragment, so
            // replacing it again would reset the user's step.
            if (fragments.isEmpty()) {
                replaceFragment(ScanExplanationFragment.instance())
            }
        }
    }

    internal fun close() {
        // Uses state-loss-tolerant dismissal, so closing still works after the instance state has
        // been saved.
        dismissAllowingStateLoss()
    }

    internal fun showScanCodeFragment() {
        replaceFragment(ScanCodeFragment.instance())
    }

    private fun replaceFragment(fragment: Fragment) {
        with (childFragmentManager.beginTransaction()) {
            replace(R.id.frameContainer, fragment)
            commit()
        }
    }

    companion object {
        internal fun instance(): ConnectDeviceDialogFragment {
            return ConnectDeviceDialogFragment()
        }
    }
}
