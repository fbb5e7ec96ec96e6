package io.mimi.sdk.testflow.shared.volume

/**
 * Volume source for the music stream, so callers can compare the current level against the
 * stream's own maximum.
 */
interface MediaVolumeProvider {

    /**
     * get the current volume of the music stream
     */
    fun getCurrentVolume(): Int

    /**
     * get the maximum volume of the music stream
     */
    fun getMaxVolume(): Int

    /**
     * get a pair of current and maximum volume of the music stream
     */
    fun getCurrentAndMaxVolume() = getCurrentVolume() to getMaxVolume()
}
