/*
 * Stacks two artwork drawables and a HolyView overlay in one ViewGroup. Both drawables use the
 * same theme color at different alphas, and only the foreground draws progress, in the full color.
 * The first layout pass records the view's size, and the artwork views keep that size on every
 * later pass while the overlay follows the current bounds. Public setters forward progress, circle
 * percent, bottom padding and an enabled flag to the matching child.
 */
package io.mimi.sdk.profile.views.earprint

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.views.HolyView
import io.mimi.sdk.ux.util.colorForAttribute

/**
 * Displays the Mimi artwork layered with a [HolyView].
 */
class EarPrintArtworkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ViewGroup(context, attrs, defStyleAttr, defStyleRes) {
    private val baseLineColor = colorForAttribute(context, R.attr.mimiSecondaryForegroundColorNormal)

    private val backgroundDrawable = EarPrintArtworkDrawable(progressEnabled = false, fadingEnabled = true).apply {
        // 63.75f truncates to 63, so this line color has alpha 63 out of 255.
        lineColor = ColorUtils.setAlphaComponent(baseLineColor, 63.75f.toInt())
    }
    private val foregroundDrawable = EarPrintArtworkDrawable(progressEnabled = true, fadingEnabled = true).apply {
        // Alpha 153 of 255 makes these lines stronger than the background's 63 but weaker than the
        // full-color progress.
        lineColor = ColorUtils.setAlphaComponent(baseLineColor, 153f.toInt())
        progressColor = baseLineColor
        progress = 0f
    }
    private val backgroundView = ImageView(context, null, defStyleAttr, defStyleRes).apply {
        setImageDrawable(backgroundDrawable)
        // A hardware layer lets alpha changes, such as the one in setMimiEnabled, be composited
        // without redrawing the drawable.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }
    private val foregroundView = ImageView(context, null, defStyleAttr, defStyleRes).apply {
        setImageDrawable(foregroundDrawable)
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }
    private val holyView = HolyView(context, attrs, defStyleAttr, defStyleRes)

    // Bounds of the first layout pass, reused for the artwork views on every later pass.
    private var initialLayoutCall = true
    private val initialBounds = Rect()

    init {
        // Add the children in the correct Z order.
        addView(foregroundView)
        addView(holyView)
        addView(backgroundView)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (initialLayoutCall) {
            initialLayoutCall = false
            // Converts parent coordinates to local ones: bounds 10,20,310,220 give 0,0,300,200.
            initialBounds.set(0, 0, right - left, bottom - top)
        }

        // Children are laid out again only when this view's size or position changed.
        if (changed) {
            children.forEach { view ->
                // The artwork views keep their initial bounds; the other children fill the view.
                if (view == foregroundView || view == backgroundView) {
                    view.layout(initialBounds.left, initialBounds.top, initialBounds.right, initialBounds.bottom)
                } else {
                    view.layout(0, 0, right - left, bottom - top)
                }
            }
        }
    }

    fun setProgress(progress: Float) {
        foregroundDrawable.progress = progress
    }

    fun setCirclePercent(percent: Int) {
        holyView.setCirclePercent(percent)
    }

    /**
     * Dims the foreground artwork when Mimi is disabled.
     */
    fun setMimiEnabled(enabled: Boolean) {
        // Only the foreground artwork is dimmed to half opacity.
        foregroundView.alpha = if (enabled) 1f else 0.5f
    }

    fun setHolyBottomPadding(bottomPaddingPx: Int) {
        holyView.setPadding(0, 0, 0, bottomPaddingPx)
    }
}
