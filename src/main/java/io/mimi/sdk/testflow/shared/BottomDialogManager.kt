/*
 * Builds and shows the dialogs that interrupt a test flow: a pause menu, connection loss, a volume
 * change, a loud environment, a microphone in use and several troubleshooting steps. Three lazily
 * created BottomSheetDialogs back them. The pause menu and the environment meter each have their
 * own sheet, and every other interruption shares bottomDialog, so showing one replaces the content
 * of another. Every sheet goes through showDialog, which records the interrupt state and its view.
 * dismissWithSuccess later reads both to rewrite that view into its resolved form before closing.
 * Exit choices go through a confirmation dialog whose cancel action finishes the Activity.
 */
package io.mimi.sdk.testflow.shared

import android.animation.LayoutTransition
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.mimi.hte.AmbientLoudnessRating
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.shared.InterruptState.CONNECTIVITY
import io.mimi.sdk.testflow.shared.InterruptState.ENVIRONMENT_METER
import io.mimi.sdk.testflow.shared.InterruptState.LOUDNESS
import io.mimi.sdk.testflow.shared.InterruptState.NONE
import io.mimi.sdk.testflow.shared.InterruptState.PAUSE
import io.mimi.sdk.testflow.shared.InterruptState.TROUBLESHOOT
import io.mimi.sdk.testflow.shared.InterruptState.VOLUME
import io.mimi.sdk.testflow.shared.environmentmeter.EnvironmentMeterController
import io.mimi.sdk.testflow.shared.environmentmeter.EnvironmentMeterDialogManager
import io.mimi.sdk.testflow.steps.hearingtest.test.dismissConfirmationDialog
import io.mimi.sdk.testflow.steps.hearingtest.test.makeConfirmationDialog
import io.mimi.sdk.testflow.steps.volumeadjustment.VolumeAdjustmentSeekBarDrawable
import io.mimi.sdk.ux.util.Throttler
import io.mimi.sdk.ux.util.UiUtils.animateTextErrorTransition
import io.mimi.sdk.ux.util.UiUtils.onTap
import io.mimi.sdk.ux.util.UiUtils.setGone
import io.mimi.sdk.ux.util.colorForAttribute
import io.mimi.sdk.ux.util.makeContentFullyDisplayed
import kotlinx.coroutines.delay

/**
 * The Activity is used to inflate layouts, resolve strings and theme colours, start settings
 * screens and finish the flow on exit.
 */
class BottomDialogManager(private val ctx: Activity) {

    private val layoutInflater by lazy { LayoutInflater.from(ctx) }

    /**
     * Shared by the troubleshoot, loudness, volume, connectivity and wireless-troubleshoot sheets.
     * dismissDialog and hasDialogOpen look only at this one.
     */
    private val bottomDialog by lazy { BottomSheetDialog(ctx) }
    private val bottomEnvironmentMeterDialog by lazy { BottomSheetDialog(ctx) }
    private val bottomPauseDialog by lazy { BottomSheetDialog(ctx) }

    /**
     * Set only by showDialog. If dismissWithSuccess runs before any showDialog, reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentView: View
    /**
     * Holds only the microphone-in-use dialog, so a repeated call can dismiss the previous one
     * before building a new one.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Starts at NONE and is never reset here, so after a dismissal it keeps the last shown state.
     * With NONE, PAUSE, LOUDNESS or TROUBLESHOOT, dismissWithSuccess closes without the one-second
     * hold.
     */
    private var currState: InterruptState = NONE

    internal fun showPauseDialog(
        showSkipEar: Boolean,
        pauseMenuOptionHandler: (MenuOption) -> Unit
    ) {
        // A new Throttler is created for each call, and the same instance is handed to every
        // option's onTap, so taps on different options share it.
        val throttler = Throttler()
        val contentView = layoutInflater.inflate(R.layout.dialog_pause_menu, null)

        // Pairs each MenuOption with the view found by its resId. Every option's id must exist in
        // dialog_pause_menu, or the onTap call on that view fails.
        val options =
            MenuOption.values().map { option -> contentView.findViewById<View>(option.resId) to option }
        options.forEach { (optionView, pauseOption) ->
            optionView.onTap(throttler) {
                pauseMenuOptionHandler(pauseOption)
            }
        }

        contentView.findViewById<View>(R.id.skipOption).setGone(!showSkipEar)

        // Passing onCancel makes this sheet cancelable by back press or outside tap. Such a cancel
        // is reported to the handler as MenuOption.RESUME.
        showDialog(bottomPauseDialog, PAUSE, contentView, onCancel = { pauseMenuOptionHandler(MenuOption.RESUME) })
    }

    internal fun showTroubleshootDialog(listener: () -> Unit) {
        // Uses the interruption layout in connectivity mode: the image is shown and the volume
        // section is hidden.
        val contentView = interruptionDialog(connectivityMode = true)
        contentView.findViewById<TextView>(R.id.titleTv).apply {
            text = ctx.getString(R.string.interruption_troubleshoot_sound_title)
        }

        contentView.findViewById<TextView>(R.id.descriptionTv).apply {
            text = ctx.getString(R.string.interruption_troubleshoot_sound_message)
        }

        contentView.findViewById<Button>(R.id.actionBtn).apply {
            setGone(false)
            val ctx = this.context
            text = ctx.getString(R.string.interruption_troubleshoot_sound_action)
            // The button only dismisses. The listener is wired to the dismiss event, so it also
            // runs when dismissDialog or dismissWithSuccess closes this sheet.
            onTap { bottomDialog.dismiss() }
        }

        showDialog(bottomDialog, TROUBLESHOOT, contentView, onDismiss = listener)
    }

    internal fun showEnvironmentMeterDialog(
        lifecycleOwner: LifecycleOwner,
        meterController: EnvironmentMeterController,
        loudnessLimit: AmbientLoudnessRating,
        listener: EnvironmentMeterDialogManager.Listener,
    ) {
        // A new manager is built on each call and started before the sheet appears. onDismiss
        // stops it, so any way of closing the sheet pairs stop with start.
        val dialogManager = EnvironmentMeterDialogManager(ctx, lifecycleOwner, meterController, loudnessLimit, listener)
        dialogManager.start()

        bottomEnvironmentMeterDialog.makeContentFullyDisplayed()
        showDialog(
            bottomEnvironmentMeterDialog,
            ENVIRONMENT_METER,
            contentView = dialogManager.view,
            onDismiss = { dialogManager.stop() }
        )
    }

    internal fun showDisableLoudnessInterruptionDialog(testAnywayAction: () -> Unit) {
        // Not cancelable and has no dismiss callback, so it stays up until dismissDialog or
        // dismissWithSuccess closes bottomDialog. With LOUDNESS as the state, dismissWithSuccess
        // closes it without an animation.
        val contentView = interruptionDialog(connectivityMode = true)

        contentView.findViewById<TextView>(R.id.titleTv).apply {
            text = ctx.getString(R.string.interruption_ambient_noise_title_loud)
        }

        contentView.findViewById<TextView>(R.id.descriptionTv).apply {
            text = ctx.getString(R.string.flow_setup_environment_alert_level_loud_message)
        }

        // The image slot named connectivitySection is reused here to show a microphone icon.
        contentView.findViewById<ImageView>(R.id.connectivitySection)
            .setImageResource(R.drawable.ic_circle_microphone)

        contentView.findViewById<Button>(R.id.actionBtn).apply {
            setGone(false)
            val ctx = this.context
            text = ctx.getString(R.string.interruption_ambient_noise_troubleshoot_action_exit)
            onTap {
                showExitConfirmationDialog()
            }
        }

        // The continue option uses the secondary text colour, unlike the red exit button that
        // setupExitTestButton configures on this same view id.
        contentView.findViewById<Button>(R.id.secondaryActionBtn).apply {
            text = ctx.getString(R.string.flow_setup_environment_alert_level_loud_action_continue)
            setTextColor(colorForAttribute(ctx, R.attr.mimiSecondaryTextColorNormal))
            visibility = View.VISIBLE
            onTap {
                // Only opens a confirmation. This sheet stays showing until testAnywayAction or
                // another dismissal closes it.
                showDisableLoudnessInterruptionConfirmationDialog(testAnywayAction)
            }
        }

        showDialog(bottomDialog, LOUDNESS, contentView)
    }

    internal fun showMicrophoneInUseDialog(tryAgainAction: () -> Unit) {
        // Clears the shared confirmation dialog and any earlier microphone alert, so at most one
        // of these alerts is up at a time.
        dismissConfirmationDialog()
        alertDialog?.dismiss()

        alertDialog = ctx.makeConfirmationDialog(
            title = R.string.interruption_microphone_in_use_title,
            text = R.string.interruption_microphone_in_use_desc,
            cancelText = R.string.flow_complete_failure_action_exit,
            cancelAction = { showExitConfirmationDialog(tryAgainAction) },
            confirmAction = { tryAgainAction() },
            confirmText = R.string.generic_action_retry
        )

        alertDialog?.show()
    }

    internal fun showVolumeChangedDialog(originalCirclePosition: Float) {
        // With connectivityMode false, the image is hidden and the volume section is shown
        // instead.
        val contentView = interruptionDialog(connectivityMode = false)
        contentView.findViewById<TextView>(R.id.titleTv).apply {
            text = ctx.getString(R.string.interruption_volume_adjust_title_changed)
        }

        contentView.findViewById<TextView>(R.id.titleTv).apply {
            setTextColor(colorForAttribute(ctx, R.attr.mimiErrorColor))
        }

        contentView.findViewById<TextView>(R.id.descriptionTv).apply {
            text = ctx.getString(R.string.interruption_volume_adjust_message_changed)
        }

        contentView.findViewById<VolumeAdjustmentSeekBar>(R.id.volumeSeekbar).apply {
            // A non-null position produces red dashes and a marker drawn at that position (see
            // makeVolumeDrawable).
            progressDrawable = makeVolumeDrawable(originalCirclePosition)
        }

        showDialog(bottomDialog, VOLUME, contentView)
    }

    internal fun showConnectivityDialog(isWirelessConnection: Boolean) {
        val contentView = interruptionDialog(connectivityMode = true)

        contentView.findViewById<TextView>(R.id.titleTv).apply {
            text = ctx.getString(R.string.interruption_headphones_connection_title_disconnected)
        }

        contentView.findViewById<TextView>(R.id.titleTv).apply {
            setTextColor(colorForAttribute(ctx, R.attr.mimiErrorColor))
        }

        contentView.findViewById<TextView>(R.id.descriptionTv).apply {
            text = ctx.getString(R.string.interruption_headphones_connection_message_disconnected)
        }

        // The bluetooth troubleshoot button is added only for wireless connections. The exit
        // button is always added.
        setupButtons(isWirelessConnection, contentView)
        showDialog(bottomDialog, CONNECTIVITY, contentView)
    }

    // Shows the resolved state of the current interruption for a moment, then closes all dialogs.
    internal suspend fun dismissWithSuccess() {
        // Evaluates to whether to hold the success view for a second. CONNECTIVITY also waits one
        // second between the connected and check icons, so it stays up about two seconds in total.
        // ENVIRONMENT_METER looks up ids from the meter manager's view, because contentView is
        // that view in this state.
        val showValidationDoneAnimation = when (currState) {
            CONNECTIVITY -> {
                contentView.findViewById<TextView>(R.id.titleTv).apply {
                    text = ctx.getString(R.string.interruption_headphones_connection_title_connected)
                }
                contentView.findViewById<TextView>(R.id.titleTv).apply {
                    animateTextErrorTransition()
                }

                contentView.findViewById<TextView>(R.id.descriptionTv).apply {
                    text = ctx.getString(R.string.interruption_headphones_connection_message_connected)
                }

                contentView.findViewById<ImageView>(R.id.connectivitySection)
                    .setImageResource(R.drawable.ic_headset_connected)
                contentView.findViewById<Button>(R.id.actionBtn).apply {
                    // Disabled so the troubleshoot button cannot be tapped while the success state
                    // is shown.
                    isEnabled = false
                }
                // If the coroutine is cancelled here, delay throws CancellationException and the
                // dismiss calls below are never reached.
                delay(1000)
                contentView.findViewById<ImageView>(R.id.connectivitySection)
                    .setImageResource(R.drawable.ic_headset_check)

                true
            }

            VOLUME -> {
                contentView.findViewById<TextView>(R.id.titleTv).apply {
                    text = ctx.getString(R.string.interruption_volume_adjust_title_reset)
                }

                contentView.findViewById<TextView>(R.id.titleTv).apply {
                    animateTextErrorTransition()
                }

                contentView.findViewById<TextView>(R.id.descriptionTv).apply {
                    text = ctx.getString(R.string.interruption_volume_adjust_message_reset)
                }

                contentView.findViewById<VolumeAdjustmentSeekBar>(R.id.volumeSeekbar).apply {
                    // A null position switches the dashes to the secondary tint and omits the
                    // original-position marker.
                    progressDrawable = makeVolumeDrawable(null)
                    isEnabled = false
                    // Uses Context.getDrawable, which requires API 21 or higher.
                    thumb = ctx.getDrawable(R.drawable.volume_adjustment_seekbar_thumb)
                }
                true
            }

            ENVIRONMENT_METER -> {
                contentView.findViewById<TextView>(R.id.title).apply {
                    text = ctx.getString(R.string.interruption_ambient_noise_title_quiet)
                }

                contentView.findViewById<TextView>(R.id.title).apply {
                    setTextColor(colorForAttribute(ctx, R.attr.mimiPrimaryTintColorNormal))
                }

                contentView.findViewById<TextView>(R.id.message).apply {
                    text = ctx.getString(R.string.interruption_headphones_connection_message_connected)
                }

                contentView.findViewById<View>(R.id.environmentMeterInc).apply {
                    visibility = View.GONE
                }

                contentView.findViewById<TextView>(R.id.actionButton).apply {
                    visibility = View.GONE
                }

                contentView.findViewById<ImageView>(R.id.successImage).apply {
                    visibility = View.VISIBLE
                }

                true
            }
            else -> false
        }
        if (showValidationDoneAnimation) {
            delay(1000)
        }
        // Closes both the shared sheet and the meter sheet, but not the pause sheet. Dismissing a
        // dialog that is not showing has no effect. Closing the meter sheet runs its stop callback
        // through onDismiss.
        bottomDialog.dismiss()
        bottomEnvironmentMeterDialog.dismiss()
        dismissConfirmationDialog()
    }

    internal fun dismissDialog() {
        bottomDialog.dismiss()
    }

    internal fun dismissPauseDialog() {
        bottomPauseDialog.dismiss()
    }

    /**
     * Only the shared sheet counts. An open pause or meter sheet returns false.
     */
    internal fun hasDialogOpen() = bottomDialog.isShowing

    private fun setupButtons(
        isWirelessConnectivity: Boolean,
        contentView: View
    ) {
        if (isWirelessConnectivity) {
            setupWirelessTroubleshootBtn(contentView)
        }

        setupExitTestButton(contentView)
    }

    private fun setupWirelessTroubleshootBtn(
        contentView: View
    ) {
        contentView.findViewById<Button>(R.id.actionBtn).apply {
            setGone(false)
            val ctx = this.context
            text = ctx.getString(R.string.interruption_troubleshoot_bluetooth_connection_title)
            onTap {
                // Cleared before the dismissal so the listener from the connectivity showing does
                // not run for this internal switch. showDialog then installs a fresh listener.
                bottomDialog.setOnDismissListener(null)
                dismissDialog()
                showWirelessTroubleshootDialog()
            }
        }
    }

    private fun showWirelessTroubleshootDialog() {
        // dialog_bluetooth_troubleshoot must contain titleTv, descriptionTv, connectivitySection
        // and actionBtn, because the CONNECTIVITY branch of dismissWithSuccess looks them up on
        // this view.
        val contentView = wirelessTroubleShootDialog()

        contentView.findViewById<TextView>(R.id.titleTv).apply {
            text = ctx.getString(R.string.interruption_troubleshoot_bluetooth_connection_title)
        }

        contentView.findViewById<TextView>(R.id.titleTv).apply {
            setTextColor(colorForAttribute(ctx, R.attr.mimiErrorColor))
        }

        contentView.findViewById<TextView>(R.id.descriptionTv).apply {
            text = ctx.getString(R.string.interruption_troubleshoot_bluetooth_connection_description)
        }

        contentView.findViewById<ImageView>(R.id.connectivitySection)
            .setImageResource(R.drawable.ic_bluetooth)

        setupOpenSettingButton(contentView)
        setupExitTestButton(contentView)
        // Recorded as CONNECTIVITY, so a later dismissWithSuccess plays the connected animation on
        // this bluetooth view.
        showDialog(bottomDialog, CONNECTIVITY, contentView)
    }

    private fun setupExitTestButton(contentView: View) {
        contentView.findViewById<Button>(R.id.secondaryActionBtn).apply {
            text = ctx.getString(R.string.interruption_pause_option_exit)
            setTextColor(colorForAttribute(ctx, R.attr.mimiErrorColor))
            visibility = View.VISIBLE
            onTap {
                showExitConfirmationDialog()
            }
        }
    }

    private fun setupOpenSettingButton(contentView: View) {
        contentView.findViewById<Button>(R.id.actionBtn).apply {
            setGone(false)
            text =
                ctx.getString(R.string.interruption_troubleshoot_bluetooth_connection_open_setting)
            onTap {
                openBluetoothSettings()
            }
        }
    }

    /**
     * The cancel action, labelled with the exit string, finishes the Activity. The confirm action
     * means staying and runs onCancel. Its default is a no-op, so from the exit buttons staying
     * only closes the confirmation.
     */
    private fun showExitConfirmationDialog(onCancel: () -> Unit = {}) {
        ctx.makeConfirmationDialog(
            R.string.interruption_pause_option_exit_confirmation_title,
            R.string.interruption_pause_option_all_confirmation_message_all,
            R.string.interruption_pause_option_exit,
            cancelAction = {
                ctx.finish()
            },
            confirmAction = {
                onCancel()
            },
        ).show()
    }

    /**
     * Cancelling leads to a second exit confirmation rather than exiting right away. Confirming
     * runs testAnywayAction.
     */
    private fun showDisableLoudnessInterruptionConfirmationDialog(testAnywayAction: () -> Unit) {
        ctx.makeConfirmationDialog(
            R.string.interruption_ambient_noise_troubleshoot_confirmation_title,
            R.string.interruption_ambient_noise_troubleshoot_confirmation_message,
            R.string.interruption_ambient_noise_troubleshoot_confirmation_action_exit,
            cancelAction = {
                showExitConfirmationDialog()
            },
            confirmAction = {
                testAnywayAction()
            },
            confirmText = R.string.interruption_ambient_noise_troubleshoot_confirmation_action_continue,
        ).show()
    }

    private fun openBluetoothSettings() {
        try {
            // If no activity handles the bluetooth settings action, ActivityNotFoundException
            // triggers the enable-bluetooth request instead. Any other exception from the first
            // start is only logged, with a fallback text when it has no message.
            val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
            ctx.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ctx.startActivity(Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"))
        } catch (e: Exception) {
            Log(e.message ?: "Unable to find ACTION_BLUETOOTH_SETTINGS")
        }
    }

    /**
     * descriptionTv is fixed at exactly two lines. The CHANGING transition on llaRoot animates
     * size changes when texts are swapped later. llaRoot must carry a LayoutTransition, or
     * enableTransitionType is called on null. connectivityMode shows either the image or the
     * volume section, never both.
     */
    private fun interruptionDialog(connectivityMode: Boolean): View {
        return layoutInflater.inflate(
            R.layout.dialog_interruption,
            null
        ).apply {
            findViewById<TextView>(R.id.descriptionTv).setLines(2)
            val transitionController = findViewById<LinearLayout>(R.id.llaRoot)
            transitionController.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

            findViewById<ImageView>(R.id.connectivitySection).setGone(!connectivityMode)
            findViewById<LinearLayout>(R.id.volumeSection).setGone(connectivityMode)
        }
    }

    private fun wirelessTroubleShootDialog(): View {
        return layoutInflater.inflate(
            R.layout.dialog_bluetooth_troubleshoot,
            null
        ).apply {
            // Same setup as interruptionDialog, but with three description lines and
            // llaBluetoothRoot as the animated container.
            findViewById<TextView>(R.id.descriptionTv).setLines(3)
            val transitionController = findViewById<LinearLayout>(R.id.llaBluetoothRoot)
            transitionController.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }
    }

    /**
     * Null selects the secondary tint for the dashes and passes no marker position. Any value
     * selects the error colour and is forwarded unchanged as the marker position. The background,
     * marker colour and sizes come from theme attributes and dimensions and do not depend on the
     * argument.
     */
    private fun makeVolumeDrawable(originalCirclePosition: Float?): VolumeAdjustmentSeekBarDrawable {
        val dashColor = if (originalCirclePosition == null) {
            colorForAttribute(ctx, R.attr.mimiSecondaryTintColorNormal)
        } else {
            colorForAttribute(ctx, R.attr.mimiErrorColor)
        }

        return VolumeAdjustmentSeekBarDrawable(
            foregroundColor = dashColor,
            backgroundColor = colorForAttribute(ctx, R.attr.mimiTertiaryTintColorNormal),
            gapWidth = ctx.resources.getDimension(R.dimen.dash_thickness),
            seekBarHeight = ctx.resources.getDimension(R.dimen.seekbar_height),
            thumbHeight = ctx.resources.getDimension(R.dimen.seekbar_thumb_size),
            originalCirclePosition = originalCirclePosition,
            originalPositionCircleColor = colorForAttribute(ctx, R.attr.mimiPrimaryTintColorNormal),
            originalPositionCircleRadius = ctx.resources.getDimension(R.dimen.original_position_circle_size)
        )
    }

    private fun showDialog(
        dialog: BottomSheetDialog,
        state: InterruptState,
        contentView: View,
        onCancel: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        // State and view are recorded before showing so dismissWithSuccess can later find the last
        // shown content.
        currState = state
        this.contentView = contentView

        // Only callers that pass onCancel, in the shown code only the pause menu, get a cancelable
        // sheet. Every other sheet ignores back press and outside taps.
        dialog.setCancelable(onCancel != null)
        dialog.setContentView(contentView)
        // Both listeners are replaced on every call, so a shared sheet keeps only the callbacks of
        // its latest showing. A null callback installs a listener that does nothing.
        dialog.setOnCancelListener { onCancel?.invoke() }
        dialog.setOnDismissListener { onDismiss?.invoke() }
        dialog.show()
    }
}
