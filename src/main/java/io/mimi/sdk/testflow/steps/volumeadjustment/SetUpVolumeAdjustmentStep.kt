/*
 * Runs the volume-adjustment setup step. A finite state machine holds the step's state, and each
 * transition redraws the play button, help button and seek bar, then starts, stops or resets HTE
 * playback. The Android lifecycle callbacks feed that machine: onCreate, then onFragmentCreated,
 * then onResume. Each later one relies on fields the earlier ones set. A TimeSegmentMeasurer
 * tracks a 3.5 s ramp-up budget, which sets how long the help button stays hidden and, for MT, how
 * long the Next button waits. PTT accepts only the exact half-volume seek bar position, while
 * other test types accept any nonzero volume.
 */
package io.mimi.sdk.testflow.steps.volumeadjustment

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import androidx.fragment.app.Fragment
import io.mimi.hte.EarSideType
import io.mimi.hte.HTE
import io.mimi.hte.TestScriptType
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.shared.BottomDialogManager
import io.mimi.sdk.testflow.shared.FiniteStateMachine
import io.mimi.sdk.testflow.shared.InterruptionManager
import io.mimi.sdk.testflow.shared.StateMachineInterruptionListener
import io.mimi.sdk.testflow.shared.Transition
import io.mimi.sdk.testflow.shared.VolumeAdjustmentSeekBar
import io.mimi.sdk.testflow.shared.environmentmeter.HteAmbientMonitor
import io.mimi.sdk.testflow.shared.volume.MediaVolumeProviderImpl
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.testflow.steps.StopMimificationStep
import io.mimi.sdk.testflow.util.SeekBarProgressListener
import io.mimi.sdk.ux.flow.ButtonFooterSection
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section
import io.mimi.sdk.ux.flow.view.TriState
import io.mimi.sdk.ux.util.colorForAttribute
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The test type decides PTT or MT behaviour throughout the step, and getBaseSimpleStepData builds
 * the same type's texts for the base step.
 */
internal class SetUpVolumeAdjustmentStep(
    ctx: Context,
    private val testType: TestType
) : StopMimificationStep(getBaseSimpleStepData(ctx, testType)) {
    /**
     * The base step uses this class to build the content section, which onCreate then casts to
     * this type.
     */
    override val contentSectionCls = VolumeAdjustmentContentSection::class
    private lateinit var contentSection: VolumeAdjustmentContentSection
    private lateinit var footerSection: ButtonFooterSection
    /**
     * Created in onCreate. It starts when sound plays, pauses on interruption, resets on
     * troubleshooting and is expired once a Next-button ramp completes.
     */
    private lateinit var volumeRampUpTimeMeasurer: TimeSegmentMeasurer

    /**
     * Starts in INITIAL and only moves along the specs that registerStateTransitions adds.
     */
    private val stateMachine = FiniteStateMachine(VolumeStepState.INITIAL)
    private val interruptionListener by lazy {
        StateMachineInterruptionListener(VolumeStepState.INTERRUPTION, stateMachine)
    }
    private lateinit var interruptionManager: InterruptionManager
    private lateinit var bottomDialogManager: BottomDialogManager

    /**
     * Stays active while a Next-button ramp delay is pending, and isRampingInProgress reads that.
     */
    private var enableNextButtonJob: Job? = null
    private var delayHelpButtonJob: Job? = null

    private val isPTT = testType == TestType.PTT
    private val maxVolume = MediaVolumeProviderImpl(ctx).getMaxVolume()
    /**
     * Integer division rounds the midpoint up: a maximum of 15 gives 8, and a maximum of 14 gives
     * 7.
     */
    private val fiftyPercentVolume = (maxVolume + 1) / 2

    enum class VolumeStepState {
        INITIAL,
        PLAYING_SOUND,
        SHOW_HELP_BUTTON,
        TROUBLESHOOT_DIALOG,
        INTERRUPTION
    }

    /**
     * Every working state can go to INTERRUPTION and come back. PLAYING_SOUND and SHOW_HELP_BUTTON
     * can switch either way, and TROUBLESHOOT_DIALOG leads only back to INITIAL.
     */
    private fun registerStateTransitions() {
        val transitionSpecs = arrayOf(
            Transition.Spec(VolumeStepState.INITIAL, VolumeStepState.PLAYING_SOUND),
            Transition.Spec(VolumeStepState.PLAYING_SOUND, VolumeStepState.SHOW_HELP_BUTTON, bidirectional = true),
            Transition.Spec(VolumeStepState.SHOW_HELP_BUTTON, VolumeStepState.TROUBLESHOOT_DIALOG),
            Transition.Spec(VolumeStepState.TROUBLESHOOT_DIALOG, VolumeStepState.INITIAL),
            Transition.Spec(VolumeStepState.INITIAL, VolumeStepState.INTERRUPTION, bidirectional = true),
            Transition.Spec(VolumeStepState.PLAYING_SOUND, VolumeStepState.INTERRUPTION, bidirectional = true),
            Transition.Spec(VolumeStepState.SHOW_HELP_BUTTON, VolumeStepState.INTERRUPTION, bidirectional = true),
            Transition.Spec(VolumeStepState.TROUBLESHOOT_DIALOG, VolumeStepState.INTERRUPTION, bidirectional = true)
        )
        transitionSpecs.forEach(stateMachine::registerTransition)
    }

    /**
     * Views are redrawn before the side effects run, so the seek bar and buttons always match the
     * target state.
     */
    private fun onTransition(transition: Transition<VolumeStepState>) {
        updateViewsForState(transition.to)
        when (transition.to) {
            VolumeStepState.PLAYING_SOUND -> {
                playSound()
                showHelpButtonAfterDelay()
            }
            VolumeStepState.TROUBLESHOOT_DIALOG -> {
                resetSound()
                showTroubleShootDialog()
            }
            VolumeStepState.SHOW_HELP_BUTTON -> {
                // After an interruption ends in SHOW_HELP_BUTTON, the step moves on to
                // PLAYING_SOUND so the sound restarts and the help-button delay is scheduled
                // again.
                if (transition.from == VolumeStepState.INTERRUPTION) {
                    stateMachine.transitionToState(VolumeStepState.PLAYING_SOUND)
                }
            }
            // Stopping, rather than resetting, pauses the measurer, so the ramp time already used
            // is kept.
            VolumeStepState.INTERRUPTION -> stopSound()
            else -> Unit
        }
    }

    override fun onCreate(
        activity: Activity,
        header: Section?,
        content: Section?,
        footer: Section?
    ) {
        super.onCreate(activity, header, content, footer)

        // These casts throw ClassCastException if the base step passes sections of other types.
        contentSection = content as VolumeAdjustmentContentSection
        footerSection = footer as ButtonFooterSection

        // HTE is set up for the volume-adjust script on both ears before any transition can call
        // HTE.start.
        HTE.initOrThrow(activity, TestScriptType.VOLUME_ADJUST, EarSideType.BOTH)

        registerStateTransitions()
        stateMachine.listener = ::onTransition

        // Setting the listener fires no transition for the starting state, so the first draw is
        // done here by hand.
        updateViewsForState(stateMachine.currentState())

        val timeProvider = SystemTimeProvider()
        volumeRampUpTimeMeasurer = TimeSegmentMeasurer(MILLISECONDS_VOLUME_RAMP_UP_TIME, timeProvider)
    }

    override fun onFragmentCreated(fragment: Fragment) {
        super.onFragmentCreated(fragment)

        // Needs the fragment's activity, so it can only be built here and not in onCreate.
        bottomDialogManager = BottomDialogManager(fragment.requireActivity())

        interruptionManager = InterruptionManager(
            fragment.viewLifecycleOwner,
            bottomDialogManager,
            HteAmbientMonitor(),
            InterruptionManager.Config(enableConnectivity = true),
            listener = interruptionListener
        )
        interruptionManager.start(context)
    }

    override fun onResume() {
        super.onResume()
        interruptionManager.resume()

        // After onPause has moved the step to INTERRUPTION, this resumes playback for non-PTT
        // tests. It doesn't when the user hadn't started yet, was troubleshooting, or still has a
        // dialog open.
        if (isAllowedToPlaySound()) {
            stateMachine.transitionToState(VolumeStepState.PLAYING_SOUND)
        }
    }

    /**
     * For PTT the check stops at isPTT, so PTT never restarts sound automatically here.
     */
    private fun isAllowedToPlaySound() = !isPTT &&
            stateMachine.currentState() !in listOf(
            VolumeStepState.TROUBLESHOOT_DIALOG,
            VolumeStepState.INITIAL
        ) && !bottomDialogManager.hasDialogOpen()

    override fun onPause() {
        super.onPause()
        interruptionManager.pause()
        // Moving to INTERRUPTION makes onTransition stop the sound.
        stateMachine.transitionToState(VolumeStepState.INTERRUPTION)
    }

    /**
     * Both jobs are cancelled so no delayed callback changes buttons or state after the step is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        interruptionManager.stop(context)
        HTE.shutdown()
        volumeRampUpTimeMeasurer.reset()
        delayHelpButtonJob?.cancel()
        enableNextButtonJob?.cancel()
        stateMachine.reset()
    }

    /**
     * When the skip flag is set, both the help-button delay and the Next-button delay end at once.
     */
    private fun remainingVolumeRampUpTimeMs() = if (allowSkippingVolumeAdjustmentRamp) 0
    else volumeRampUpTimeMeasurer.remaining()

    private fun isPlayButtonEnabled(state: VolumeStepState) = state == VolumeStepState.INITIAL

    private fun isHelpButtonVisible(state: VolumeStepState) = state == VolumeStepState.SHOW_HELP_BUTTON

    /**
     * The PTT seek bar is always usable. For other types it is locked only before the sound first
     * plays.
     */
    private fun isSeekBarEnabled(state: VolumeStepState) = isPTT || state != VolumeStepState.INITIAL

    /**
     * Each check also stores the progress as InterruptionManager.desiredVolume. For PTT with a
     * maximum of 15, only progress 8 passes, while other types accept 1 to 15.
     */
    internal fun isVolumeValid(progress: Int): Boolean {
        InterruptionManager.desiredVolume = progress
        return if (isPTT) {
            progress == fiftyPercentVolume
        } else {
            progress > 0
        }
    }

    /**
     * MT also needs the sound playing or the help button showing. Other types depend on the volume
     * alone.
     */
    internal fun shouldEnableNextButton(state: VolumeStepState, progress: Int): Boolean {
        var enableNextButton = isVolumeValid(progress)

        if (testType == TestType.MT) {
            enableNextButton = enableNextButton &&
                    (state == VolumeStepState.PLAYING_SOUND || state == VolumeStepState.SHOW_HELP_BUTTON)
        }

        return enableNextButton
    }

    internal fun isRampingInProgress() = enableNextButtonJob?.isActive ?: false

    /**
     * Only MT entering PLAYING_SOUND delays the Next button behind the ramp.
     */
    private fun shouldRampEnteringState(state: VolumeStepState) =
        testType == TestType.MT && state == VolumeStepState.PLAYING_SOUND

    /**
     * Runs on every transition, so content callbacks and the seek bar listener are rebound each
     * time with the new state.
     */
    private fun updateViewsForState(state: VolumeStepState) {
        val data = SetupVolumeAdjustmentData(
            isPlayButtonEnabled = isPlayButtonEnabled(state),
            isHelpButtonVisible = isHelpButtonVisible(state)
        )

        contentSection.initialiseViews(
            data,
            ::showTroubleShootingDialogClicked,
            ::playSoundButtonClicked,
            testType
        )

        setupSeekBar(state, isSeekBarEnabled(state))
    }

    private fun showTroubleShootingDialogClicked() {
        stateMachine.transitionToState(VolumeStepState.TROUBLESHOOT_DIALOG)
    }

    private fun playSoundButtonClicked() {
        stateMachine.transitionToState(VolumeStepState.PLAYING_SOUND)
    }

    private fun helpButtonDelayMs() = remainingVolumeRampUpTimeMs() // the "Help" button should appear exactly when the ramp up time has expired

    /**
     * The state is checked again after the delay because this job is not cancelled on
     * interruption. Without the check, a late job could show the help button in the wrong state.
     */
    private fun showHelpButtonAfterDelay() {
        delayHelpButtonJob = launch {
            delay(helpButtonDelayMs())
            if (stateMachine.currentState() == VolumeStepState.PLAYING_SOUND) {
                stateMachine.transitionToState(VolumeStepState.SHOW_HELP_BUTTON)
            }
        }
    }

    private fun playSound(): Boolean {
        val res = HTE.start()
        // The measurer starts alongside playback, so ramp time counts only while sound has been
        // started.
        volumeRampUpTimeMeasurer.start()
        return res
    }

    private fun stopSound() {
        HTE.stop()
        enableNextButtonJob?.cancel()
        volumeRampUpTimeMeasurer.pause()
    }

    /**
     * Unlike stopSound, this resets the measurer, so the full 3,500 ms ramp applies to the next
     * play.
     */
    private fun resetSound() {
        HTE.reset()
        enableNextButtonJob?.cancel()
        volumeRampUpTimeMeasurer.reset()
    }

    private fun showTroubleShootDialog() {
        // Closing the dialog returns to INITIAL, which enables the play button again.
        bottomDialogManager.showTroubleshootDialog {
            stateMachine.transitionToState(VolumeStepState.INITIAL)
        }
    }

    /**
     * The listener keeps the state given at setup time. While a ramp is pending, seek bar moves
     * only recolour the bar and leave the Next button to the ramp.
     */
    private fun setupSeekBar(state: VolumeStepState, isSeekBarEnabled: Boolean) {
        val seekbar: VolumeAdjustmentSeekBar =
            context.findViewById(R.id.volumeSeekbar)
        seekbar.isEnabled = isSeekBarEnabled

        setVolumeAdjustmentSeekBarDrawable(seekbar)

        seekbar.setOnSeekBarChangeListener(SeekBarProgressListener { _, _ ->
            if (!isRampingInProgress()) {
                setEnableNextButton(shouldEnableNextButton(state, seekbar.progress), false)
            }
            setProgressBarColor(seekbar, isVolumeValid(seekbar.progress), seekbar.isEnabled)
        })

        // The first Next-button update is ramped only when MT enters PLAYING_SOUND.
        setEnableNextButton(shouldEnableNextButton(state, seekbar.progress), shouldRampEnteringState(state))

        setProgressBarColor(seekbar, isVolumeValid(seekbar.progress), seekbar.isEnabled)
    }

    private fun setVolumeAdjustmentSeekBarDrawable(seekBar: VolumeAdjustmentSeekBar) {
        // For PTT the circle sits at the half-volume fraction, for example 8 / 15 ≈ 0.53 of the
        // track. Other types get zero position and size, so no circle is drawn.
        val (circleReferencePosition, circleSize) = if (isPTT) {
            // for PTT, the circle that marks the reference position should be inside the
            // drawable
            Pair(
                fiftyPercentVolume.toFloat() / maxVolume,
                seekBar.context.resources.getDimension(R.dimen.original_position_circle_size)
            )
        } else {
            Pair(0f, 0f)
        }

        val ctx = seekBar.context
        val primaryColor = ctx.colorForAttribute(R.attr.mimiSecondaryTintColorNormal)
        val secondaryColor = ctx.colorForAttribute(R.attr.mimiTertiaryTintColorNormal)
        val dashThickness = ctx.resources.getDimension(R.dimen.dash_thickness)
        val seekbarHeight = ctx.resources.getDimension(R.dimen.seekbar_height)
        val thumbSize = ctx.resources.getDimension(R.dimen.seekbar_thumb_size)
        val circleColor = ctx.colorForAttribute(R.attr.mimiPrimaryTintColorNormal)

        seekBar.progressDrawable = VolumeAdjustmentSeekBarDrawable(
            primaryColor, secondaryColor, dashThickness, seekbarHeight, thumbSize,
            circleReferencePosition, circleColor, circleSize
        )
    }

    internal fun setProgressBarColor(
        seekBar: VolumeAdjustmentSeekBar,
        isVolumeValid: Boolean,
        isSeekBarEnabled: Boolean
    ) {
        val ctx = seekBar.context
        val primaryColor = ctx.colorForAttribute(R.attr.mimiSecondaryTintColorNormal)
        val secondaryColor = ctx.colorForAttribute(R.attr.mimiTertiaryTintColorHighlighted)
        val errorColor = ctx.colorForAttribute(R.attr.mimiErrorColor)

        // A disabled bar always gets the muted colour, even with an invalid volume. Only an
        // enabled bar shows the error colour.
        val tintColor = when {
            !isSeekBarEnabled -> secondaryColor
            !isVolumeValid -> errorColor
            else -> primaryColor
        }

        // Relies on setupSeekBar having installed this drawable type just before.
        val progressBackgroundDrawable = seekBar.progressDrawable as VolumeAdjustmentSeekBarDrawable
        progressBackgroundDrawable.setProgressDrawable(tintColor)
        seekBar.thumb.setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY)
    }

    /**
     * Any pending ramp is cancelled first, so at most one job decides the button. For example, if
     * remaining() gives 2,500 ms, the button shows InProgress for 2,500 ms and then the final
     * state. The measurer is then expired so later ramps wait no longer.
     */
    internal fun setEnableNextButton(enableNextButton: Boolean, ramp: Boolean) {
        enableNextButtonJob?.cancel()
        if (ramp) {
            footerSection.buttonState = TriState.InProgress
            enableNextButtonJob = launch {
                setEnableButtonAfterDelay(enableNextButton)
                volumeRampUpTimeMeasurer.expire()
            }
        } else {
            footerSection.buttonState = TriState.from(enableNextButton)
        }
    }

    /**
     * If the job is cancelled during the delay, the button stays InProgress until the next
     * setEnableNextButton call.
     */
    internal suspend fun setEnableButtonAfterDelay(enableNextButton: Boolean) {
        delay(remainingVolumeRampUpTimeMs())
        footerSection.buttonState = TriState.from(enableNextButton)
    }

    companion object {
        /**
         * One budget serves both the help-button delay and the Next-button ramp.
         */
        private const val MILLISECONDS_VOLUME_RAMP_UP_TIME = 3_500L

        internal var allowSkippingVolumeAdjustmentRamp = false // Setting this to TRUE bypasses the volume ramp up timer
    }
}

/**
 * Any test type other than PTT gets the MT header. The toolbar title, Next label and description
 * are the same for all types.
 */
internal fun getBaseSimpleStepData(ctx: Context, testType: TestType): BaseSimpleStepData {
    val isPTT = testType == TestType.PTT

    val description = ctx.getString(R.string.flow_setup_volumeadjustment_description)

    val simpleStepData = ToolbarData(ctx.getString(R.string.flow_setup_title), true).let {
        val header = if (isPTT) ctx.getString(R.string.flow_setup_volumeadjustment_ptt_header) else ctx.getString(R.string.flow_setup_volumeadjustment_mt_header)
        val buttonTitle = ctx.getString(R.string.generic_action_next)
        SimpleStepData(it, header, buttonTitle)
    }

    return BaseSimpleStepData(simpleStepData, description)
}
