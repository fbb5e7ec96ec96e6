/*
 * Anything that can draw itself onto a given Canvas.
 */
package io.mimi.sdk.testflow.results.audiogram

import android.graphics.Canvas

interface Plottable {
    fun plot(canvas: Canvas)
}
