/*
 * Paints a seek bar track as ten equal segments separated by gaps. Segments are filled with the
 * foreground colour up to the position given by the drawable level, and with the background colour
 * after it. draw derives the segment width from the bounds, walks the segments left to right and
 * hands each piece to drawSeekBarSegment. That method rounds the outer corners of the first and
 * last segments through roundedRectanglePath. onLevelChange redraws whenever the level moves, and
 * generateDrawable pairs a disabled and an enabled instance in a StateListDrawable.
 */
package io.mimi.sdk.testflow.steps.volumeadjustment

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.ColorInt

/**
 * originalCirclePosition is a fraction of the bounds width where a marker circle is drawn. When it
 * is null no circle is drawn.
 */
internal class VolumeAdjustmentSeekBarDrawable(
    private var foregroundColor: Int,
    private val backgroundColor: Int,
    private val gapWidth: Float,
    private val seekBarHeight: Float,
    private val thumbHeight: Float,
    private val originalCirclePosition: Float? = null,
    @ColorInt private val originalPositionCircleColor: Int = 0,
    private val originalPositionCircleRadius: Float = 0f
) :
    Drawable() {

    /**
     * The paint's current colour is state carried from one segment to the next within a single
     * draw pass.
     */
    private val mPaint: Paint = Paint()
    /**
     * A single rectangle is reused for every segment and shifted right after each one.
     */
    private val mSegment: RectF = RectF()

    override fun draw(canvas: Canvas) {
        // Drawable levels run from 0 to 10000, so the fraction runs from 0 to 1.
        val fraction = level / 10000f

        // Nine gaps are removed before dividing by ten. With a width of 1000 and a gap of 10, each
        // segment is (1000 - 90) / 10 = 91 wide.
        val unitWidth = (bounds.width() - (gapWidth * (NUMBER_OF_SEGMENTS - 1))) / NUMBER_OF_SEGMENTS
        mSegment.set(0f, 0f, unitWidth, seekBarHeight)
        // Centres the bar vertically inside a box as tall as the thumb.
        mSegment.offset(0f, (thumbHeight - seekBarHeight) /2)

        originalCirclePosition?.let {
            val circleCentreX = bounds.width() * it
            mPaint.color = originalPositionCircleColor
            canvas.drawCircle(circleCentreX, thumbHeight /2, originalPositionCircleRadius, mPaint)
            mPaint.color = backgroundColor
        }

        // Resetting is needed because the previous pass ended on the background colour.
        mPaint.color = foregroundColor
        for (i in 0 until NUMBER_OF_SEGMENTS) {
            val lowerLimit = i / NUMBER_OF_SEGMENTS.toFloat()
            val upperLimit = (i + 1) / NUMBER_OF_SEGMENTS.toFloat()

            // The segment holding the level is split at the exact position. A fraction on a
            // boundary, such as 0.2, matches two segments, and the first of them is then drawn
            // fully in foreground.
            if (fraction in lowerLimit..upperLimit) {
                // The difference from lowerLimit is at most 0.1, so scaling by ten segment widths
                // gives 0 to unitWidth. With unitWidth 91, a fraction of 0.25 in segment 2 (left
                // 202) ends at 202 + 910 * 0.05 = 247.5.
                val end = mSegment.left + (NUMBER_OF_SEGMENTS * unitWidth) * (fraction - lowerLimit)
                drawSeekBarSegment(i, canvas, end, mSegment.left)

                // After this switch, every later segment reaches the last branch and is drawn in
                // background.
                mPaint.color = backgroundColor
                drawSeekBarSegment(i, canvas, mSegment.right, end)

            } else if (mPaint.color == foregroundColor) {
                drawSeekBarSegment(
                    i,
                    canvas,
                    mSegment.right + gapWidth,
                    mSegment.left
                )
            } else {
                drawSeekBarSegment(i, canvas, mSegment.right, mSegment.left)
            }

            mSegment.offset(mSegment.width() + gapWidth, 0f)
        }
    }

    private fun drawSeekBarSegment(selectionPosition: Int, canvas: Canvas, rightPosition: Float, leftPosition: Float) {
        // Rounding depends only on the segment index, so both pieces of a split first or last
        // segment get the rounded outer corners. Index 9 is the last of the ten segments.
        when (selectionPosition) {
            0 -> canvas.drawPath(
                roundedRectanglePath(
                    leftPosition,
                    mSegment.top,
                    rightPosition,
                    mSegment.bottom,
                    ROUNDING_CORNER_VALUE,
                    ROUNDING_CORNER_VALUE,
                    leftTop = true,
                    rightTop = false,
                    rightBottom = false,
                    leftBottom = true
                ),
                mPaint
            )
            9 -> canvas.drawPath(
                roundedRectanglePath(
                    leftPosition,
                    mSegment.top,
                    rightPosition,
                    mSegment.bottom,
                    ROUNDING_CORNER_VALUE,
                    ROUNDING_CORNER_VALUE,
                    leftTop = false,
                    rightTop = true,
                    rightBottom = true,
                    leftBottom = false
                ),
                mPaint
            )
            else -> {
                canvas.drawRect(leftPosition, mSegment.top, rightPosition, mSegment.bottom, mPaint)
            }
        }
    }

    private fun roundedRectanglePath(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        xAxisRound: Float,
        yAxisRound: Float,
        leftTop: Boolean,
        rightTop: Boolean,
        rightBottom: Boolean,
        leftBottom: Boolean
    ): Path {

        // Negative radii become 0, and a radius is then capped at half the side. With a width of
        // 45.5, a height of 20 and a radius of 18, the rounds become 18 and 10.
        val xRound = if (xAxisRound < 0f) 0f else xAxisRound
        val yRound = if (yAxisRound < 0f) 0f else yAxisRound

        val width = right - left
        val height = bottom - top

        val finalXRound = if (xRound > width / 2) width / 2 else xRound
        val finalYRound = if (yRound > height / 2) height / 2 else yRound
        val path = Path()
        val heightMinusCorners = height - 2 * finalYRound
        val widthMinusCorners = width - 2 * finalXRound

        // The path starts low on the right edge and runs up, then left, down and right. Each
        // corner is either a quadratic curve or two straight moves to the square corner.
        path.moveTo(right, top + finalYRound)
        if (rightTop) {
            path.rQuadTo(0f, -finalYRound, -finalXRound, -finalYRound)
        } else {
            path.rLineTo(0f, -finalYRound)
            path.rLineTo(-finalXRound, 0f)
        }
        path.rLineTo(-widthMinusCorners, 0f)
        if (leftTop) {
            path.rQuadTo(-finalXRound, 0f, -finalXRound, finalYRound)
        } else {
            path.rLineTo(-finalXRound, 0f)
            path.rLineTo(0f, finalYRound)
        }
        path.rLineTo(0f, heightMinusCorners)
        if (leftBottom) {
            path.rQuadTo(0f, finalYRound, finalXRound, finalYRound)
        } else {
            path.rLineTo(0f, finalYRound)
            path.rLineTo(finalXRound, 0f)
        }
        path.rLineTo(widthMinusCorners, 0f)
        if (rightBottom) {
            path.rQuadTo(finalXRound, 0f, finalXRound, -finalYRound)
        } else {
            path.rLineTo(finalXRound, 0f)
            path.rLineTo(0f, -finalYRound)
        }
        path.rLineTo(0f, -heightMinusCorners)

        path.close()
        return path
    }

    /**
     * Returning true tells the caller the change affects the drawing, and invalidateSelf schedules
     * a new draw with the new level.
     */
    override fun onLevelChange(level: Int): Boolean {
        invalidateSelf()
        return true
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    /**
     * Only the colour field changes, so the new colour appears on the next draw.
     */
    fun setProgressDrawable(@ColorInt color: Int) {
        foregroundColor = color
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    companion object {
        private const val NUMBER_OF_SEGMENTS = 10
        private const val INITIAL_POSITION_VALUE = 0.0f
        private const val ROUNDING_CORNER_VALUE = 18.0f

        internal fun generateDrawable(
            @ColorInt disabledForegroundColor: Int,
            @ColorInt disabledBackgroundColor: Int,
            @ColorInt enabledForegroundColor: Int,
            @ColorInt enabledBackgroundColor: Int,
            gapWidth: Float,
            seekBarHeight: Float,
            thumbHeight: Float
        ): StateListDrawable {
            // The not-enabled entry is added first. Neither instance is given a marker circle.
            return StateListDrawable().apply {
                listOf(
                    -android.R.attr.state_enabled to VolumeAdjustmentSeekBarDrawable(
                        disabledForegroundColor,
                        disabledBackgroundColor,
                        gapWidth,
                        seekBarHeight,
                        thumbHeight
                    ),
                    android.R.attr.state_enabled to VolumeAdjustmentSeekBarDrawable(
                        enabledForegroundColor,
                        enabledBackgroundColor,
                        gapWidth,
                        seekBarHeight,
                        thumbHeight
                    )
                ).forEach { (attr, drawable) ->
                    addState(intArrayOf(attr), drawable)
                }
            }
        }
    }
}
