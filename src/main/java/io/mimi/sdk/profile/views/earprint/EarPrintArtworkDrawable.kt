package io.mimi.sdk.profile.views.earprint

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import io.mimi.sdk.ux.util.getPx

/**
 * Draws stacked ear print lines scaled to its bounds. When progressEnabled is set, it overlays a
 * partial copy of those lines in progressColor.
 */
class EarPrintArtworkDrawable(
  private val progressEnabled: Boolean = false,
  private val fadingEnabled: Boolean = true
) : Drawable() {
  /**
   * The controlled progress of the animation
   */
  var progress = 1f
    set(value) {
      if (field == value) return
      field = value
      updateProgressLinePaths()
      invalidateSelf()
    }

  /**
   * The color used to render the lines stroke.
   */
  var lineColor: Int = Defaults.lineColor
    set(value) {
      field = value
      linePaint.color = value
      // The gradient is built from the color, so a color change needs a new shader. Without the
      // old one, the shader gets the current bounds applied again.
      linePaint.shader = createFadingGradient(value)
      invalidateSelf()
    }

  var progressColor: Int = Defaults.lineColor
    set(value) {
      field = value
      progressLinePaint.color = value
      invalidateSelf()
    }

  /**
   * The bounding box that defines the rendering output.
   */
  private val boundsF = RectF()
  private var linePaths = listOf<Path>()
  private var progressPaths = listOf<Path>()

  private val linePaint: Paint
  private val progressLinePaint: Paint
  private var mAlpha = 0xFF

  /**
   * boundsF is still empty here, so createFadingGradient leaves the shader unscaled.
   * onBoundsChange applies the bounds later.
   */
  init {
    linePaint = Paint().apply {
      reset()
      flags = Paint.ANTI_ALIAS_FLAG
      strokeWidth = getPx(Defaults.lineWidthDp).toFloat()
      style = Paint.Style.STROKE
      color = lineColor
      shader = createFadingGradient(lineColor)

    }

    progressLinePaint = Paint().apply {
      reset()
      flags = Paint.ANTI_ALIAS_FLAG
      strokeWidth = getPx(Defaults.lineWidthDp).toFloat()
      style = Paint.Style.STROKE
      color = progressColor
    }
  }

  override fun draw(canvas: Canvas) {
    if (bounds.isEmpty) {
      // Nothing to draw if we don't have any space
      return
    }

    for (path in linePaths) {
      canvas.drawPath(path, linePaint)
    }

    if (progressEnabled) {
      for (path in progressPaths) {
        canvas.drawPath(path, progressLinePaint)
      }
    }
  }

  override fun setAlpha(alpha: Int) {
    mAlpha = alpha;
    linePaint.alpha = alpha

    progressLinePaint.alpha = alpha
    invalidateSelf()
  }

  override fun getAlpha() = mAlpha

  override fun setColorFilter(colorFilter: ColorFilter?) {
    linePaint.colorFilter = colorFilter

    progressLinePaint.colorFilter = colorFilter
    invalidateSelf()
  }

  override fun getOpacity(): Int = PixelFormat.UNKNOWN

  override fun setTintList(tint: ColorStateList?) {
    // Only the default color of the tint list is used. A null tint falls back to the default line
    // color.
    lineColor = tint?.defaultColor ?: Defaults.lineColor
  }

  /**
   * The order matters. The progress paths are cut from the freshly generated line paths, so they
   * must be rebuilt after them.
   */
  override fun onBoundsChange(bounds: Rect) {
    boundsF.set(bounds)
    generateLinePaths()
    updateProgressLinePaths()
    applyBoundsToFadingGradient(linePaint.shader)
    invalidateSelf()
  }

  private fun generateLinePaths() {
    linePaths = EarPrintArtworkPathRenderer.renderPaths(
      boundsF,
      calculateNumberOfLineLayersRequired(boundsF),
      getPx(Defaults.lineSpacingDp).toFloat(),
      bounds.height() * Defaults.minimumLineHeightRatio,
      bounds.height() * Defaults.maximumLineHeightRatio,
    ).first
  }

  private fun updateProgressLinePaths() {
    // The progress overlay reuses the base paths rather than copying them, so nothing is cut when
    // progress is full or disabled.
    if (progress >= 1f || !progressEnabled) {
      progressPaths = linePaths
      return
    }

    // All segments go into one shared path. forceMoveTo keeps each segment from being joined to
    // the previous line.
    val newPath = Path()
    for (index in linePaths.indices) {
      val path = linePaths[index]
      // Even indices grow from the start of the line and odd indices from the end, so neighbouring
      // lines animate in opposite directions.
      val isOddElement = index % 2 == 0
      pathMeasure.setPath(path, false)
      val length = pathMeasure.length
      if (isOddElement) {
        pathMeasure.getSegment(0f, length * progress, newPath, true)
      } else {
        pathMeasure.getSegment((1f - progress) * length, length, newPath, true)
      }
    }

    if (Build.VERSION.SDK_INT <= 19) {
      // This has zero visual effect but it avoids to get a path with at least
      // one point. Otherwise the view will be invisible until the view position
      // change (ex : scrolling)
      newPath.rLineTo(0f, 0f)
    }

    progressPaths = listOf(newPath)
  }

  /**
   * The last line is drawn up to its own height below its start, so that much height is kept free.
   * For example, 300px of height with a 0.3 ratio leaves 210px. At 10px spacing that gives 21
   * lines.
   */
  private fun calculateNumberOfLineLayersRequired(rect: RectF): Int {
    val multiplier = Defaults.maximumLineHeightRatio

    val adjusted = rect.height() - (rect.height() * multiplier)
    return (adjusted / getPx(Defaults.lineSpacingDp)).toInt()
  }

  private fun applyBoundsToFadingGradient(gradient: Shader?) {
    if (!fadingEnabled) return

    // The given gradient always needs to match the bounds. Apply it
    if (!boundsF.isEmpty && gradient != null) {
      // The gradient is defined in the 0..1 unit square, and this matrix stretches it over the
      // bounds. The stretch is non-uniform, so its angle follows the aspect ratio.
      gradientMatrix.setRectToRect(NORM_RECT, boundsF, Matrix.ScaleToFit.FILL)
      gradient.setLocalMatrix(gradientMatrix)
    }
  }

  /**
   * Returns null when fading is off, which leaves the paint unshaded.
   */
  private fun createFadingGradient(color: Int): LinearGradient? {
    if (!fadingEnabled) return null

    // Calculate and create the gradient as a fraction of the drawing bounds.
    // Keep the gradient direction and distribution the same
    return LinearGradient(0.3f, 0.3f, 0.93f, 0.9f, color, Color.TRANSPARENT, Shader.TileMode.CLAMP).apply {
      applyBoundsToFadingGradient(this)
    }
  }

  private val pathMeasure = PathMeasure()
  private val gradientMatrix = Matrix()

  companion object {
    /**
     * Constant for 0,0 (top-left) to 1,1 (bottom right) rect in our normalized coordinate space.
     * Used convert to the bounds do convert to be used to convert a gradient to our drawing
     * output bounds.
     */
    private val NORM_RECT = RectF(0f, 0f, 1f, 1f)
  }
}
