/*
 * Builds a stack of wavy lines, each a blend of two fixed curve shapes, with a blend weight that
 * grows from the first line to the last. Each line sits lineSpacing below the one before it. The
 * same weight raises its height from minimumHeight toward maximumHeight. Lines start at x 0 and y
 * 0, and only the width of rect is used. The result holds the Android paths and the bounds of each
 * blended shape, in matching order.
 */
package io.mimi.sdk.profile.views.earprint

import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF

object EarPrintArtworkPathRenderer {
  fun renderPaths(
    rect: RectF,
    count: Int,
    lineSpacing: Float,
    minimumHeight: Float,
    maximumHeight: Float
  ): Pair<List<Path>, List<RectF>> {
    val resultPaths = mutableListOf<Path>()
    val renderedBounds = mutableListOf<RectF>()

    var additionalY = 0f
    var deltaInterpolation = 0f

    // Steps the weight so that the last line reaches 1. With count 5 the weights are 0, 0.25, 0.5,
    // 0.75 and 1. With count 1 the step divides by zero, but only after the single line has been
    // built with weight 0.
    fun incrementDelta() {
      deltaInterpolation += 1f / (count - 1f)
    }

    for (lineNumber in 0 until count) {
      // For example, min 30, max 90 and weight 0.5 give a height of 60.
      val newHeight = minimumHeight + (maximumHeight - minimumHeight) * deltaInterpolation

      // Both shapes get the same y and height, so only their curve geometry differs. The first
      // line is the pure top shape and the last is the pure bottom shape.
      makeTopLine(0f, additionalY, rect.width(), newHeight)
        .interpolateWith(makeBottomLine(0f, additionalY, rect.width(), newHeight), deltaInterpolation)
        .apply {
          // Turn each spline item into a path and add that to the final list
          // of lines
          resultPaths.add(this.bezierPath())
          // These bounds are blended too, so they grow from 0.8 of the height on the first line to
          // the full height on the last.
          renderedBounds.add(bounds)
        }

      // Spacing is fixed, so line n starts at n * lineSpacing whatever its height.
      additionalY += lineSpacing
      incrementDelta()
    }

    return resultPaths to renderedBounds
  }

  /**
   * Points are fractions of width and height. Some control points go past the full height even
   * though the bounds cover only 80 percent of it.
   */
  private fun makeTopLine(
    x: Float,
    y: Float,
    width: Float,
    height: Float
  ): EarPrintArtworkPath {
    val internalHeight = 0.8f * height

    return EarPrintArtworkPath(
      RectF(x, y, x + width, y + internalHeight.toFloat())
    ).apply {
      // One move followed by five curves makes six entries, which matches makeBottomLine so that
      // interpolateWith accepts the pair.
      move(PointF(x + width * 0.00000f, y + height * 0.00000f))
      addCurve(
        PointF(x + width * 0.21856f, y + height * 0.56842f),
        PointF(x + width * 0.05856f, y + height * 0.29054f),
        PointF(x + width * 0.13142f, y + height * 0.48002f)
      )
      addCurve(
        PointF(x + width * 0.53588f, y + height * 0.44976f),
        PointF(x + width * 0.34928f, y + height * 0.70103f),
        PointF(x + width * 0.44363f, y + height * 0.47192f)
      )
      addCurve(
        PointF(x + width * 0.73481f, y + height * 0.77698f),
        PointF(x + width * 0.62813f, y + height * 0.42759f),
        PointF(x + width * 0.67012f, y + height * 0.49077f)
      )
      addCurve(
        PointF(x + width * 0.92902f, y + height * 0.84783f),
        PointF(x + width * 0.79949f, y + height * 1.06318f),
        PointF(x + width * 0.87056f, y + height * 1.05967f)
      )
      addCurve(
        PointF(x + width * 1.00000f, y + height * 0.57760f),
        PointF(x + width * 0.96799f, y + height * 0.70660f),
        PointF(x + width * 0.98989f, y + height * 0.61652f)
      )
    }
  }

  /**
   * Also one move and five curves, keeping the entry count equal to makeTopLine.
   */
  private fun makeBottomLine(
    x: Float,
    y: Float,
    width: Float,
    height: Float
  ): EarPrintArtworkPath {
    // Unlike the top shape, these bounds span the full height.
    val internalHeight = height

    return EarPrintArtworkPath(
      RectF(x, y, x + width, y + internalHeight.toFloat())
    ).apply {
      move(PointF(x + width * 0.00000f, y + height * 0.29679f))
      addCurve(
        PointF(x + width * 0.13366f, y + height * 0.00000f),
        PointF(x + width * 0.03167f, y + height * 0.09893f),
        PointF(x + width * 0.07622f, y + height * 0.00000f)
      )
      addCurve(
        PointF(x + width * 0.43300f, y + height * 0.99537f),
        PointF(x + width * 0.28816f, y + height * 0.00061f),
        PointF(x + width * 0.27893f, y + height * 1.00000f)
      )
      addCurve(
        PointF(x + width * 0.67398f, y + height * 0.34501f),
        PointF(x + width * 0.55770f, y + height * 0.99743f),
        PointF(x + width * 0.53617f, y + height * 0.34501f)
      )
      addCurve(
        PointF(x + width * 0.86601f, y + height * 0.82882f),
        PointF(x + width * 0.79641f, y + height * 0.34506f),
        PointF(x + width * 0.75053f, y + height * 0.82882f)
      )
      addCurve(
        PointF(x + width * 1.00000f, y + height * 0.56481f),
        PointF(x + width * 0.94872f, y + height * 0.82413f),
        PointF(x + width * 0.96480f, y + height * 0.56594f)
      )
    }
  }
}
