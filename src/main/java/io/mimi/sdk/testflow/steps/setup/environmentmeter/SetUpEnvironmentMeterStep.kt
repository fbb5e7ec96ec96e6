/*
 * A setup step that measures ambient noise through the microphone and only lets the user continue
 * once the RECORD_AUDIO permission is granted and the loudness rating has been handled. onCreate
 * caches the header, footer and content sections, and onFragmentCreated creates the
 * PermissionController and wires the views. After that, onResume restarts the meter and onPause
 * stops it and reports the rating. The footer button does one of three things: it requests the
 * permission, shows a warning dialog for OK or LOUD ratings, or jumps to nextStep, which headset
 * connectivity callbacks keep updated. onFragmentCreated must run before onResume, onPause or any
 * click, because hasPermission reads the lateinit permissionController.
 */
package io.mimi.sdk.testflow.steps.setup.environmentmeter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import io.mimi.hte.AmbientLoudnessRating
import io.mimi.sdk.core.controller.ExplanationData
import io.mimi.sdk.core.controller.PermissionController
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.flowfactory.TestFlowFactory
import io.mimi.sdk.testflow.shared.environmentmeter.EnvironmentMeterController
import io.mimi.sdk.testflow.shared.environmentmeter.HteAmbientMonitor
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.testflow.steps.TitleSubtitleHeaderSection
import io.mimi.sdk.testflow.steps.hearingtest.test.makeConfirmationDialog
import io.mimi.sdk.testflow.steps.setup.HeadphonesConnectivityObservingStep
import io.mimi.sdk.testflow.util.OnWirelessConnectedListener
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.FooterSection
import io.mimi.sdk.ux.flow.view.Section
import kotlin.reflect.KClass

/**
 * onEnvironmentReadingFinish is called from onPause, and only while the permission is held, with
 * the latest rating.
 */
internal class SetUpEnvironmentMeterStep(
    private val ctx: Context,
    onWirelessConnected: OnWirelessConnectedListener,
    private val onEnvironmentReadingFinish: (AmbientLoudnessRating) -> Unit
) : HeadphonesConnectivityObservingStep(createStepData(ctx), onWirelessConnected) {


    override val contentSectionCls: KClass<out SetUpEnvironmentMeterContentSection> = SetUpEnvironmentMeterContentSection::class
    /**
     * Assigned in onFragmentCreated; calling hasPermission before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var permissionController: PermissionController
    private var footerSection: FooterSection? = null
    private var headerSection: TitleSubtitleHeaderSection? = null
    private var contentSection: SetUpEnvironmentMeterContentSection? = null
    /**
     * Holds only the dialog built by showLoudWarningDialog; onCancelDialog dismisses it.
     */
    private var dialog: AlertDialog? = null
    private lateinit var currentFragment: Fragment

    private val log by Log

    /**
     * Built lazily on first use and then reused across every pause and resume, so setup and start
     * are repeated on the same controller.
     */
    private val meterManager: EnvironmentMeterController by lazy { EnvironmentMeterController(ctx, HteAmbientMonitor()) }

    override fun onCreate(
        activity: Activity,
        header: Section?,
        content: Section?,
        footer: Section?
    ) {
        super.onCreate(activity, header, content, footer)
        // Unlike the safe casts below, this hard cast throws if footer is null or of another type;
        // the header and content sections simply stay null.
        footerSection = footer as FooterSection
        headerSection = header as? TitleSubtitleHeaderSection
        contentSection = content as? SetUpEnvironmentMeterContentSection

    }

    override fun onFragmentCreated(fragment: Fragment) {
        this.currentFragment = fragment
        this.permissionController = PermissionController(fragment)

        setupViews()
        // setupViews runs before super because setupMeterObservers needs currentFragment, which is
        // assigned above.
        super.onFragmentCreated(fragment)
    }

    override fun onResume() {
        super.onResume()

        // setupViews runs again here so the label and subtitle reflect a permission granted while
        // the step was away, for example from system settings.
        if (hasPermission()) {
            setupViews()
            resumeMeter()
        }
    }

    override fun onPause() {
        super.onPause()

        if (hasPermission()) {
            meterManager.stop()
            // When contentSection or its warningType is null, the rating falls back to LOUD, so a
            // step paused before any reading reports LOUD.
            onEnvironmentReadingFinish(contentSection?.warningType ?: AmbientLoudnessRating.LOUD)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            RECORD_AUDIO_REQUEST_CODE -> {
                // An empty result array, as when the request is interrupted, counts as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startMeasuringLoudness()
                } else {
                    val data = ExplanationData(
                        R.string.alert_permission_mic_denied_title,
                        R.string.alert_permission_mic_denied_message,
                        R.string.generic_action_cancel,
                        R.string.flow_setup_environment_action_mic_permission,
                        R.string.interruption_headphones_troubleshoot_action_settings
                    )
                    // If the user chose never to be asked again, a new request would not show the
                    // system prompt, so the settings explanation is shown instead of the
                    // rationale.
                    if (permissionController.userCheckNeverAskAgain()) {
                        permissionController.showSettingsExplanation(data) {}
                    } else {
                        permissionController.showPermissionExplanation(data) {}
                    }
                }
            }
        }
    }

    private fun requestPermissions() {
        this.permissionController.requestPermission(arrayOf(Manifest.permission.RECORD_AUDIO), RECORD_AUDIO_REQUEST_CODE)
    }

    private fun startMeasuringLoudness() {
        resumeMeter()
    }

    private fun setButtonAction() {
        footerSection?.onClick {
            if (hasPermission()) {
                // showWarning is true for OK, LOUD and also a null warningType; with null,
                // showWarningDialog takes its else branch and the click does nothing.
                if (showWarning()) {
                    showWarningDialog()
                } else {
                    goToStep(nextStep)
                }
            } else {
                requestPermissions()
            }
        }
    }

    private fun showWarningDialog() {
        when (contentSection?.warningType) {
            AmbientLoudnessRating.OK -> showOkWarningDialog()
            AmbientLoudnessRating.LOUD -> showLoudWarningDialog()
            else -> Unit
        }
    }

    private fun showLoudWarningDialog() {
        val builder = AlertDialog.Builder(ctx, R.style.Dialog_Mimi)
        builder.setCancelable(false)
        builder.setTitle(ctx.getString(R.string.flow_setup_environment_alert_level_loud_title))
        builder.setMessage(ctx.getString(R.string.flow_setup_environment_alert_level_loud_message))
        builder.setNegativeButton(
            ctx.getText(R.string.flow_setup_environment_alert_level_loud_action_cancel),
            onCancelDialog()
        )
        // Continuing past a LOUD warning is allowed; the user goes on to nextStep as with a QUIET
        // rating.
        builder.setPositiveButton(R.string.flow_setup_environment_alert_level_loud_action_continue) { _, _ ->
            goToStep(nextStep)
        }
        dialog = builder.show()
    }

    private fun showOkWarningDialog() {
        val builder = AlertDialog.Builder(ctx, R.style.Dialog_Mimi_Positive)
        builder.setCancelable(false)
        builder.setTitle(ctx.getString(R.string.flow_setup_environment_alert_level_ok_title))
        builder.setMessage(ctx.getString(R.string.flow_setup_environment_alert_level_ok_message))
        builder.setNegativeButton(null, onCancelDialog())
        builder.setPositiveButton(
            R.string.flow_setup_environment_alert_level_ok_action_continue
        ) { _, _ ->
            goToStep(nextStep)
        }
        builder.show()
    }

    /**
     * The exit action casts ctx to Activity, so this step needs an Activity context. Retry calls
     * resumeMeter, which can show this dialog again if the microphone is still busy.
     */
    private fun showMicrophoneInUseErrorDialog() {
        val builder = makeConfirmationDialog(
            ctx,
            R.string.interruption_microphone_in_use_title,
            R.string.interruption_microphone_in_use_desc,
            R.string.flow_setup_environment_action_exit_setup,
            {
                (ctx as Activity).finish()
            },
            {
                resumeMeter()
            },
            R.string.generic_action_retry
        )
        builder.show()
    }

    /**
     * Cancelling a warning restarts the meter so the user can wait for a quieter reading, then
     * dismisses the stored dialog.
     */
    private fun onCancelDialog(): (dialog: DialogInterface, which: Int) -> Unit =
        { _, _ ->
            resumeMeter()
            dialog?.dismiss()
        }

    /**
     * Only QUIET lets the button go straight to nextStep.
     */
    private fun showWarning(): Boolean {
        return contentSection?.warningType != AmbientLoudnessRating.QUIET
    }

    /**
     * Starts as the permission request label from createStepData and switches to done once the
     * permission is held.
     */
    private fun setButtonLabel() {
        val label = ctx.getString(
            if (hasPermission()) R.string.flow_setup_action_done else R.string.flow_setup_environment_action_mic_permission
        )
        footerSection?.setTitle(label)
    }

    private fun setupViews() {
        setupMeterObservers()
        setButtonLabel()
        setButtonAction()
        setSubtitle()
    }

    private fun setSubtitle() {
        val label = ctx.getString(
            if (hasPermission()) R.string.flow_setup_environment_description else R.string.flow_setup_environment_description_mic_permission
        )
        headerSection?.setSubtitle(label)
    }

    private fun hasPermission(): Boolean {
        return permissionController.hasPermission(Manifest.permission.RECORD_AUDIO)
    }

    override fun onHeadsetConnectivityChanged(headsetConnected: Boolean) {
        // nextStep lives in the companion object, so this value is shared by every instance of the
        // step.
        nextStep = getFlowLocation(headsetConnected)
    }

    private fun getFlowLocation(headsetConnected: Boolean): FlowLocation =
        if (headsetConnected) {
            // With a headset connected, the factory picks the location, which may skip headphone
            // setup steps.
            TestFlowFactory.skipHeadphoneSetupIfNeeded(this)
        } else {
            FlowLocation.Next
        }

    private fun goToStep(flowLocation: FlowLocation) {
        flowCoordinator.jumpTo(flowLocation)
    }

    /**
     * setup is called before each start. An UnsupportedOperationException from start is treated as
     * the microphone being in use and leads to the retry or exit dialog.
     */
    private fun resumeMeter() {
        meterManager.setup()
        try {
            meterManager.start(false)
        } catch (e: UnsupportedOperationException) {
            log.d(e.message)
            showMicrophoneInUseErrorDialog()
        }
    }

    /**
     * Kept as fields so the same observer instances are registered each time setupViews runs.
     */
    private val loudnessLevelObserver: Observer<Float> = Observer {
        contentSection?.updateLoudnessLevel(it)
    }

    private val loudnessRateObserver: Observer<AmbientLoudnessRating> = Observer {
        contentSection?.updateLoudnessRate(it)
    }

    private fun setupMeterObservers() {
        // Bound to the fragment's view lifecycle, so updates stop once that view is destroyed.
        meterManager.loudnessLevel.observe(currentFragment.viewLifecycleOwner, loudnessLevelObserver)
        meterManager.loudnessRate.observe(currentFragment.viewLifecycleOwner, loudnessRateObserver)
    }

    private companion object {
        /**
         * Matched in onRequestPermissionsResult to tell this request apart from others.
         */
        const val RECORD_AUDIO_REQUEST_CODE = 1

        /**
         * The initial texts assume the permission is missing; setupViews replaces the footer label
         * and subtitle once the permission state is checked.
         */
        private fun createStepData(ctx: Context): BaseSimpleStepData {
            val title = ctx.getString(R.string.flow_setup_title)
            val permissionText =
                ctx.getString(R.string.flow_setup_environment_description_mic_permission)
            return BaseSimpleStepData(
                SimpleStepData(
                    toolbarData = ToolbarData(title = title),
                    headerText = ctx.getString(R.string.flow_setup_environment_header),
                    footerText = ctx.getString(R.string.flow_setup_environment_action_mic_permission)
                ),
                subtitle = permissionText
            )
        }

        /**
         * If no connectivity callback has set this before the button navigates, reading it throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var nextStep: FlowLocation
    }
}
