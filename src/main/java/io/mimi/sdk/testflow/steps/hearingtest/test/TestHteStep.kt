/*
 * Runs the hearing test for one ear on top of HteStep. It picks the test script from the test
 * type, ties the content section and a warning helper to state changes, and stores the finished
 * run in the shared TestFlowData under this ear's side. The state machine drives the UI through
 * updateUiForState: START_PROMPT starts a three-second countdown that ends in BUTTON_RELEASED, and
 * the pause, interruption and exit states cancel it. Pause menu choices go through
 * onPauseMenuItemSelected, which runs a side effect, then moves the flow coordinator, then closes
 * the dialog.
 */
package io.mimi.sdk.testflow.steps.hearingtest.test

import android.app.Activity
import android.content.Context
import io.mimi.hte.EarSideType
import io.mimi.hte.HTE
import io.mimi.hte.TestScriptType
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.flowfactory.InterruptionData
import io.mimi.sdk.testflow.flowfactory.TestFlowData
import io.mimi.sdk.testflow.flowfactory.TestFlowFactory
import io.mimi.sdk.testflow.shared.MenuOption
import io.mimi.sdk.testflow.steps.hearingtest.HteStep
import io.mimi.sdk.testflow.steps.hearingtest.HteStepState
import io.mimi.sdk.testflow.util.displayString
import io.mimi.sdk.testflow.util.toMap
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class TestHteStep(
    ctx: Context,
    testType: TestType,
    earInfo: Pair<EarSideType, Boolean>,
    val hearingTestData: TestFlowData,
    interruptionData: InterruptionData
) : HteStep(
    (when (testType) {
        /**
         * The when is an expression, so every TestType value needs a branch here or the code does
         * not compile.
         */
        TestType.MT -> TestScriptType.MT
        TestType.PTT -> TestScriptType.PTT
    }),
    earInfo.first,
    interruptionData,
    ToolbarData(
        title = ctx.getString(R.string.flow_test_title)
    )
) {

    companion object {
        /**
         * Held in the companion, so one value applies to every instance; showSkipEar reads it.
         */
        internal var allowSkippingBothEars = false
    }

    // Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
    private lateinit var contentSection: TestContentSection

    override val contentSectionCls = TestContentSection::class
    override val handleInactivity = true

    private val earSide = earInfo.first
    // When true, showSkipEar always returns true for this step.
    private val firstEar = earInfo.second
    // Non-null only while the countdown coroutine is running; the coroutine clears it when it
    // completes.
    private var countdownJob: Job? = null
    // Null until onCreate, so warning calls made before then do nothing.
    private var warningHelper: WarningHelper? = null


    // region Lifecycle
    override fun onCreate(activity: Activity, header: Section?,
                          content: Section?, footer: Section?) {
        // The cast throws if the section is not a TestContentSection. It is assigned before
        // super.onCreate so that overrides reached during the parent's setup already see it.
        this.contentSection = content as TestContentSection
        super.onCreate(activity, header, content, footer)

        // Show test title
        contentSection.setTitle(activity.getString(
            R.string.flow_test_header, earSide.displayString(activity).lowercase()
        ))

        // Set up views
        warningHelper = WarningHelper(contentSection.contentView(),
            showPauseAction = { transitionToState(HteStepState.USER_PAUSED) },
            restartAction = { onPauseMenuItemSelected(MenuOption.RESTART_TEST) },
            skipAction = { onPauseMenuItemSelected(MenuOption.SKIP_EAR) }
        )

        // Starts the once-per-second progress loop; it runs until the launching scope is
        // cancelled.
        pollProgress()
    }

    override fun onPause() {
        super.onPause()
        // The countdown is not resumed in onResume; only entering START_PROMPT again starts a new
        // one.
        countdownJob?.cancel()
    }

    override fun onResume() {
        super.onResume()

        // Show dialog if we were previously paused
        if (stateMachine.currentState() == HteStepState.USER_PAUSED) {
            showPauseMenuDialog()
        }
    }
    // endregion


    // region Menu
    override val menuResource = R.menu.testflow_menu

    override fun onOptionItemSelected(itemId: Int) {
        when (itemId) {
            R.id.menuActionPause -> {
                transitionToState(HteStepState.USER_PAUSED)
            }
        }
    }
    // endregion


    // region ContentView
    override fun initContentView(onTap: (Boolean) -> Unit) {
        contentSection.initViews(buttonPressed = onTap);
    }

    override fun setPlaying(play: Boolean) {
        // Any change to playback first dismisses a soft inactivity warning.
        warningHelper?.dismiss(State.SOFT)
        super.setPlaying(play)
    }
    // endregion


    // region State Machine
    override suspend fun updateUiForState(prevState: HteStepState, newState: HteStepState) {

        // When we move to one of the following states,
        // the countdown job should be stopped.
        when (newState) {
            // A cancelled countdown never reaches its transition to BUTTON_RELEASED; only
            // START_PROMPT starts it again.
            HteStepState.INTERRUPTION,
            HteStepState.USER_PAUSED,
            HteStepState.EXIT_CONFIRMATION -> {
                countdownJob?.cancel()
            }
            else -> {}  // continue
        }


        when (newState) {
            HteStepState.START_PROMPT -> {
                startInitialCountdown()
            }
            HteStepState.BUTTON_PRESSED -> {
                warningHelper?.dismiss(State.SOFT)
            }
            HteStepState.BUTTON_RELEASED -> {
                warningHelper?.dismiss(State.SOFT)
            }
            HteStepState.INACTIVE_SOFT -> {
                warningHelper?.show(State.SOFT)
            }
            HteStepState.INACTIVE_HARD -> {
                // The hard warning offers skip-ear under the same rule as the pause menu.
                warningHelper?.show(State.HARD, showSkipEar = showSkipEar())
            }
            HteStepState.ALL_REVERSALS_DONE -> {
                // Short pause before continuing
                delay(600)
            }
            HteStepState.USER_PAUSED -> {
                showPauseMenuDialog()
            }
            else -> {}  // continue
        }
    }

    override fun onHearingTestFinish() {
        super.onHearingTestFinish()

        // Store the hearing test result
        var run = makeTestRun()
        // Results are keyed by ear side, so running the same ear again replaces its earlier entry.
        hearingTestData.hearingTestResults[earSide] = run

        log.d("Finished Test Run: $run")
    }
    // endregion


    // region Pause menu dialog
    /**
     * The skip-ear option can only appear in certain circumstances:
     */
    private fun showSkipEar(): Boolean {
        // True when the global flag is set, when this is the first ear, or when any ear already
        // has a result. For example, on the second ear after the first was skipped, the map is
        // empty and firstEar is false, so this returns false unless the flag is set.
        return allowSkippingBothEars || firstEar || !hearingTestData.hearingTestResults.isEmpty()
    }

    /**
     * Builds the test run from the HTE measurements and the used headphone.
     */
    private fun makeTestRun(): HearingTest.TestRun {
        // Read once the engine has finished, from HTE's current measurements.
        val measurements = HTE.getMeasurements()

        // Set the HTE version on the ongoing assessment
        hearingTestData.hteVersion = HTE.getVersion()

        // Id and connection type are null when no headphone is recorded; the second argument is
        // always true.
        val hpInfo = HearingTest.TestRun.Metadata.HeadphoneInfo(
            hearingTestData.usedHeadphone?.id,
            true,
            hearingTestData.usedHeadphone?.connectionType,
        )

        val metadata = HearingTest.TestRun.Metadata(hpInfo, HTE.getEngineSampleRate())

        return HearingTest.TestRun(
            metadata = metadata,
            results = measurements.toMap(),
            noiseReport = getNoiseReport()
        )
    }

    // Null when the interruption manager has no environment meter controller.
    private fun getNoiseReport(): Map<String, Any?>? {
        return interruptionManager.environmentMeterController?.getHteNoiseReport()
    }

    private fun showPauseMenuDialog() {
        // Each chosen option runs behind a confirmation dialog when makeConfirmationDialog returns
        // one, and right away when it returns null.
        bottomDialogManager.showPauseDialog(
            showSkipEar = showSkipEar(),
            pauseMenuOptionHandler = { option ->
                val action = { onPauseMenuItemSelected(option) }

                makeConfirmationDialog(context, option, action)?.apply {
                    show()
                } ?: run {
                    // No dialog needed, take action right away
                    action()
                }
            }
        )
    }

    // Sets both a side effect and an optional target, then runs them in a fixed order.
    internal fun onPauseMenuItemSelected(selected: MenuOption) {
        var location: FlowLocation? = null
        var action: () -> Any? = {}
        when (selected) {
            MenuOption.PRACTICE_AGAIN -> {
                // Jump back to the practice step
                location = FlowLocation.Step(TestFlowFactory.PRACTICE_STEP_IDX)
                action = {}
            }
            MenuOption.RESTART_TEST -> {
                // Jump to test step and delete the stored test results
                location = FlowLocation.Step(TestFlowFactory.getStepIndex(earSide))
                action = {
                    hearingTestData.hearingTestResults.remove(earSide)
                }
            }
            MenuOption.SKIP_EAR -> {
                // Clear the stored test and continue to next step
                location = FlowLocation.Next
                action = {
                    hearingTestData.hearingTestResults.remove(earSide)
                }
            }
            MenuOption.EXIT -> {
                // Exit the test flow
                location = null
                // Ends the activity instead of moving inside the flow.
                action = { context.finish() }
            }
            MenuOption.RESUME -> {
                // Return to the state before pausing
                location = null
                // Stays on this step and goes back to the state recorded before the pause.
                action = { transitionToStateBeforePaused() }
            }
        }

        // The result is removed before the jump, so the step that is reached next sees the map
        // without this ear.
        action()
        location?.let(flowCoordinator::jumpTo);
        // The pause dialog is dismissed last, after every option, including RESUME.
        bottomDialogManager.dismissPauseDialog()
    }
    // endregion


    // region CountdownTimer
    private fun pollProgress() = launch {
        while (isActive) {
            contentSection.updateProgressBar(hteProgress())
            delay(1000)
        }
    }

    private fun startInitialCountdown() {
        // Cancels any earlier countdown so that entering START_PROMPT again never runs two loops
        // that write the button text.
        countdownJob?.cancel()

        countdownJob = launch {
            contentSection.setButtonEnabled(false)

            // Shows 3, 2 and 1 for one second each, so the button stays disabled for about three
            // seconds.
            for (n in 3.downTo(1)) {
                contentSection.setButtonText(n.toString())
                delay(1000)
            }

            contentSection.setButtonText(context.getString(R.string.flow_test_button_normal))
            contentSection.setButtonEnabled(true)
            // Cleared before the transition, so later cancel calls find no job and do nothing.
            countdownJob = null

            transitionToState(HteStepState.BUTTON_RELEASED)
        }
    }
    // endregion
}
