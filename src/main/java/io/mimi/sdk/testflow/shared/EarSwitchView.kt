/*
 * A compact ear toggle that shows a left or right label with a hearing-loss text and restyles
 * itself from its state. Setting earType, hearingLoss or isChecked, or calling setEnabled, goes
 * through updateViews, which rewrites both texts and picks one of two styles. The filled style
 * uses the ear's own color, and the bordered style uses tertiary tints. EarType.BOTH is rejected
 * with an exception in both label and color lookup.
 */
package io.mimi.sdk.testflow.shared

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import io.mimi.sdk.core.model.tests.MimiTestResults.EarType
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.results.utils.getUnknownHearingLossString
import io.mimi.sdk.ux.util.colorForAttribute

internal class EarSwitchView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
        // Kotlin runs init blocks and property initializers in declaration order, so the layout
        // must be inflated here before the findViewById calls below, or those non-null views would
        // fail to initialize.
        init {
            inflate(context, R.layout.view_ear_switch, this)
        }

        //region views
        private val btnContainer: ViewGroup = findViewById(R.id.btnContainer)
        private val earTypeTv: TextView = findViewById(R.id.earTypeTv)
        private val hearingLossTv: TextView = findViewById(R.id.hearingLossTv)
        private val circleIv: ImageView = findViewById(R.id.circleIv)
        //endregion

        //region colors
        private val backgroundOff: Int = R.drawable.bg_btn_border
        private val backgroundOn: Int = R.drawable.bg_btn_fill
        private val foregroundTintListOn: ColorStateList =
            ColorStateList.valueOf(context.colorForAttribute(R.attr.mimiForegroundColorNormal))
        private val foregroundTintListOff: ColorStateList =
            ColorStateList.valueOf(context.colorForAttribute(R.attr.mimiTertiaryTintColorNormal))
        private val backgroundTintListOff: ColorStateList =
            ColorStateList.valueOf(context.colorForAttribute(R.attr.mimiTertiaryTintColorNormal))
        // Starts with the left color to match the default earType, and the earType setter keeps
        // the two in sync.
        private var backgroundTintListOn = getEarTypeColorList(EarType.LEFT)
        //endregion

        //region variable props
        internal var earType: EarType = EarType.LEFT
            set(value) {
                // The color is computed before the field changes, so setting BOTH throws and
                // leaves the previous ear and color in place. The redraw then uses the new color.
                backgroundTintListOn = getEarTypeColorList(value)
                field = value
                updateViews()
            }

        // Defaults to the "-" placeholder with its unit until a real value is set.
        internal var hearingLoss: String = getUnknownHearingLossString(StringProviderImpl(context))
            set(value) {
                field = value
                updateViews()
            }

        internal var isChecked: Boolean = true
            set(value) {
                field = value
                updateViews()
            }
        //endregion

        init {
            // This block sits after every property so that updateViews reads initialized fields;
            // the first render is left ear, placeholder loss and checked.
            updateViews()
        }

        // Enabled state takes part in choosing the style, so toggling it must redraw.
        override fun setEnabled(enabled: Boolean) {
            super.setEnabled(enabled)
            updateViews()
        }

        private fun updateViews() {
            earTypeTv.text = getEarTypeLabel(earType)
            hearingLossTv.text = hearingLoss
            // The filled style needs both flags: checked but disabled, for example, still gets the
            // bordered style.
            if (isChecked && isEnabled) {
                updateSwitchStyle(backgroundOn, backgroundTintListOn, foregroundTintListOn)
            } else {
                updateSwitchStyle(backgroundOff, backgroundTintListOff, foregroundTintListOff)
            }
        }

        private fun updateSwitchStyle(
            backgroundDrawable: Int,
            backgroundTintList: ColorStateList,
            foregroundTintList: ColorStateList,
        ) {
            // Setting a new background resource replaces the drawable, so the tint is applied
            // again right after it.
            btnContainer.setBackgroundResource(backgroundDrawable)
            btnContainer.backgroundTintList = backgroundTintList
            earTypeTv.setTextColor(foregroundTintList)
            hearingLossTv.setTextColor(foregroundTintList)
            circleIv.imageTintList = foregroundTintList
        }

        private fun getEarTypeLabel(earType: EarType): String =
            when (earType) {
                EarType.LEFT -> context.getString(R.string.ear_label_left)
                EarType.RIGHT -> context.getString(R.string.ear_label_right)
                // Only single ears have labels; BOTH throws.
                EarType.BOTH -> throw UnsupportedOperationException("EarType.BOTH is not supported yet")
            }

        private fun getEarTypeColorList(earType: EarType): ColorStateList =
            when (earType) {
                EarType.LEFT -> ColorStateList.valueOf(context.colorForAttribute(R.attr.earLeftColor))
                EarType.RIGHT -> ColorStateList.valueOf(context.colorForAttribute(R.attr.earRightColor))
                EarType.BOTH -> throw UnsupportedOperationException("EarType.BOTH is not supported yet")
            }
    }
