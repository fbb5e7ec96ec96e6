package io.mimi.sdk.testflow.steps.volumeadjustment

import android.os.SystemClock

internal interface TimeProvider {
    fun nowMillis(): Long
}

internal class SystemTimeProvider : TimeProvider {
    /**
     * Monotonic since boot, so clock changes never distort measured intervals.
     */
    override fun nowMillis(): Long = SystemClock.elapsedRealtime()
}
