/*
 * Fills in the volume adjustment layout's two buttons from a SetupVolumeAdjustmentData and wires
 * their taps to the given callbacks. initialiseViews is the only entry point, and it passes the
 * work to the two button helpers through setupViews. Each helper looks up its button in the
 * section's view, attaches the callback through UiUtils.onTap, then sets the button's state from
 * the data.
 */
package io.mimi.sdk.testflow.steps.volumeadjustment

import android.view.View
import android.widget.Button
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.ux.flow.view.ContentSection
import io.mimi.sdk.ux.util.UiUtils

class VolumeAdjustmentContentSection(view: View) : ContentSection(view) {

    override val layoutResId: Int = R.layout.content_volume_adjustment

    fun initialiseViews(stepViewItem: SetupVolumeAdjustmentData, showTroubleShootingDialogClicked: () -> Unit, playSoundButtonClicked: () -> Unit, testType: TestType) {
        // For any other test type the views keep whatever state the layout gives them, and neither
        // callback is attached.
        if (testType == TestType.MT) {
            setupViews(showTroubleShootingDialogClicked, playSoundButtonClicked, stepViewItem)
        }
    }

    private fun setupViews(showTroubleShootingDialogClicked: () -> Unit, playSoundButtonClicked: () -> Unit, stepViewItem: SetupVolumeAdjustmentData) {
        setupCantHearSoundButton(showTroubleShootingDialogClicked, stepViewItem)
        setupPlaySoundButton(playSoundButtonClicked, stepViewItem)
    }

    private fun setupPlaySoundButton(playSoundButtonClicked: () -> Unit, stepViewItem: SetupVolumeAdjustmentData) {
        val playSoundButton = view.findViewById<Button>(R.id.playSoundButton)

        UiUtils.onTap(playSoundButton, playSoundButtonClicked)

        // The enabled flag comes from the data, but the button is made visible whether it is
        // enabled or not.
        playSoundButton.isEnabled = stepViewItem.isPlayButtonEnabled
        playSoundButton.visibility = View.VISIBLE
    }

    private fun setupCantHearSoundButton(showTroubleShootingDialogClicked: () -> Unit, stepViewItem: SetupVolumeAdjustmentData) {
        val cantHearSoundButton = view.findViewById<Button>(R.id.cantHearSoundButton)
        UiUtils.onTap(cantHearSoundButton, showTroubleShootingDialogClicked)
        // The data's flag is inverted because setInvisible takes true to hide the button.
        UiUtils.setInvisible(cantHearSoundButton, !stepViewItem.isHelpButtonVisible)
    }
}
