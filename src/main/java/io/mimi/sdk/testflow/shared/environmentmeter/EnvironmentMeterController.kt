/*
 * Samples ambient loudness through an AmbientMonitor on the built-in microphone and publishes it
 * as LiveData. setup stores whether the monitor is ready. start then launches two repeating
 * coroutines: one posts the current level and rating every 100 ms, and one posts the most frequent
 * of ten ratings. stop halts the monitor and cancels both loops. onDestroy also clears noise
 * reports and tears the monitor down.
 */
package io.mimi.sdk.testflow.shared.environmentmeter

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import androidx.lifecycle.MutableLiveData
import io.mimi.hte.AmbientLoudnessRating
import io.mimi.sdk.core.DispatcherProvider
import io.mimi.sdk.core.controller.BaseController
import io.mimi.sdk.testflow.util.AudioUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EnvironmentMeterController(
    private val context: Context,
    private val ambientMonitor: AmbientMonitor,
    dispatcherProvider: DispatcherProvider = DispatcherProvider()
) : BaseController(dispatcherProvider) {

    /**
     * Set from setup's result and reset in onDestroy; it gates monitor shutdown, teardown and
     * noise reports.
     */
    private var ambientMonitorIsSetup = false
    internal val loudnessLevel: MutableLiveData<Float> = MutableLiveData()
    internal val loudnessRate: MutableLiveData<AmbientLoudnessRating> = MutableLiveData()
    internal val loudnessAverageRate: MutableLiveData<AmbientLoudnessRating> = MutableLiveData()

    /**
     * Holds only the last loop that startJob launched, so stop also cancels the context's children
     * to end both loops.
     */
    private var job: Job = Job()

    private companion object {
        const val READING_INTERVAL = 100L
    }

    internal fun setup() {
        val microphoneDeviceId = getBuiltInMicDeviceId(context)
        ambientMonitorIsSetup = ambientMonitor.setup(context, microphoneDeviceId)
    }

    internal fun start(allowRecording: Boolean = true) {

        // Return if we're already monitoring
        if (ambientMonitor.isMonitoring()) return

        if (AudioUtils.isMicAvailable()) {
            val startedMonitoring = ambientMonitor.startMonitoring()
            // If monitoring fails to start, no loops are launched and no error is raised.
            if (startedMonitoring) {
                startMeasuring()
                if (allowRecording) ambientMonitor.startRecording()
            }
        } else {
            throw UnsupportedOperationException("Mic is used by another app, could not start the AmbientMonitor")
        }
    }

    internal fun stop() {
        if (ambientMonitorIsSetup) {
            ambientMonitor.stopRecording()
            ambientMonitor.stopMonitoring()
        }
        job.cancel()
        coroutineContext.cancelChildren()
    }

    internal fun onDestroy() {

        if (ambientMonitorIsSetup) {
            stop()
            ambientMonitor.clearNoiseReports()
            ambientMonitor.teardown()
            ambientMonitorIsSetup = false
        }
    }

    /**
     * Returns null below API 23; on newer versions first throws NoSuchElementException when no
     * built-in mic input exists.
     */
    private fun getBuiltInMicDeviceId(context: Context): Int? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val inputDevices =
                audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)
            inputDevices.first { it.type == AudioDeviceInfo.TYPE_BUILTIN_MIC }.id
        } else null
    }

    private fun startMeasuring() {
        startJob(instantlyReading())
        startJob(averageReading())
    }

    private fun startJob(job: suspend () -> Unit) {
        // Runs until cancelled; the delay in each body paces the loop and is where cancellation
        // takes effect.
        this.job = launch {
            while (true) {
                job()
            }
        }
    }

    /**
     * One pass takes about eleven intervals (ten samples plus this delay), so the average updates
     * roughly every 1.1 s.
     */
    private fun averageReading(): suspend () -> Unit = {
        loudnessAverageRate.value = getAverageLoudnessRate()
        delay(READING_INTERVAL)
    }

    private fun instantlyReading(): suspend () -> Unit = {
        loudnessLevel.value = ambientMonitor.getLoudnessLevel()
        loudnessRate.value = ambientMonitor.getLoudnessRating()
        delay(READING_INTERVAL)
    }

    // Samples the rating ten times and returns the most frequent one
    private suspend fun getAverageLoudnessRate(): AmbientLoudnessRating = withContext(coroutineContext) {
        val ratings = ArrayList<AmbientLoudnessRating>()
        repeat(10) {
            ratings.add(ambientMonitor.getLoudnessRating())
            delay(READING_INTERVAL)
        }
        // For example, LOUD, QUIET, LOUD gives LOUD with a count of 2; on a tie the first maximum
        // found wins, and QUIET covers an empty map.
        ratings.groupingBy { it }.eachCount().maxByOrNull { it.value }?.key
            ?: AmbientLoudnessRating.QUIET
    }

    /**
     * Returns null once onDestroy has run or if setup failed.
     */
    internal fun getHteNoiseReport(): Map<String, Any>? {
        return if (ambientMonitorIsSetup) {
            ambientMonitor.getNoiseReports()
        } else {
            null
        }
    }
}
