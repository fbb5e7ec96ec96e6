/*
 * Carries the flags that set the play button's enabled state and the help button's visibility.
 */
package io.mimi.sdk.testflow.steps.volumeadjustment

data class SetupVolumeAdjustmentData(val isPlayButtonEnabled: Boolean, val isHelpButtonVisible: Boolean)
