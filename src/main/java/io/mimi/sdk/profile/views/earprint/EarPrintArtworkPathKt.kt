/*
 * Linear blending helpers for rects and points, where each coordinate is blended on its own
 * through mix.
 */
package io.mimi.sdk.profile.views.earprint

import android.graphics.PointF
import android.graphics.RectF

internal fun RectF.interpolate(other: RectF, delta: Float): RectF {
  return RectF(
    left.mix(other.left, delta),
    top.mix(other.top, delta),
    right.mix(other.right, delta),
    bottom.mix(other.bottom, delta),
  )
}

internal fun PointF.interpolate(other: PointF, delta: Float): PointF {
  return PointF(
    x.mix(other.x, delta),
    y.mix(other.y, delta),
  )
}

/**
 * For example, 2 mixed with 6 at fraction 0.25 gives 2 + 0.25 * 4 = 3.
 */
private fun Float.mix(other: Float, fraction: Float): Float = this + fraction * (other - this)
