/*
 * Holds mutable interruption state: a loudness limit defaulting to LOUD, an event counter and a
 * wireless flag set by the listener below.
 */
package io.mimi.sdk.testflow.flowfactory

import io.mimi.hte.AmbientLoudnessRating
import io.mimi.sdk.testflow.util.OnWirelessConnectedListener

internal data class InterruptionData(
    var loudnessLimit: AmbientLoudnessRating = AmbientLoudnessRating.LOUD,
    var loudnessEventCount: Int = 0,
    var wirelessConnectivity: Boolean = false) {
    /**
     * Declared in the body, so copy() binds a new listener to the copy and equals ignores it.
     */
    internal val onWirelessConnected = OnWirelessConnectedListener {
        wirelessConnectivity = true
    }
}
