package io.mimi.sdk.profile.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import io.mimi.sdk.profile.R
import io.mimi.sdk.ux.util.colorForAttribute

/**
 * A filled circle at the bottom centre of the ear-print artwork (the "hole" of the header). Its
 * size is set in percent of the view's width; the bottom padding lifts it.
 */
class HolyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = colorForAttribute(context, R.attr.mimiPrimaryBackgroundColor)
    }
    private var circlePercent = 0

    fun setCirclePercent(percent: Int) {
        // Clamped to 0..100; 0 draws nothing.
        circlePercent = percent.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (circlePercent == 0) return
        // Example: width 400 at 50 percent gives radius 100, a circle as wide as half the view.
        val radius = width / 2f * circlePercent / 100f
        // The centre sits one radius above the bottom padding, so the circle rests on the padding
        // edge.
        canvas.drawCircle(width / 2f, height - paddingBottom - radius, radius, paint)
    }
}
