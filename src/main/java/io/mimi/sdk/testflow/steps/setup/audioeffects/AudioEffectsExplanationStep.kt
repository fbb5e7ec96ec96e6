/*
 * Defines a flow step that shows the audio-effects explanation and keeps an interruption monitor
 * running while its fragment exists. onFragmentCreated builds a BottomDialogManager and an
 * InterruptionManager tied to the fragment's view lifecycle, then starts it. onPause, onResume and
 * onDestroy forward to that manager. Back presses go to the parent location.
 */
package io.mimi.sdk.testflow.steps.setup.audioeffects

import androidx.fragment.app.Fragment
import io.mimi.sdk.testflow.shared.BottomDialogManager
import io.mimi.sdk.testflow.shared.InterruptionManager
import io.mimi.sdk.testflow.shared.environmentmeter.HteAmbientMonitor
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.ToolbarData

internal class AudioEffectsExplanationStep : Step(ToolbarData(title = "", isUpButtonVisible = true)) {
    override val contentSectionCls = AudioEffectsExplanationContentSection::class

    private lateinit var bottomDialogManager: BottomDialogManager
    private lateinit var interruptionManager: InterruptionManager

    /**
     * Back navigation is routed through the flow coordinator to FlowLocation.Parent.
     */
    override val backButtonOverride: (() -> Unit) = {
        flowCoordinator.jumpTo(FlowLocation.Parent)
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
        // Monitoring starts as soon as the manager is built, and the stop call in onDestroy is its
        // counterpart.
        interruptionManager.start(context)
    }

    override fun onPause() {
        super.onPause()
        // interruptionManager is lateinit and only assigned in onFragmentCreated, so these
        // overrides depend on that call having run first.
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
}
