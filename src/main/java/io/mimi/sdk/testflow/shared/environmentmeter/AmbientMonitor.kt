package io.mimi.sdk.testflow.shared.environmentmeter

import android.content.Context
import io.mimi.hte.AmbientLoudnessRating

/** Measures the loudness around the user through the microphone. */
internal interface AmbientMonitor {
    fun setup(context: Context, deviceId: Int?): Boolean
    fun teardown()
    fun startMonitoring(): Boolean
    fun isMonitoring(): Boolean
    fun stopMonitoring(): Boolean
    fun startRecording()
    fun stopRecording()
    val loudnessLevel: Float
    val loudnessRating: AmbientLoudnessRating
    val noiseReports: Map<String, Any?>?
    fun clearNoiseReports()
}
