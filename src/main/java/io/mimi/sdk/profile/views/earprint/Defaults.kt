/*
 * Holds shared constants for the ear print artwork: stroke color, sizes in dp, opacities and line
 * height ratios.
 */
package io.mimi.sdk.profile.views.earprint

import android.graphics.Color

/**
 * Default values and constants used for the [EarPrintArtworkView].
 */
object Defaults {
  const val lineColor = Color.BLACK
  const val lineWidthDp = 2
  const val lineSpacingDp = 10
  const val animationLineOpacity = 0.25f
  const val backgroundLineUnfocusedAlpha = 0.25f
  /**
   * 153 of 255 alpha levels, about 0.6.
   */
  const val backgroundLineFocusedAlpha = (153f / 255f)
  const val minimumLineHeightRatio = 0.3f
  const val maximumLineHeightRatio = 0.3f
}
