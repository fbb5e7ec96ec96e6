/*
 * Reads the music stream's current and maximum volume through the system AudioManager, which is
 * fetched once from the given context at construction and reused by both getters.
 */
package io.mimi.sdk.testflow.shared.volume

import android.content.Context
import android.media.AudioManager

class MediaVolumeProviderImpl(context: Context) : MediaVolumeProvider {
    companion object {
        /**
         * Both getters query this stream, so the current volume is always measured on the same
         * scale as the maximum.
         */
        private const val STREAM_TYPE = AudioManager.STREAM_MUSIC
    }
    
    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    
    override fun getCurrentVolume(): Int {
        return audioManager.getStreamVolume(STREAM_TYPE)
    }

    override fun getMaxVolume(): Int {
        return audioManager.getStreamMaxVolume(STREAM_TYPE)
    }
}
