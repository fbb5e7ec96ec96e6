package io.mimi.sdk.testflow.results.audiogram.plotter

import android.graphics.Canvas

import io.mimi.sdk.testflow.results.audiogram.Plottable

/**
 * Manages multiple concrete plotters, and forwards plotting calls to each of them.
 * The ordering reflects the order of the drawing (e.g. the most left element of the array is drawn
 * first, and the most right element is drawn last, overdrawing the elements before)
 */
internal class CombinedPlotter(private val plottables: Array<Plottable>) : Plottable {
    /**
     * Drawing is sequential and in array order, so later plotters overdraw earlier ones; an empty
     * array draws nothing.
     */
    override fun plot(canvas: Canvas) {
        plottables.forEach { it.plot(canvas) }
    }
}
