/*
 * Adds up the time spent between start and pause calls, reading the clock from the TimeProvider,
 * until the total reaches a fixed limit. Once the total reaches the limit, or expire is called,
 * start and pause do nothing until reset clears both fields.
 */
package io.mimi.sdk.testflow.steps.volumeadjustment

internal class TimeSegmentMeasurer(private val durationLimitMillis: Long, private val timeProvider: TimeProvider) {

    private var startTime: Long? = null
    private var measuredMillis: Long = 0

    fun start() {
        if (hasExpired() || startTime != null) {
            return
        }

        startTime = timeProvider.nowMillis()
    }

    fun pause() {
        if (hasExpired() || startTime == null) {
            return
        }

        measuredMillis += timeDiffMillis(now = timeProvider.nowMillis(), then = checkNotNull(startTime))
        startTime = null
    }

    fun reset() {
        startTime = null
        measuredMillis = 0
    }

    fun remaining(): Long {
        if (hasExpired()) {
            return 0
        }

        // Only closed segments count here. With a 5000 ms limit, a start at 1000 and a pause at
        // 3000 leave 3000, and the value stays there while a later segment runs.
        return durationLimitMillis - measuredMillis
    }

    fun expire() {
        measuredMillis = durationLimitMillis
    }

    private fun hasExpired(): Boolean {
        return (measuredMillis >= durationLimitMillis)
    }

    private fun timeDiffMillis(now: Long, then: Long): Long {
        // check throws IllegalStateException if the clock reads earlier than the segment start.
        check(now >= then)
        return now - then
    }
}
