/*
 * An axis tick: a position, its text, and flags for highlighting the label or line.
 */
package io.mimi.sdk.testflow.results.audiogram

data class Tick(val position: Float,
                val label: String,
                val highlightLabel: Boolean = false,
                val highlightLine: Boolean = false) {
    /**
     * This constructor takes any Number and defaults the label to its toString, so Tick(90) reads
     * 90.
     */
    constructor(position: Number, label: String = position.toString(),
                highlightLabel: Boolean = false,
                highlightLine: Boolean = false) : this(position.toFloat(), label, highlightLabel, highlightLine)
}
