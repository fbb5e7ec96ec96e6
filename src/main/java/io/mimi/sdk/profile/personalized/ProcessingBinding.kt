package io.mimi.sdk.profile.personalized

import android.widget.CompoundButton
import android.widget.SeekBar
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import io.mimi.sdk.profile.processing.ProcessingViewModel

/**
 * Ties the personalization switch and intensity slider to [processingViewModel] both ways: the
 * controls show the processing state, and user changes are sent to it. A processing error shows
 * [personalizationErrorSnack]. The optional callbacks let the ear-print artwork follow the state.
 */
internal fun bindProcessingViewModel(
    lifecycleOwner: LifecycleOwner,
    processingViewModel: ProcessingViewModel,
    personalizationSwitch: CompoundButton,
    personalizationSeekBar: SeekBar,
    personalizationErrorSnack: Snackbar,
    enableHolyView: ((Boolean) -> Unit)? = null,
    setLinesProgress: ((Int) -> Unit)? = null
) {
    processingViewModel.processingAvailable.observe(lifecycleOwner) { available ->
        personalizationSwitch.isEnabled = available
    }
    processingViewModel.processingEnabled.observe(lifecycleOwner) { enabled ->
        if (personalizationSwitch.isChecked != enabled) personalizationSwitch.isChecked = enabled
        personalizationSeekBar.isEnabled = enabled
        enableHolyView?.invoke(enabled)
    }
    processingViewModel.processingIntensity.observe(lifecycleOwner) { intensity ->
        if (personalizationSeekBar.progress != intensity) personalizationSeekBar.progress = intensity
        setLinesProgress?.invoke(intensity)
    }
    processingViewModel.processingError.observe(lifecycleOwner) { error ->
        if (error) personalizationErrorSnack.show() else personalizationErrorSnack.dismiss()
    }
    // isPressed tells user taps from the isChecked set above, so observed state is not sent back.
    personalizationSwitch.setOnCheckedChangeListener { button, checked ->
        if (button.isPressed) processingViewModel.setProcessingEnabled(checked)
    }
    personalizationSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // The artwork follows the drag live; the value is sent only when the drag ends.
            if (fromUser) setLinesProgress?.invoke(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        // One update per drag, not one per progress step.
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            processingViewModel.setProcessingIntensity(seekBar.progress)
        }
    })
}
