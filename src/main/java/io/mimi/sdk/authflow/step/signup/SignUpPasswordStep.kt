package io.mimi.sdk.authflow.step.signup

import android.app.Activity

import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section

internal class SignUpPasswordStep: Step() {

    override val contentSectionCls = SignUpPasswordContentSection::class

    private lateinit var contentSection: SignUpPasswordContentSection

    override fun onCreate(
        activity: Activity,
        header: Section?,
        content: Section?,
        footer: Section?
    ) {
        super.onCreate(activity, header, content, footer)

        this.contentSection = content as SignUpPasswordContentSection
        contentSection.initialiseViews(
            this::nextBtnPressed, this::close
        )
    }

    private fun nextBtnPressed(password: String) {
        // Reads the current step's bundle before moving, because after jumpTo the current step is
        // a different one.
        val extras = flowCoordinator.currentStep()
            .bundle
        if (password.isNotEmpty()) {
            extras.putString("pass", password)
        }
        // Hand the collected data on to the next step
        flowCoordinator.jumpTo(FlowLocation.Next)
        // Replaces the next step's bundle with this one, so the name, email and password gathered
        // so far reach it as one bundle.
        flowCoordinator.currentStep()
            .bundle = extras
    }

    private fun close() {
        flowCoordinator.jumpTo(FlowLocation.Previous)
    }
}
