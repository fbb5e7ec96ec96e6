/*
 * Implements AmbientMonitor by forwarding each call to the static HTE object and holding no state
 * of its own. Boolean results are passed back unchanged, so success or failure is decided entirely
 * by HTE.
 */
package io.mimi.sdk.testflow.shared.environmentmeter

import android.content.Context
import io.mimi.hte.AmbientLoudnessRating
import io.mimi.hte.HTE
import io.mimi.sdk.testflow.util.toMap

internal class HteAmbientMonitor : AmbientMonitor {

    override fun setup(context: Context, deviceId: Int?): Boolean {
        return HTE.setupAmbientMonitor(context, deviceId)
    }

    override fun teardown() {
        HTE.tearDownAmbientMonitor()
    }

    override fun startMonitoring(): Boolean {
        return HTE.startMonitoring()
    }

    override fun isMonitoring(): Boolean {
        return HTE.isMonitoring()
    }

    override fun stopMonitoring(): Boolean {
        return HTE.stopMonitoring()
    }

    override fun startRecording() {
        HTE.startRecording()
    }

    override fun stopRecording() {
        HTE.stopRecording()
    }

    override fun getLoudnessLevel(): Float = HTE.getLoudnessLevel()

    override fun getLoudnessRating(): AmbientLoudnessRating = HTE.getLoudnessRating()

    /**
     * When HTE has no reports this returns null; otherwise the converted map is cast without any
     * runtime check of its key or value types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getNoiseReports(): Map<String, Any>? = HTE.getReports()?.toMap() as Map<String, Any>?

    override fun clearNoiseReports() {
        HTE.clearReports()
    }

}
