/*
 * Records a shape as an ordered list of move and cubic curve entries inside a bounds rectangle, so
 * that two shapes with the same entry count can be blended entry by entry and then replayed into
 * an Android Path.
 */
package io.mimi.sdk.profile.views.earprint

import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF

class EarPrintArtworkPath {
  val bounds: RectF
  private val actions: MutableList<EarPrintArtworkPathEntry> = mutableListOf()

  constructor(bounds: RectF) {
    this.bounds = bounds
  }

  /**
   * Used by interpolateWith to build a result from already blended entries.
   */
  private constructor(actions: List<EarPrintArtworkPathEntry>, bounds: RectF) {
    this.bounds = bounds
    this.actions.addAll(actions)
  }

  fun addCurve(to: PointF, controlPoint1: PointF, controlPoint2: PointF) {
    actions.add(EarPrintArtworkPathEntry.Curve(to, controlPoint1, controlPoint2))
  }

  fun move(to: PointF) {
    actions.add(EarPrintArtworkPathEntry.Move(to))
  }

  /**
   * Pairs entries by position and also blends the bounds, returning a new shape and leaving both
   * inputs unchanged; delta 0 gives this shape and 1 gives other.
   */
  fun interpolateWith(other: EarPrintArtworkPath, delta: Float): EarPrintArtworkPath {
    if (actions.size != other.actions.size) {
      throw IllegalArgumentException("EarPrintArtworkPaths with a different number of actions may not be interpolated")
    }

    return EarPrintArtworkPath(
      actions.zip(other.actions) { lhs, rhs -> lhs.interpolate(rhs, delta) },
      bounds.interpolate(other.bounds, delta),
    )
  }

  /**
   * Builds a new Path on each call by applying the entries in recorded order.
   */
  fun bezierPath(): Path {
    val path = Path()
    actions.forEach { it.applyTo(path) }
    return path
  }
}
