/*
 * First screen of the connect-device sheet. It hides the layout's logo and subtitle, shows a
 * centred prompt, and wires the close icon and continue button to the parent
 * ConnectDeviceDialogFragment. The parent then either dismisses the sheet or swaps in the code
 * scanner.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.fragment.ConnectDeviceDialogFragment
import io.mimi.sdk.ux.util.UiUtils.onTap

internal class ScanExplanationFragment : Fragment(R.layout.fragment_connectdevice_explanation) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(R.id.closeBtn).apply {
            setImageResource(R.drawable.ic_close)
            onTap { close() }
        }

        // The logo and subtitle are hidden, so only the prompt title and the buttons show.
        view.findViewById<ImageView>(R.id.logoIv).visibility = View.GONE
        view.findViewById<TextView>(R.id.subtitleTv).visibility = View.GONE
        view.findViewById<TextView>(R.id.titleTv).setText(R.string.device_auth_tv_landing_prompt)
        view.findViewById<TextView>(R.id.titleTv).gravity = Gravity.CENTER

        view.findViewById<Button>(R.id.continueBtn).apply {
            onTap { continueScan() }
        }
    }

    private fun getConnectDeviceDialogFragment(): ConnectDeviceDialogFragment {
        // This is only valid while the fragment is hosted as a child of
        // ConnectDeviceDialogFragment; any other parent makes the cast throw.
        return parentFragment as ConnectDeviceDialogFragment
    }

    private fun close() {
        getConnectDeviceDialogFragment().close()
    }

    private fun continueScan() {
        getConnectDeviceDialogFragment().showScanCodeFragment()
    }

    companion object {
        internal fun instance(): ScanExplanationFragment {
            return ScanExplanationFragment()
        }
    }
}
