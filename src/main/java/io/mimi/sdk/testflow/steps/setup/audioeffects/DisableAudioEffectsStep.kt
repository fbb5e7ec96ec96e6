/*
 * Defines the setup step that asks for device audio effects to be disabled, with its toolbar,
 * header and footer texts read from string resources. onCreate wires the content section's "more"
 * action, which starts a one-step sub-flow. onFragmentCreated starts an interruption manager, and
 * the later lifecycle overrides forward to that manager. The two setup calls fill different
 * lateinit fields.
 */
package io.mimi.sdk.testflow.steps.setup.audioeffects

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.shared.BottomDialogManager
import io.mimi.sdk.testflow.shared.InterruptionManager
import io.mimi.sdk.testflow.shared.environmentmeter.HteAmbientMonitor
import io.mimi.sdk.testflow.steps.BaseSimpleStep
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.ux.flow.Flow
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section

/**
 * ctx is only read here to resolve strings, so the texts are fixed when the step is constructed.
 */
internal class DisableAudioEffectsStep(ctx: Context) : BaseSimpleStep(BaseSimpleStepData(
        data = SimpleStepData(
                toolbarData = ToolbarData(
                        ctx.getString(R.string.flow_setup_title),
                        isUpButtonVisible = true
                ),
                headerText = ctx.getString(R.string.flow_setup_device_header),
                footerText = ctx.getString(R.string.generic_action_next)
        ),
)) {
    override val contentSectionCls = DisableAudioEffectsContentSection::class

    private lateinit var bottomDialogManager: BottomDialogManager
    private lateinit var contentSection: DisableAudioEffectsContentSection
    private lateinit var interruptionManager: InterruptionManager

    override fun onCreate(
            activity: Activity,
            header: Section?,
            content: Section?,
            footer: Section?
    ) {
        super.onCreate(activity, header, content, footer)
        // content must be the DisableAudioEffectsContentSection named by contentSectionCls. Any
        // other value, including null, makes the cast throw.
        contentSection = requireNotNull(content as DisableAudioEffectsContentSection)
        setupContentSection()
    }


    override fun onFragmentCreated(fragment: Fragment) {
        super.onFragmentCreated(fragment)

        bottomDialogManager = BottomDialogManager(fragment.requireActivity())

        interruptionManager = InterruptionManager(
                fragment.viewLifecycleOwner,
                bottomDialogManager,
                HteAmbientMonitor(),
                InterruptionManager.Config(true)
        )

        // Starts interruption monitoring for this step; the stop call in onDestroy ends it.
        interruptionManager.start(context)
    }

    override fun onPause() {
        super.onPause()
        interruptionManager.pause()
    }

    override fun onResume() {
        super.onResume()
        interruptionManager.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        interruptionManager.stop(context)
    }

    private fun setupContentSection() {
        // The tap action is attached while the step is still in onCreate, so it is in place before
        // any user tap.
        contentSection.setup {
            openAudioEffectExplanationDialog()
        }
    }

    private fun openAudioEffectExplanationDialog() {
        // Each tap builds a new Flow around a fresh AudioEffectsExplanationStep and hands it to
        // the coordinator as a sub-flow.
        val flow: Flow = Flow.of(AudioEffectsExplanationStep())
        flowCoordinator.startSubFlow(flow)
    }
}
