/*
 * Turns test-flow disruptions into a queue of interruption dialogs. The disruptions are headset
 * connectivity loss, a media volume change, loud surroundings and an unavailable microphone. Each
 * one adds an Interruption to an insertion-ordered set, and the most recently added entry decides
 * which bottom dialog is shown. start attaches the observers that Config enables, pause and resume
 * gate dialog handling, and stop detaches everything and clears state. When the set empties during
 * an interruption, a lifecycle-scoped coroutine dismisses the dialog with success and notifies the
 * Listener. desiredVolume lives in the companion, so it is shared by every instance.
 */
package io.mimi.sdk.testflow.shared

import android.content.Context
import android.os.Build
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import io.mimi.hte.AmbientLoudnessRating
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.testflow.flowfactory.InterruptionData
import io.mimi.sdk.testflow.shared.environmentmeter.AmbientMonitor
import io.mimi.sdk.testflow.shared.environmentmeter.EnvironmentMeterController
import io.mimi.sdk.testflow.shared.environmentmeter.EnvironmentMeterDialogManager
import io.mimi.sdk.testflow.shared.volume.MediaVolumeProviderImpl
import io.mimi.sdk.testflow.util.HeadsetConnectivityObserver
import io.mimi.sdk.testflow.util.HeadsetConnectivityObserverListener
import io.mimi.sdk.testflow.util.MediaVolumeObserver
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class InterruptionManager(
    private val lifecycleOwner: LifecycleOwner,
    private val dialogManager: BottomDialogManager,
    private val ambientMonitor: AmbientMonitor,
    private val interruptionConfig: Config = Config(enableConnectivity = true, enableVolume = true),
    private val interruptionData: InterruptionData = InterruptionData(),
    private val listener: Listener? = null,
) {
    data class Config(
        val enableConnectivity: Boolean = false,
        val enableVolume: Boolean = false,
        val enableLoudness: Boolean = false
    )

    interface Listener {
        fun onInterruptionStarted()
        fun onInterruptionEnded()
    }

    private val log by Log

    /**
     * Insertion order matters because the last element is the one on screen. Set semantics make
     * re-adding an already queued interruption a no-op.
     */
    private var interruptionQueue: MutableSet<Interruption> = linkedSetOf()
    /**
     * While true, handleLatestInterruption and finish return early. Entries still accumulate and
     * are handled on resume.
     */
    private var queuePaused = false
    /**
     * True from the first shown dialog until the success-dismiss coroutine completes, so
     * onInterruptionStarted fires once per episode.
     */
    private var inInterruption = false

    /**
     * Pending success dismissal. It is cancelled when a new interruption is shown or on pause, so
     * the dialog is not dismissed underneath a newer one.
     */
    private var dismissWithSuccessJob: Job? = null

    private val headsetConnectivityObserver = HeadsetConnectivityObserver()

    private val mediaVolumeObserver = MediaVolumeObserver()
    /**
     * Set in start and used as the divisor for the VOLUME dialog fraction.
     */
    private var maxVolume: Int = -1
    internal var environmentMeterController: EnvironmentMeterController? = null

    /**
     * If no quiet place is found, LOUDNESS_DISABLE is queued before LOUDNESS is removed. The
     * disable dialog then becomes the last entry instead of the queue finishing.
     */
    private val environmentMeterDialogListener = object : EnvironmentMeterDialogManager.Listener {
        override fun onFoundQuietPlace() {
            removeInterruption(Interruption.LOUDNESS)
        }

        override fun onCantFindQuietPlace() {
            addInterruption(Interruption.LOUDNESS_DISABLE)
            removeInterruption(Interruption.LOUDNESS)
        }
    }

    /**
     * The lambda argument is true when connected, so a disconnect adds CONNECTIVITY and a
     * reconnect removes it.
     */
    val onHeadsetConnectivityChangedListener: HeadsetConnectivityObserverListener =
        HeadsetConnectivityObserverListener {
            changeInterruptions(Interruption.CONNECTIVITY, !it)
        }

    /**
     * A null rating counts as 0. Loud readings are only counted while nothing is queued. With
     * LOUDNESS_ALERT_SHOW_TIMES = 2, the first and second counted readings show LOUDNESS and the
     * third shows LOUDNESS_DISABLE. The fourth and later readings detach this observer. Any
     * reading at or below the limit removes LOUDNESS.
     */
    private val environmentMeterObserver = Observer<AmbientLoudnessRating> {
        val isLoudEnvironment = (it?.value ?: 0) > interruptionData.loudnessLimit.value
        val isQuietEnvironment = (it?.value ?: 0) <= interruptionData.loudnessLimit.value
        if (isLoudEnvironment) {
            if (interruptionQueue.isEmpty()) {
                interruptionData.loudnessEventCount++
                if (interruptionData.loudnessEventCount <= LOUDNESS_ALERT_SHOW_TIMES) {
                    addInterruption(Interruption.LOUDNESS)
                } else if (interruptionData.loudnessEventCount == LOUDNESS_ALERT_SHOW_TIMES + 1) {
                    addInterruption(Interruption.LOUDNESS_DISABLE)
                } else {
                    disableLoudnessInterruptions()
                }
            }
        } else if (isQuietEnvironment) {
            removeInterruption(Interruption.LOUDNESS)
        }
    }

    /**
     * desiredVolume is captured only while it is still -1. Later starts keep comparing against the
     * volume from the first start.
     */
    fun start(ctx: Context) {
        val (currentVolume, maxVolume) = MediaVolumeProviderImpl(ctx).getCurrentAndMaxVolume()
        if (desiredVolume == -1) {
            desiredVolume = currentVolume
        }
        this.maxVolume = maxVolume
        if (interruptionConfig.enableVolume) {
            mediaVolumeObserver.start(ctx, ::onMediaVolumeChanged)
        }
        if (interruptionConfig.enableConnectivity) {
            headsetConnectivityObserver.start(
                ctx,
                onHeadsetConnectivityChangedListener,
                interruptionData.onWirelessConnected
            )
        }
        if (interruptionConfig.enableLoudness) {
            startEnvironmentMeter(ctx)
        }
    }

    /**
     * Repeated calls are ignored. Pausing stops meter reading and cancels any pending success
     * dismissal.
     */
    fun pause() {
        log.v("pause queuePaused=$queuePaused")
        if (!queuePaused) {
            queuePaused = true
            stopEnvironmentMeterReading()
            cancelDismissWithSuccessJob()
        }
    }

    /**
     * The volume check may queue or drop VOLUME before the latest entry is shown, or before finish
     * runs when the set is empty.
     */
    fun resume() {
        log.v("resume queuePaused=$queuePaused inInterruption=$inInterruption")
        if (queuePaused) {
            queuePaused = false
            startEnvironmentMeterReading()
            if (interruptionConfig.enableVolume) {
                mediaVolumeObserver.check()
            }
            handleNextInterruptionOrFinish()
        }
    }

    /**
     * Resets the flags and empties the queue. desiredVolume in the companion is left as is.
     */
    fun stop(ctx: Context) {
        log.v("stop queuePaused=$queuePaused inInterruption=$inInterruption")
        environmentMeterController?.onDestroy()
        headsetConnectivityObserver.stop(ctx)
        mediaVolumeObserver.stop(ctx)
        dialogManager.dismissDialog()
        queuePaused = false
        inInterruption = false
        interruptionQueue.clear()
    }

    private fun changeInterruptions(interruption: Interruption, addRemove: Boolean) {
        if (addRemove) addInterruption(interruption)
        else removeInterruption(interruption)
    }

    /**
     * A dialog is shown only when the set actually grew, so duplicates do not re-show anything.
     */
    private fun addInterruption(interruption: Interruption) {
        log.v("addInterruption $interruption")
        if (interruptionQueue.add(interruption)) {
            handleLatestInterruption()
        }
    }

    /**
     * The queue advances only when the removed entry was the one on screen. Removing a background
     * entry leaves the current dialog untouched.
     */
    private fun removeInterruption(interruption: Interruption) {
        log.v("removeInterruption $interruption")
        val shouldHandleNext = interruptionQueue.lastOrNull() == interruption
        interruptionQueue.remove(interruption)
        if (shouldHandleNext) {
            handleNextInterruptionOrFinish()
        }
    }

    private fun handleNextInterruptionOrFinish() {
        log.v("handleNextInterruptionOrFinish queuePaused=$queuePaused inInterruption=$inInterruption |interruptions|=${interruptionQueue.size}")
        if (interruptionQueue.isNotEmpty()) {
            handleLatestInterruption()
        } else {
            finish()
        }
    }

    /**
     * The first entry of an episode notifies the listener. Later entries instead cancel a pending
     * success dismissal that would otherwise close the new dialog.
     */
    private fun handleLatestInterruption() {
        log.v("handleLatestInterruption queuePaused=$queuePaused inInterruption=$inInterruption |interruptions|=${interruptionQueue.size}")
        if (queuePaused) {
            return
        }
        if (interruptionQueue.isNotEmpty()) {
            if (!inInterruption) {
                inInterruption = true
                listener?.onInterruptionStarted()
            } else {
                cancelDismissWithSuccessJob()
            }
            handleInterruption(interruptionQueue.last())
        }
    }

    /**
     * inInterruption is reset and the job cleared only after dismissWithSuccess returns, so a new
     * interruption arriving meanwhile cancels the whole sequence.
     */
    private fun finish() {
        log.v("finish queuePaused=$queuePaused inInterruption=$inInterruption |interruptions|=${interruptionQueue.size}")
        if (queuePaused) {
            return
        }
        if (inInterruption && interruptionQueue.isEmpty()) {
            dismissWithSuccessJob = lifecycleOwner.lifecycleScope.launch {
                dialogManager.dismissWithSuccess()
                listener?.onInterruptionEnded()
                inInterruption = false
                dismissWithSuccessJob = null
            }
        }
    }

    private fun cancelDismissWithSuccessJob() {
        log.v("cancelDismissWithSuccessJob: $dismissWithSuccessJob")
        dismissWithSuccessJob?.cancel()
        dismissWithSuccessJob = null
    }

    private fun handleInterruption(interruption: Interruption) {
        log.v("handleInterruption $interruption")
        when (interruption) {
            Interruption.VOLUME -> {
                // Converts the captured volume to a fraction, for example desiredVolume 7 and
                // maxVolume 15 give about 0.47.
                val volume = desiredVolume.toFloat() / maxVolume
                dialogManager.showVolumeChangedDialog(volume)
            }
            Interruption.CONNECTIVITY -> {
                dialogManager.showConnectivityDialog(interruptionData.wirelessConnectivity)
            }
            Interruption.LOUDNESS -> {
                // Below API 23, or without a controller, LOUDNESS stays queued but no dialog is
                // shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    environmentMeterController?.let { meterController ->
                        handleLoudnessInterruption(meterController)
                    }
                }
            }
            Interruption.LOUDNESS_DISABLE -> {
                // Confirming detaches the loudness observer first, then drops this entry so the
                // queue can advance.
                dialogManager.showDisableLoudnessInterruptionDialog {
                    disableLoudnessInterruptions()
                    removeInterruption(Interruption.LOUDNESS_DISABLE)
                }
            }
            Interruption.MIC_IN_USE -> {
                // After the dialog closes, reading is retried. It can queue MIC_IN_USE again if
                // the microphone is still unavailable.
                dialogManager.showMicrophoneInUseDialog {
                    removeInterruption(Interruption.MIC_IN_USE)
                    startEnvironmentMeterReading()
                }
            }
        }
    }

    private fun handleLoudnessInterruption(environmentMeterController: EnvironmentMeterController) {
        dialogManager.showEnvironmentMeterDialog(
            lifecycleOwner,
            environmentMeterController,
            interruptionData.loudnessLimit,
            environmentMeterDialogListener
        )
    }

    /**
     * VOLUME is not changed while CONNECTIVITY is queued. Otherwise it is present exactly when the
     * current volume differs from desiredVolume.
     */
    private fun onMediaVolumeChanged(curr: Int, max: Int) {
        if (!interruptionQueue.contains(Interruption.CONNECTIVITY)) {
            changeInterruptions(Interruption.VOLUME, curr != desiredVolume)
        }
    }

    /**
     * Only the observer is detached, so the meter itself keeps reading.
     */
    private fun disableLoudnessInterruptions() {
        removeEnvironmentMeterObserver()
    }

    /**
     * The observer is attached before reading starts so the first averaged values are delivered.
     */
    private fun startEnvironmentMeter(context: Context) {
        environmentMeterController = EnvironmentMeterController(context, ambientMonitor)
        setupLoudnessAverageRateObserver()
        startEnvironmentMeterReading()
    }

    /**
     * An UnsupportedOperationException from start is treated as the microphone being in use and
     * queues MIC_IN_USE.
     */
    internal fun startEnvironmentMeterReading() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            environmentMeterController?.setup()
            try {
                environmentMeterController?.start(true)
            } catch (e: UnsupportedOperationException) {
                log.d(e.message)
                addInterruption(Interruption.MIC_IN_USE)
            }
        }
    }

    internal fun stopEnvironmentMeterReading() {
        environmentMeterController?.stop()
    }

    /**
     * Observing is skipped when the limit is LOUD, or when an earlier run sharing this
     * InterruptionData already exceeded the alert count.
     */
    private fun setupLoudnessAverageRateObserver() {
        if (interruptionData.loudnessLimit == AmbientLoudnessRating.LOUD
            ||
            interruptionData.loudnessEventCount > LOUDNESS_ALERT_SHOW_TIMES
        ) {
            return
        }
        environmentMeterController?.loudnessAverageRate
            ?.observe(lifecycleOwner, environmentMeterObserver)
    }

    private fun removeEnvironmentMeterObserver() {
        environmentMeterController?.loudnessAverageRate
            ?.removeObserver(environmentMeterObserver)
    }

    companion object {
        private const val LOUDNESS_ALERT_SHOW_TIMES = 2

        /**
         * -1 means not yet captured. start fills it once and it then persists across instances.
         */
        internal var desiredVolume: Int = -1
    }
}
