/*
 * Sign-up sheet whose flow runs five steps in order: welcome, details, password, terms and result.
 * Backing out of the first step or finishing the last one dismisses it through the inherited
 * listener.
 */
package io.mimi.sdk.authflow.fragment

import io.mimi.sdk.authflow.step.signup.SignUpDetailsStep
import io.mimi.sdk.authflow.step.signup.SignUpPasswordStep
import io.mimi.sdk.authflow.step.signup.SignUpResultStep
import io.mimi.sdk.authflow.step.signup.SignUpTermsStep
import io.mimi.sdk.authflow.step.signup.SignUpWelcomeStep
import io.mimi.sdk.ux.flow.Flow

internal class SignUpDialogFragment : FlowedBottomSheetDialogFragment() {
    override fun getFlow() = Flow.of(
        SignUpWelcomeStep(),
        SignUpDetailsStep(),
        SignUpPasswordStep(),
        SignUpTermsStep(),
        SignUpResultStep()
    )

    companion object {
        fun instance(): SignUpDialogFragment {
            return SignUpDialogFragment()
        }
    }
}
