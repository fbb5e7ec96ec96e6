package io.mimi.sdk.authflow.step.signup

import android.app.Activity

import io.mimi.sdk.authflow.R
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section

internal class SignUpDetailsStep : Step() {

    override val contentSectionCls = SignUpDetailsContentSection::class

    private lateinit var contentSection: SignUpDetailsContentSection

    override fun onCreate(
        activity: Activity,
        header: Section?,
        content: Section?,
        footer: Section?
    ) {
        super.onCreate(activity, header, content, footer)

        this.contentSection = content as SignUpDetailsContentSection
        contentSection.initialiseViews(
            this::nextBtnPressed,
            this::close
        )
    }

    override fun onResume() {
        super.onResume()
        showErrorIfNeeded()
    }

    /**
     * The flag is removed once shown, so the error appears on one resume only and not again after
     * a later pause and resume.
     */
    private fun showErrorIfNeeded() {
        val extras = flowCoordinator.currentStep()
            .bundle
        if (extras.containsKey("signup_email_error")) {
            contentSection.showEmailError(R.string.signup_error_accountexists)
            extras.remove("signup_email_error")
        }
    }

    /**
     * Moves forward first, so the values below are written into the bundle of the step that is now
     * current.
     */
    private fun nextBtnPressed(name: String, email: String) {
        // The entered details go into the bundle of the step that follows
        flowCoordinator.jumpTo(FlowLocation.Next)
        val extras = flowCoordinator.currentStep()
            .bundle
        // Empty values are skipped, leaving no key rather than an empty string for the next step
        // to read.
        if (name.isNotEmpty()) {
            extras.putString("user_name", name)
        }
        if (email.isNotEmpty()) {
            extras.putString("user_email", email)
        }
    }

    private fun close() {
        flowCoordinator.jumpTo(FlowLocation.Previous)
    }
}
