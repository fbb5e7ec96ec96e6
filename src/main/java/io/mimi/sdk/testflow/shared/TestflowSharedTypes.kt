package io.mimi.sdk.testflow.shared

import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import io.mimi.sdk.testflow.R

/** The options of the pause menu; [resId] is the option's view in the dialog_pause_menu layout. */
enum class MenuOption(val resId: Int) {
    /**
     * Each option's id must match a view in dialog_pause_menu.
     */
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

/**
 * The media-volume slider of the volume steps and dialogs (drawn by VolumeAdjustmentSeekBarDrawable):
 * its steps are the media volume's, it starts at the current volume, and moving it sets the volume.
 */
class VolumeAdjustmentSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {
    /**
     * Declared before the init block that reads it. Moving it below would leave it null there.
     */
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    init {
        max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // Installs the volume-setting wrapper even when no listener is ever set.
        setOnSeekBarChangeListener(null)
    }

    /**
     * Every listener is wrapped, so replacing the listener keeps the volume handling.
     */
    override fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener?) {
        super.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user moves change the volume, so setting progress from code never writes
                // back. Flags 0 shows no system volume panel.
                if (fromUser) audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                l?.onProgressChanged(seekBar, progress, fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) { l?.onStartTrackingTouch(seekBar) }
            override fun onStopTrackingTouch(seekBar: SeekBar) { l?.onStopTrackingTouch(seekBar) }
        })
    }
}
