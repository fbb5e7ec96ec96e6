/*
 * Runs the tone and noise demo step. Each tap on one of the two toggles works out the next state
 * from the current one and asks a finite state machine to move there. Every transition then sets
 * the HTE interaction mode and redraws the toggles. An interruption manager, fed by an ambient
 * monitor, can drive the same machine into INTERRUPTION through a listener. The order of lifecycle
 * calls matters: onCreate sets up HTE, the transitions and the view callbacks; onFragmentCreated
 * builds the interruption manager; onResume and onPause start and stop HTE; onDestroy shuts it
 * down and resets the machine.
 */
package io.mimi.sdk.testflow.steps.explanation

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import io.mimi.hte.EarSideType
import io.mimi.hte.HTE
import io.mimi.hte.TestInteractionMode
import io.mimi.hte.TestScriptType
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.shared.BottomDialogManager
import io.mimi.sdk.testflow.shared.FiniteStateMachine
import io.mimi.sdk.testflow.shared.InterruptionManager
import io.mimi.sdk.testflow.shared.StateMachineInterruptionListener
import io.mimi.sdk.testflow.shared.Transition
import io.mimi.sdk.testflow.shared.Transition.Spec
import io.mimi.sdk.testflow.shared.environmentmeter.HteAmbientMonitor
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.testflow.steps.StopMimificationStep
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section
import kotlin.reflect.KClass

internal class TestExplanationStep(ctx: Context) : StopMimificationStep(
    BaseSimpleStepData(
        data = SimpleStepData(
            toolbarData = ToolbarData(
                title = ctx.getString(R.string.flow_setup_title),
                isUpButtonVisible = true
            ),
            headerText = ctx.getString(R.string.flow_noise_explainer_mt_header),
            footerText = ctx.getString(R.string.flow_setup_action_done)
        ),
        ctx.getString(R.string.flow_noise_explainer_mt_message)
    )
) {

    /**
     * Four of these states encode the two independent on/off sounds. INTERRUPTION counts as
     * neither sound playing in toneIsPlaying and noiseIsPlaying.
     */
    enum class TestExplanationStepState {
        PLAY_NONE,
        PLAY_TONE,
        PLAY_NOISE,
        PLAY_BOTH,
        INTERRUPTION
    }

    /**
     * The raw values handed to HTE through rawValue are 0 for silence, 1 for tone, 2 for noise and
     * their sum 3 for both.
     */
    private enum class ToneNoiseAdjustmentInteractionMode(val value: Int): TestInteractionMode {

        NONE(value=0),
        TONE(value=1),
        NOISE(value=2),
        BOTH(value=3);

        override fun rawValue(): Int {
            return value
        }

    }

    override val contentSectionCls: KClass<TestExplanationContentSection> = TestExplanationContentSection::class

    /**
     * Starts in PLAY_NONE, which matches the NONE mode that onCreate sets directly, because the
     * transition listener is attached only later in onCreate.
     */
    private val stateMachine = FiniteStateMachine(TestExplanationStepState.PLAY_NONE)
    /**
     * Points interruptions at this machine by targeting INTERRUPTION. It is first built when
     * onFragmentCreated hands it to the interruption manager.
     */
    private val interruptionListener by lazy {
        StateMachineInterruptionListener(
            interruptionState = TestExplanationStepState.INTERRUPTION,
            stateMachine = stateMachine
        )
    }
    /**
     * contentSection is set in onCreate and the two managers in onFragmentCreated. onResume reads
     * contentSection and interruptionManager, so both callbacks must run before it or a lateinit
     * access error is thrown.
     */
    private lateinit var bottomDialogManager: BottomDialogManager
    private lateinit var contentSection: TestExplanationContentSection
    private lateinit var interruptionManager: InterruptionManager

    /**
     * Registers eight moves: from PLAY_NONE to either single sound, from either single sound to
     * PLAY_BOTH, and from each of the four non-interruption states to INTERRUPTION.
     */
    private fun registerStateTransitions() {
        arrayOf(
            Spec(TestExplanationStepState.PLAY_NONE, TestExplanationStepState.PLAY_TONE, true),
            Spec(TestExplanationStepState.PLAY_NONE, TestExplanationStepState.PLAY_NOISE, true),

            Spec(TestExplanationStepState.PLAY_TONE, TestExplanationStepState.PLAY_BOTH, true),
            Spec(TestExplanationStepState.PLAY_NOISE, TestExplanationStepState.PLAY_BOTH, true),

            // interruption transitions:
            Spec(TestExplanationStepState.PLAY_NONE, TestExplanationStepState.INTERRUPTION, true),
            Spec(TestExplanationStepState.PLAY_TONE, TestExplanationStepState.INTERRUPTION, true),
            Spec(TestExplanationStepState.PLAY_NOISE, TestExplanationStepState.INTERRUPTION, true),
            Spec(TestExplanationStepState.PLAY_BOTH, TestExplanationStepState.INTERRUPTION, true)
        ).forEach(stateMachine::registerTransition)
    }

    /**
     * Runs for each transition the machine reports. The target state drives both the HTE mode and
     * the toggles, so the UI follows the machine's state rather than the raw taps.
     */
    private fun onTransition(transition: Transition<TestExplanationStepState>) {
        HTE.setInteractionMode(getInteractionMode(transition.to))
        updateViewsForState(transition.to)
    }

    override fun onCreate(activity: Activity, header: Section?, content: Section?, footer: Section?) {
        super.onCreate(activity, header, content, footer)
        // The cast throws if content is not a TestExplanationContentSection, the class named by
        // contentSectionCls.
        contentSection = content as TestExplanationContentSection

        HTE.initOrThrow(activity, TestScriptType.TONE_NOISE_ADJUST, EarSideType.BOTH)
        HTE.setInteractionMode(ToneNoiseAdjustmentInteractionMode.NONE)

        registerStateTransitions()
        stateMachine.listener = ::onTransition

        registerViewCallbacks()
    }

    override fun onFragmentCreated(fragment: Fragment) {
        super.onFragmentCreated(fragment)
        bottomDialogManager = BottomDialogManager(fragment.requireActivity())
        interruptionManager = InterruptionManager(
            lifecycleOwner = fragment.viewLifecycleOwner,
            dialogManager = bottomDialogManager,
            ambientMonitor = HteAmbientMonitor(),
            listener = interruptionListener
        )
        interruptionManager.start(context)
    }

    override fun onResume() {
        super.onResume()
        // Redraws from the machine's current state, so the toggles and picture match it again when
        // the step comes back, for example still in PLAY_BOTH.
        updateViewsForState(stateMachine.currentState())
        interruptionManager.resume()
        // A false return from HTE.start becomes an IllegalStateException thrown out of onResume.
        if(!HTE.start()) {
            throw IllegalStateException("Error when trying to start the HTE")
        }
    }

    override fun onPause() {
        super.onPause()
        interruptionManager.pause()
        HTE.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        interruptionManager.stop(context)
        HTE.shutdown()
        stateMachine.reset()
    }

    private fun updateViewsForState(state: TestExplanationStepState) =
        contentSection.updateView(
            noiseIsPlaying(state),
            toneIsPlaying(state)
        )

    private fun registerViewCallbacks() {
        contentSection.setOnPlayNoiseClickedListener(::playNoiseBtnClicked)
        contentSection.setOnPlayToneClickedListener(::playToneBtnClicked)
    }

    /**
     * Flips the noise flag and keeps the tone flag. PLAY_BOTH goes to PLAY_TONE, PLAY_TONE goes to
     * PLAY_BOTH, and PLAY_NONE or INTERRUPTION goes to PLAY_NOISE. Whether the move is taken is
     * left to the machine.
     */
    private fun playNoiseBtnClicked() {
        val currentState = stateMachine.currentState()
        val nextState =
            if (noiseIsPlaying(currentState)) {
                if (toneIsPlaying(currentState))
                    TestExplanationStepState.PLAY_TONE
                else
                    TestExplanationStepState.PLAY_NONE
            } else {
                if (toneIsPlaying(currentState))
                    TestExplanationStepState.PLAY_BOTH
                else
                    TestExplanationStepState.PLAY_NOISE
            }
        stateMachine.transitionToState(nextState)
    }

    /**
     * Mirrors playNoiseBtnClicked with the roles swapped. PLAY_BOTH goes to PLAY_NOISE, PLAY_NOISE
     * goes to PLAY_BOTH, and PLAY_NONE or INTERRUPTION goes to PLAY_TONE.
     */
    private fun playToneBtnClicked() {
        val currentState = stateMachine.currentState()
        val nextState =
            if (toneIsPlaying(currentState)) {
                if (noiseIsPlaying(currentState))
                    TestExplanationStepState.PLAY_NOISE
                else
                    TestExplanationStepState.PLAY_NONE
            } else {
                if (noiseIsPlaying(currentState))
                    TestExplanationStepState.PLAY_BOTH
                else
                    TestExplanationStepState.PLAY_TONE
            }
        stateMachine.transitionToState(nextState)
    }

    private fun toneIsPlaying(state: TestExplanationStepState) =  state in arrayOf(TestExplanationStepState.PLAY_TONE, TestExplanationStepState.PLAY_BOTH)
    private fun noiseIsPlaying(state: TestExplanationStepState) = state in arrayOf(TestExplanationStepState.PLAY_NOISE, TestExplanationStepState.PLAY_BOTH)

    /**
     * INTERRUPTION and PLAY_NONE both fall to the else branch and select NONE, so an interruption
     * sets the same mode as silence.
     */
    private fun getInteractionMode(state: TestExplanationStepState) = when(state) {
        TestExplanationStepState.PLAY_TONE -> ToneNoiseAdjustmentInteractionMode.TONE
        TestExplanationStepState.PLAY_NOISE -> ToneNoiseAdjustmentInteractionMode.NOISE
        TestExplanationStepState.PLAY_BOTH -> ToneNoiseAdjustmentInteractionMode.BOTH
        else -> ToneNoiseAdjustmentInteractionMode.NONE
    }
}
