/*
 * Base for setup steps that react to headphone connection changes. A headset observer runs only
 * while the step is resumed. It reports connection state to the subclass's
 * onHeadsetConnectivityChanged and wireless connections to the listener given at construction.
 */
package io.mimi.sdk.testflow.steps.setup

import io.mimi.sdk.testflow.steps.BaseSimpleStep
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.testflow.util.HeadsetConnectivityObserver
import io.mimi.sdk.testflow.util.OnWirelessConnectedListener

internal abstract class HeadphonesConnectivityObservingStep(
    data: BaseSimpleStepData,
    private val onWirelessConnected: OnWirelessConnectedListener
) : BaseSimpleStep(data) {

    protected abstract fun onHeadsetConnectivityChanged(headsetConnected: Boolean)

    private val headsetConnectivityObserver: HeadsetConnectivityObserver = HeadsetConnectivityObserver()

    override fun onResume() {
        super.onResume()
        headsetConnectivityObserver.start(
            context,
            this::onHeadsetConnectivityChanged,
            onWirelessConnected
        )
    }

    override fun onPause() {
        super.onPause()
        // Stopped in onPause to match the start in onResume, so every start has a matching stop.
        headsetConnectivityObserver.stop(context)
    }
}
