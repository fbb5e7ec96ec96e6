/*
 * A text label with a float position and top-or-bottom alignment.
 */
package io.mimi.sdk.testflow.results.audiogram

data class FieldLabel(val position: Float, val text: String, val align: Align) {

    enum class Align { TOP, BOTTOM }
}
