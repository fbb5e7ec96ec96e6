/*
 * Wraps the Android audio calls the test flow uses: taking or releasing audio focus, and probing
 * whether the microphone can record. On Android O and later, focus goes through one lazily built
 * request object. Before O, it goes through a no-op listener. Each release reuses the same object
 * that was used to request focus.
 */
package io.mimi.sdk.testflow.util

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.util.Log

internal object AudioUtils {

    @Suppress("DEPRECATION")
    fun Context.audioFocus(focused: Boolean): Int {
        val am = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Versions before O fall back to the deprecated stream-based calls, which is why the
        // deprecation warning is suppressed.
        return if (SDK_INT >= Build.VERSION_CODES.O) {
            // Abandoning needs the same request instance that was passed when requesting, so afr
            // is one shared lazy value.
            if (focused) am.requestAudioFocus(afr) else am.abandonAudioFocusRequest(afr)
        } else {
            if (focused) {
                am.requestAudioFocus(
                    fcl, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN
                )
            } else {
                // Passes the same listener object used in the request so the system can match and
                // drop that focus entry.
                am.abandonAudioFocus(fcl)
            }
        }
    }

    /**
     * Check microphone availability. It initializes the microphone, checks the
     * recording state and then it releases access to the microphone.
     */
    fun isMicAvailable(): Boolean {
        // The constructor rejects unsupported parameters with IllegalArgumentException, which is
        // reported here as an unavailable microphone.
        val recorder = try {
            AudioRecord(
                MediaRecorder.AudioSource.MIC,
                44100,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_DEFAULT,
                44100
            )
        } catch (e: IllegalArgumentException) {
            Log.d("HTE", "Could not initialize Audio Record to check for mic availability")
            return false
        }

        return try {
            // A recorder that was constructed without throwing can still be uninitialized; the
            // finally block releases it on this early return too.
            if (recorder.state != AudioRecord.STATE_INITIALIZED) {
                Log.d(
                    "HTE", "Could not initialize Audio Record to check for mic availability "
                )
                return false
            }
            // True only if the recorder is idle before starting, and set to false when
            // startRecording does not reach the recording state.
            var isRecording = recorder.recordingState == AudioRecord.RECORDSTATE_STOPPED
            recorder.startRecording()
            if (recorder.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop()
                isRecording = false
            }
            recorder.stop()
            isRecording
        } catch (e: IllegalArgumentException) {
            Log.d("HTE", "Could not initialize Audio Record to check for mic availability")
            false
        } finally {
            recorder.release()
        }
    }

    private val afr: AudioFocusRequest by lazy {
        // Only read inside the O branch of audioFocus, so this check throws only if it is touched
        // elsewhere on an older version.
        check(SDK_INT >= Build.VERSION_CODES.O) { "VERSION.SDK_INT < O" }
        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .build()
    }

    /**
     * Ignores every focus change; it exists only to identify this app's focus entry on versions
     * before O.
     */
    private val fcl: AudioManager.OnAudioFocusChangeListener by lazy {
        object : AudioManager.OnAudioFocusChangeListener {
            override fun onAudioFocusChange(focusChange: Int) {}
        }
    }
}
