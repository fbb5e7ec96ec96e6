package io.mimi.sdk.testflow.util

import android.annotation.SuppressLint
import android.content.Context
import android.database.ContentObserver
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import io.mimi.hte.EarSideType
import io.mimi.sdk.core.getMoshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Told that a wireless (Bluetooth) headset got connected. */
fun interface OnWirelessConnectedListener {
    fun onWirelessConnected()
}

/** Told whether headphones are connected: true when connected. */
fun interface HeadsetConnectivityObserverListener {
    fun onHeadsetConnectivityChanged(isConnected: Boolean)
}

/**
 * Watches the audio outputs for headphones (wired, USB or Bluetooth). On [start] the listener gets
 * the current state at once, then every change; a newly connected Bluetooth headset is also told
 * to [OnWirelessConnectedListener].
 */
class HeadsetConnectivityObserver {
    private var callback: AudioDeviceCallback? = null
    private var connected: Boolean? = null

    fun start(ctx: Context, listener: HeadsetConnectivityObserverListener, onWirelessConnected: OnWirelessConnectedListener) {
        // Stopping first means a repeated start never leaves an earlier callback registered.
        stop(ctx)
        val am = ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val cb = object : AudioDeviceCallback() {
            override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) {
                // Only output devices count here. The wireless listener is told before the
                // connectivity listener.
                if (addedDevices.any { it.isSink && it.type in WIRELESS }) onWirelessConnected.onWirelessConnected()
                report(am, listener)
            }

            // A removal only re-evaluates the state and never triggers the wireless listener.
            override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) = report(am, listener)
        }
        callback = cb
        // Callbacks, and so both listeners, run on the main thread.
        am.registerAudioDeviceCallback(cb, Handler(Looper.getMainLooper()))
        // Clearing the last state makes the report below always reach the new listener, even if
        // nothing changed.
        connected = null
        report(am, listener)
    }

    fun stop(ctx: Context) {
        callback?.let { (ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager).unregisterAudioDeviceCallback(it) }
        callback = null
    }

    private fun report(am: AudioManager, listener: HeadsetConnectivityObserverListener) {
        val now = isHeadsetConnected(am)
        // Device events that leave the result unchanged are not reported.
        if (now != connected) {
            connected = now
            listener.onHeadsetConnectivityChanged(now)
        }
    }

    companion object {
        private val WIRED = setOf(AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_USB_HEADSET)
        private val WIRELESS = setOf(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, AudioDeviceInfo.TYPE_BLUETOOTH_SCO)

        /**
         * Counts as connected if any output device is a headphone type, or if either deprecated
         * flag says so.
         */
        @Suppress("DEPRECATION")
        fun isHeadsetConnected(am: AudioManager): Boolean =
            am.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any { it.type in WIRED || it.type in WIRELESS } ||
                    am.isWiredHeadsetOn || am.isBluetoothA2dpOn
    }
}

/** Watches the media volume; the callback gets (current, max) whenever the volume changed. */
class MediaVolumeObserver {
    private var observer: ContentObserver? = null
    private var audioManager: AudioManager? = null
    private var callback: ((Int, Int) -> Unit)? = null
    private var last = -1

    fun start(ctx: Context, callback: (Int, Int) -> Unit) {
        stop(ctx)
        this.callback = callback
        audioManager = ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Seeding with the current volume means nothing is reported until the volume actually
        // changes.
        last = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
        observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) = check()
        }.also { ctx.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, it) }
    }

    /** Reads the volume now and reports it if it differs from the last one seen. */
    fun check() {
        val am = audioManager ?: return
        val current = am.getStreamVolume(AudioManager.STREAM_MUSIC)
        if (current != last) {
            last = current
            callback?.invoke(current, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
        }
    }

    fun stop(ctx: Context) {
        observer?.let { ctx.contentResolver.unregisterContentObserver(it) }
        observer = null
        callback = null
    }
}

/** A SeekBar listener reduced to progress changes: (progress, fromUser). */
class SeekBarProgressListener(private val onChanged: (Int, Boolean) -> Unit) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = onChanged(progress, fromUser)
    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}

/** Touch listener for the response button: true while pressed, false on release or cancel. */
@SuppressLint("ClickableViewAccessibility")
fun buttonPressedReleasedListener(pressed: (Boolean) -> Unit): View.OnTouchListener = View.OnTouchListener { v, event ->
    when (event.actionMasked) {
        MotionEvent.ACTION_DOWN -> {
            // The touch is consumed below, so the pressed state is set by hand.
            v.isPressed = true
            pressed(true)
        }
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            v.isPressed = false
            pressed(false)
        }
    }
    // Consuming every event keeps the gesture coming here, so click listeners on this view never
    // fire. Moves are ignored.
    true
}

/** Runs blocks in [scope], dropping those that come less than [minIntervalMs] after the last one run. */
class CoroutineThrottler internal constructor(private val scope: CoroutineScope, private val minIntervalMs: Long) {
    private var lastRun = 0L

    /** The job running the block; an already completed job when the block was dropped. */
    fun runThrottled(block: suspend CoroutineScope.() -> Unit): Job {
        val now = SystemClock.elapsedRealtime()
        // A lastRun of 0 means nothing has run yet. Dropped calls do not move the window: with 500
        // ms, a block runs at 1000, one at 1400 is dropped, one at 1500 runs. A dropped call still
        // gets a completed job to join.
        if (lastRun != 0L && now - lastRun < minIntervalMs) return Job().apply { complete() }
        lastRun = now
        return scope.launch(block = block)
    }
}

fun makeThrottler(scope: CoroutineScope, minIntervalMs: Long): CoroutineThrottler = CoroutineThrottler(scope, minIntervalMs)

/** True in the health flavour of the SDK (PTT results, health texts). */
@get:JvmName("isHealthFlavour")
internal val isHealth: Boolean
    get() = io.mimi.sdk.testflow.BuildConfig.HEALTH

internal fun isHealth(): Boolean = isHealth

internal fun oppositeEar(ear: EarSideType): EarSideType = ear.oppositeEar()

internal object Adapters {
    // Values are untyped: nested objects come as maps and lists, and Moshi reads JSON numbers as
    // Double.
    fun createMapAdapter(): JsonAdapter<Map<String, Any?>> =
        getMoshi().adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
}
