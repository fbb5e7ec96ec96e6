package io.mimi.sdk.testflow.shared

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import io.mimi.sdk.testflow.R

/** The options of the pause menu; [resId] is the option's view in the dialog_pause_menu layout. */
enum class MenuOption(val resId: Int) {
    PRACTICE_AGAIN(R.id.pauseOptionPracticeAgain),
    RESTART_TEST(R.id.pauseOptionRestartTest),
    SKIP_EAR(R.id.pauseOptionSkipEar),
    EXIT(R.id.pauseOptionExit),
    RESUME(R.id.pauseOptionResume)
}

/** Texts describing a hearing grade, short (for cards) or long. */
interface HearingGradeFormatter {
    fun getDescription(isShort: Boolean): String
    fun getDetailedDescription(isShort: Boolean): String
}

/** The media-volume slider of the volume steps and dialogs (drawn by VolumeAdjustmentSeekBarDrawable). */
class VolumeAdjustmentSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr)
