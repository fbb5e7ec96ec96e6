/*
 * Models one drawing command, either a move or a cubic curve, which can blend with a command of
 * the same kind and write itself into an Android Path.
 */
package io.mimi.sdk.profile.views.earprint

import android.graphics.Path
import android.graphics.PointF

// A single drawing command of an ear print artwork path.
sealed class EarPrintArtworkPathEntry {
  class Move(val to: PointF) : EarPrintArtworkPathEntry() {
    override fun interpolate(other: EarPrintArtworkPathEntry, delta: Float): EarPrintArtworkPathEntry {
      // A command of another kind is not an error here: this entry is kept unchanged.
      if (other !is Move) return this
      return Move(to.interpolate(other.to, delta))
    }

    override fun applyTo(path: Path) {
      path.moveTo(to.x, to.y)
    }
  }

  /**
   * The end point comes first in this constructor, while cubicTo below takes both control points
   * before the end point.
   */
  class Curve(val to: PointF, val controlPoint1: PointF, val controlPoint2: PointF) : EarPrintArtworkPathEntry() {

    override fun interpolate(other: EarPrintArtworkPathEntry, delta: Float): EarPrintArtworkPathEntry {
      // A Move paired with a Curve keeps this curve unblended.
      if (other !is Curve) return this

      return Curve(
        to.interpolate(other.to, delta),
        controlPoint1.interpolate(other.controlPoint1, delta),
        controlPoint2.interpolate(other.controlPoint2, delta),
      )
    }

    override fun applyTo(path: Path) {
      path.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, to.x, to.y)
    }
  }

  abstract fun interpolate(other: EarPrintArtworkPathEntry, delta: Float): EarPrintArtworkPathEntry

  abstract fun applyTo(path: Path)
}
