package io.mimi.sdk.ux.util

import android.os.SystemClock

/**
 * Runs a block only if at least [intervalMs] passed since the last block it ran.
 */
class Throttler(private val intervalMs: Long = 500) {
    private var lastRun = 0L

    operator fun invoke(block: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        // Zero means never run. Dropped calls don't restart the interval.
        if (lastRun == 0L || now - lastRun >= intervalMs) {
            lastRun = now
            block()
        }
    }
}
