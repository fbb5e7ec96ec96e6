/*
 * A Drawable that hands drawing to an optional Plottable and draws nothing while it is null.
 * Replacing the plottable calls invalidateSelf so the host redraws.
 */
package io.mimi.sdk.testflow.results.audiogram

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

internal class PlotDrawable(plottable: Plottable? = null): Drawable() {
    var plottable: Plottable? = plottable
        set(value) {
            field = value
            invalidateSelf()
        }

    override fun draw(canvas: Canvas) {
        plottable?.plot(canvas)
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int =
            PixelFormat.TRANSLUCENT
}
