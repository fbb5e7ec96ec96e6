/*
 * Login sheet whose flow is built from the user name and password read back from its arguments, so
 * the values survive recreation.
 */
package io.mimi.sdk.authflow.fragment

import android.os.Bundle

import io.mimi.sdk.ux.flow.Flow

internal class LoginDialogFragment : FlowedBottomSheetDialogFragment() {
    override fun getFlow(): Flow {
        val username = arguments?.getString(EXTRA_USER_NAME)
        return loginFlow(username = username, password = arguments?.getString(EXTRA_PASS))
    }

    companion object {
        /**
         * Null values are still stored under their keys, and getString later returns null for
         * them.
         */
        fun instance(user: String? = null, pass: String? = null): LoginDialogFragment {
            return LoginDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_USER_NAME, user)
                    putString(EXTRA_PASS, pass)
                }
            }
        }
    }
}
