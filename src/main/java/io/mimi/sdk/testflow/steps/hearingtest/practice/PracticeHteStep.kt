/*
 * Runs the practice round of a hearing test as an HteStep, choosing the practice script from the
 * test type and testing both ears. The content section is cast and stored before the base onCreate
 * runs, because the touch handler and the UI updates write to it. Touches pass through
 * initContentView: a release during the start prompt goes straight to BUTTON_RELEASED, and every
 * other touch goes to the base onTap. Each state change reaches updateUiForState, which sets
 * texts, marks and progress. Feedback for the tap results goes through one shared throttler with
 * an 800 ms interval.
 */
package io.mimi.sdk.testflow.steps.hearingtest.practice

import android.app.Activity
import android.content.Context
import io.mimi.hte.EarSideType
import io.mimi.hte.TestScriptType
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.flowfactory.InterruptionData
import io.mimi.sdk.testflow.flowfactory.TestFlowFactory
import io.mimi.sdk.testflow.steps.hearingtest.HteStep
import io.mimi.sdk.testflow.steps.hearingtest.HteStepState
import io.mimi.sdk.testflow.util.makeThrottler
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section
import kotlinx.coroutines.delay
import kotlin.reflect.KClass

internal class PracticeHteStep(
    ctx: Context,
    testType: TestType,
    interruptionData: InterruptionData
) :
    HteStep(
        testScriptType = when (testType) {
            /**
             * The when is an expression, so adding a TestType value stops compilation until it is
             * mapped to a script here.
             */
            TestType.MT -> TestScriptType.MT_PRACTICE
            TestType.PTT -> TestScriptType.PTT_PRACTICE
        },
        earSide = EarSideType.BOTH,
        interruptionData = interruptionData,
        toolbarData = ToolbarData(
            title = ctx.getString(R.string.flow_practice_title),
            isUpButtonVisible = true
        )
    ) {

    // Turns off the base step's inactivity handling while practising.
    override val handleInactivity: Boolean = false

    override val contentSectionCls: KClass<PracticeContentSection> = PracticeContentSection::class

    private lateinit var contentSection: PracticeContentSection

    override fun onCreate(
        activity: Activity,
        header: Section?,
        content: Section?,
        footer: Section?
    ) {
        // The cast throws if the content is null or a different section type, so the content must
        // match contentSectionCls.
        contentSection = content as PracticeContentSection
        super.onCreate(activity, header, content, footer)
    }

    override fun onResume() {
        super.onResume()
        val currentState = stateMachine.currentState()
        when (currentState) {
            // Coming back to the step while user-paused restores the state held before the pause;
            // all other states are left as they are.
            HteStepState.USER_PAUSED -> transitionToStateBeforePaused()
            else -> {}
        }
    }

    override val menuResource: Int
        get() = R.menu.practice_menu

    override fun onOptionItemSelected(itemId: Int) {
        when (itemId) {
            // Skipping practice jumps to the step named by the first element of
            // TEST_STEP_FIRST_EAR.
            R.id.menuActionSkipPractice -> flowCoordinator.jumpTo(
                FlowLocation.Step(TestFlowFactory.TEST_STEP_FIRST_EAR.first)
            )
        }
    }

    override fun initContentView(onTap: (pressed: Boolean) -> Unit) {
        contentSection.initView { pressed ->
            // handles the start prompt differently than other states
            // with regard to touches
            if (
                stateMachine.currentState() == HteStepState.START_PROMPT && !pressed
            ) {
                // This release bypasses onTap and sets the state directly; presses on the prompt
                // still go to onTap.
                transitionToState(HteStepState.BUTTON_RELEASED)
            } else {
                onTap(pressed)
            }
        }
    }

    // Used by all three feedback states below, so crosses and checks share one 800 ms interval.
    private val throttler = makeThrottler(scope = this, minIntervalMs = 800)

    override suspend fun updateUiForState(from: HteStepState, to: HteStepState) {
        when (from) {
            HteStepState.START_PROMPT -> {
                // Leaving the start prompt swaps the start label for the normal button text.
                contentSection.setButtonText(R.string.flow_practice_button_normal)
            }
            else -> {}
        }
        when (to) {
            HteStepState.USER_PAUSED -> {
                // A user pause reached directly from an interruption pause is undone at once.
                if (from == HteStepState.INTERRUPTION_PAUSED) {
                    transitionToStateBeforePaused()
                }
            }
            HteStepState.START_PROMPT -> {
                contentSection.setInstructionText(R.string.flow_practice_feedback_start)
                contentSection.setInstructionVisible(true)
                contentSection.setButtonText(R.string.flow_practice_button_start)
            }
            HteStepState.BUTTON_PRESSED -> {
                contentSection.setInstructionText(R.string.flow_practice_feedback_interacting)
            }
            HteStepState.BUTTON_RELEASED -> {
                contentSection.setInstructionText(R.string.flow_practice_feedback_instructions)
                // The instructions show only after a release that follows the prompt or an
                // interruption. For example, a release after TOO_SHORT hides them.
                contentSection.setInstructionVisible(
                    listOf(HteStepState.START_PROMPT, HteStepState.INTERRUPTION).contains(from))
                contentSection.setProgress(hteProgress())
            }
            HteStepState.TOO_SHORT -> {
                throttler.runThrottled {
                    contentSection.showCross()
                    contentSection.setInstructionVisible(true)
                }
            }
            HteStepState.REVERSAL_DONE -> {
                throttler.runThrottled {
                    contentSection.showCheck()
                    contentSection.setInstructionVisible(true)
                    contentSection.setProgress(hteProgress())
                }
            }
            HteStepState.ALL_REVERSALS_DONE -> {
                // The block is joined here, so this call does not return until the throttled job
                // finishes, including its 1500 ms delay.
                throttler.runThrottled {
                    contentSection.showCheck()
                    contentSection.setProgress(hteProgress())
                    delay(1500L)
                }.join()
            }
            else -> {}
        }
    }
}
