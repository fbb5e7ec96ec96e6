package io.mimi.sdk.testflow.shared.environmentmeter

import android.content.Context
import io.mimi.hte.AmbientLoudnessRating

/** Measures the loudness around the user through the microphone. */
interface AmbientMonitor {
    fun setup(context: Context, deviceId: Int?): Boolean
    fun teardown()
    fun startMonitoring(): Boolean
    fun isMonitoring(): Boolean
    fun stopMonitoring(): Boolean
    fun startRecording()
    fun stopRecording()
    fun getLoudnessLevel(): Float
    fun getLoudnessRating(): AmbientLoudnessRating
    /**
     * Nullable: there may be no reports map at all, which differs from an empty one.
     */
    fun getNoiseReports(): Map<String, Any>?
    fun clearNoiseReports()
}
