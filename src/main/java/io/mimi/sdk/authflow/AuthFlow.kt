/*
 * Public entry point that opens each authentication bottom sheet on the given activity's support
 * fragment manager, each under its own fixed tag.
 */
package io.mimi.sdk.authflow

import androidx.fragment.app.FragmentActivity

import io.mimi.sdk.authflow.fragment.ConnectDeviceDialogFragment
import io.mimi.sdk.authflow.fragment.LoginDialogFragment
import io.mimi.sdk.authflow.fragment.SignUpDialogFragment

object AuthFlow {
    /**
     * The optional user and pass are stored in the login fragment's arguments to prefill its flow,
     * and both default to null.
     */
    fun showLoginDialog(activity: FragmentActivity, user: String? = null, pass: String? = null) {
        LoginDialogFragment.instance(user, pass).show(activity.supportFragmentManager, "auth_flow_login")
    }

    fun showSignUpDialog(activity: FragmentActivity) {
        SignUpDialogFragment.instance().show(activity.supportFragmentManager, "auth_flow_register")
    }

    fun showConnectDeviceDialog(activity: FragmentActivity) {
        ConnectDeviceDialogFragment.instance().show(activity.supportFragmentManager, "auth_flow_connectdevice")
    }
}
