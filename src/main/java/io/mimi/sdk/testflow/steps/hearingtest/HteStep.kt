/*
 * Runs a hearing test through the HTE engine as one step of a UI flow, steered by a finite state
 * machine over HteStepState. The state machine's listener sends every transition into a channel.
 * One coroutine reads that channel and passes each transition to onTransition, which starts or
 * stops sound, remembers the state before a pause, requests follow-up transitions and then lets
 * the subclass redraw. Engine status callbacks and user taps both pass through okToPlaySound, so
 * they only move the machine while it is in an active state. onCreate sets up the engine and the
 * machine, while onFragmentCreated builds the interruption manager that the lifecycle callbacks
 * later rely on.
 */
package io.mimi.sdk.testflow.steps.hearingtest

import android.app.Activity
import android.view.MenuItem
import androidx.fragment.app.Fragment
import io.mimi.hte.EarSideType
import io.mimi.hte.HTE
import io.mimi.hte.TestScriptType
import io.mimi.hte.TestStatusType
import io.mimi.sdk.testflow.flowfactory.InterruptionData
import io.mimi.sdk.testflow.shared.BottomDialogManager
import io.mimi.sdk.testflow.shared.FiniteStateMachine
import io.mimi.sdk.testflow.shared.InterruptionManager
import io.mimi.sdk.testflow.shared.StateMachineInterruptionListener
import io.mimi.sdk.testflow.shared.Transition
import io.mimi.sdk.testflow.shared.environmentmeter.HteAmbientMonitor
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.testflow.steps.StopMimificationStep
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Subclasses supply the UI (initContentView, updateUiForState), menu handling and whether
 * inactivity is acted on; this class owns the engine and state logic.
 */
internal abstract class HteStep(
        private val testScriptType: TestScriptType,
        private val earSide: EarSideType,
        private val interruptionData: InterruptionData,
        toolbarData: ToolbarData
) : StopMimificationStep(
        BaseSimpleStepData(
                SimpleStepData(
                        toolbarData = toolbarData,
                )

        )
) {

    /**
     * Created in onFragmentCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var bottomDialogManager: BottomDialogManager

    override val footerSectionCls: KClass<out Section>? = null
    override val headerSectionCls: KClass<out Section>? = null

    /**
     * Also created in onFragmentCreated, so onResume, onPause, onDestroy and the paused-state
     * branches of onTransition need that call to have happened first.
     */
    protected lateinit var interruptionManager: InterruptionManager

    /**
     * The last responding flag passed to the engine; it only changes while okToPlaySound is true
     * and is cleared in onDestroy.
     */
    private var responding: Boolean = false

    /**
     * Set when the machine enters a paused state, or by convertBeforeInterruptionState; calling
     * transitionToStateBeforePaused before either has happened throws.
     */
    private lateinit var stateBeforePaused: HteStepState

    /**
     * Lazy because it needs stateMachine; it is given INTERRUPTION as the state to enter and
     * convertBeforeInterruptionState to choose where to go back to.
     */
    private val interruptionListener by lazy {
        StateMachineInterruptionListener(HteStepState.INTERRUPTION,
                stateMachine, this::convertBeforeInterruptionState)
    }

    internal val stateMachine: FiniteStateMachine<HteStepState> by lazy {
        FiniteStateMachine(HteStepState.UNINITIALIZED)
    }

    /**
     * States in which sound may play and engine statuses or taps are acted on, as checked by
     * okToPlaySound.
     */
    private val activeStates = setOf(
            HteStepState.BUTTON_RELEASED, HteStepState.BUTTON_PRESSED,
            HteStepState.TOO_SHORT, HteStepState.INACTIVE_SOFT,
            HteStepState.REVERSAL_DONE
    )

    private val pausedStates = arrayOf(HteStepState.USER_PAUSED, HteStepState.EXIT_CONFIRMATION)

    private val interruptionStates = arrayOf(
            HteStepState.INTERRUPTION,
            HteStepState.INTERRUPTION_PAUSED
    )

    /**
     * Loudness interruptions need both a PTT script and the companion flag; the flag is read once
     * here, so changing it later does not affect steps that already exist.
     */
    private val interruptionConfig = InterruptionManager.Config(
            enableConnectivity = true,
            enableVolume = true,
            enableLoudness = testScriptType == TestScriptType.PTT && isEnvironmentLoudnessInterruptionEnabled
    )

    /**
     * Unbuffered (rendezvous) channel: each launched send waits until observeTransitionsQueue
     * takes it, so onTransition handles one transition at a time even when it requests another
     * transition.
     */
    private val transitionsQueue = Channel<Transition<HteStepState>>()

    /**
     * Built once per instance and registered with stateMachine in onCreate; it lists every from/to
     * pair the step uses.
     */
    private val transitions = buildList<Transition.Spec<HteStepState>> {
        // basic transition
        add(Transition.Spec(HteStepState.UNINITIALIZED, HteStepState.START_PROMPT))
        add(Transition.Spec(HteStepState.START_PROMPT, HteStepState.BUTTON_RELEASED,
                bidirectional = true))

        add(Transition.Spec(HteStepState.BUTTON_RELEASED, HteStepState.BUTTON_PRESSED,
                bidirectional = true))
        add(Transition.Spec(HteStepState.BUTTON_RELEASED, HteStepState.REVERSAL_DONE,
                bidirectional = true))
        add(Transition.Spec(HteStepState.BUTTON_RELEASED, HteStepState.INACTIVE_SOFT,
                bidirectional = true))
        add(Transition.Spec(HteStepState.BUTTON_PRESSED, HteStepState.INACTIVE_SOFT,
                bidirectional = true))
        add(Transition.Spec(HteStepState.INACTIVE_SOFT, HteStepState.INACTIVE_HARD))
        add(Transition.Spec(HteStepState.REVERSAL_DONE, HteStepState.BUTTON_PRESSED))
        add(Transition.Spec(HteStepState.REVERSAL_DONE, HteStepState.INACTIVE_SOFT))

        // A pause can lead straight to the finish, as can soft inactivity on the next line.
        add(Transition.Spec(HteStepState.USER_PAUSED, HteStepState.ALL_REVERSALS_DONE))
        add(Transition.Spec(HteStepState.INACTIVE_SOFT, HteStepState.ALL_REVERSALS_DONE))

        // too-short and finish transitions from the responding states
        arrayOf(
                HteStepState.BUTTON_PRESSED,
                HteStepState.BUTTON_RELEASED,
                HteStepState.REVERSAL_DONE
        ).forEach {
            // Each responding state can report a too-short press or the end of the test.
            addAll(
                    listOf(
                            Transition.Spec(it, HteStepState.TOO_SHORT, bidirectional = true),
                            Transition.Spec(it, HteStepState.ALL_REVERSALS_DONE)
                    )
            )
        }

        // Any state except the two interruption states and the two paused states can be
        // interrupted.
        addAll(HteStepState.values().filter {
            it !in interruptionStates && it !in pausedStates
        }.map { Transition.Spec(it, HteStepState.INTERRUPTION, bidirectional = true) })

        // USER_PAUSED can be entered from everywhere except itself, the finished state and the
        // interruption states, so EXIT_CONFIRMATION is paired with it too.
        addAll(HteStepState.values().filterNot {
            it in listOf(
                    HteStepState.USER_PAUSED,
                    HteStepState.ALL_REVERSALS_DONE
            ) || it in interruptionStates
        }.map { Transition.Spec(it, HteStepState.USER_PAUSED, bidirectional = true) })

        addAll(arrayOf(
                Transition.Spec(HteStepState.INTERRUPTION, HteStepState.INTERRUPTION_PAUSED))
        )
        // Once an interruption happens while the app is paused, it can only move on to USER_PAUSED
        // or EXIT_CONFIRMATION.
        addAll(pausedStates.map { Transition.Spec(HteStepState.INTERRUPTION_PAUSED, it) })

        // Exit confirmation can be opened from every other state, including interruptions and the
        // finished state.
        addAll(
                HteStepState.values()
                        .filterNot { it == HteStepState.EXIT_CONFIRMATION }
                        .map { Transition.Spec(it, HteStepState.EXIT_CONFIRMATION, bidirectional = true) })
    }

    /**
     * When false, engine INACTIVE_SOFT and INACTIVE_HARD statuses cause no transition, and
     * reaching INACTIVE_HARD does not stop the engine.
     */
    protected abstract val handleInactivity: Boolean

    override fun onCreate(
            activity: Activity,
            header: Section?,
            content: Section?,
            footer: Section?
    ) {
        super.onCreate(activity, header, content, footer)
        // Transitions and the listener are set up before the engine starts and before
        // START_PROMPT, so the first transition already reaches the channel; the listener is not
        // suspending, so it launches a coroutine for each send.
        transitions.forEach { stateMachine.registerTransition(it) }
        stateMachine.listener = {
            launch {
                transitionsQueue.send(it)
            }
        }
        initContentView(this::hteSetResponding)

        observeTransitionsQueue()

        // Engine status changes are moved onto the Main dispatcher before testStatusChanged runs.
        HTE.testStatusChangedListener = {
            this@HteStep.launch(Dispatchers.Main) {
                testStatusChanged(it)
            }
        }
        HTE.initOrThrow(activity, testScriptType, earSide)
        // The first transition, UNINITIALIZED to START_PROMPT, which onTransition treats as a
        // no-op apart from the UI update.
        transitionToState(HteStepState.START_PROMPT)
    }

    /**
     * The dialog and interruption managers need the fragment's activity, context and view
     * lifecycle owner, so they are built here and not in onCreate.
     */
    override fun onFragmentCreated(fragment: Fragment) {
        super.onFragmentCreated(fragment)
        fragment.requireActivity().let {
            bottomDialogManager = BottomDialogManager(it)
            this.interruptionManager = InterruptionManager(
                    fragment.viewLifecycleOwner,
                    bottomDialogManager,
                    HteAmbientMonitor(),
                    interruptionConfig,
                    interruptionData,
                    interruptionListener
            ).apply {
                start(fragment.requireContext())
            }
        }
    }

    /**
     * The only reader of transitionsQueue; it loops until the channel closes or the step's
     * coroutine scope is cancelled.
     */
    private fun observeTransitionsQueue() {
        launch {
            for (transition in transitionsQueue) {
                onTransition(transition.from, transition.to)
            }
        }
    }

    /**
     * The subclass wires its view and calls onTap with true on press and false on release; these
     * calls go to hteSetResponding.
     */
    abstract fun initContentView(onTap: (Boolean) -> Unit)

    override fun onResume() {
        super.onResume()
        interruptionManager.resume()
    }

    /**
     * Sound stops first, then the machine moves to a paused state unless it is already in one. An
     * interruption becomes INTERRUPTION_PAUSED and anything else becomes USER_PAUSED. For example,
     * BUTTON_PRESSED becomes USER_PAUSED, and onTransition then stores BUTTON_PRESSED as
     * stateBeforePaused.
     */
    override fun onPause() {
        super.onPause()
        interruptionManager.pause()
        setPlaying(false)
        stateMachine.currentState().let {
            if (it !in pausedStates) {
                if (it in interruptionStates) {
                    transitionToState(HteStepState.INTERRUPTION_PAUSED)
                } else {
                    transitionToState(HteStepState.USER_PAUSED)
                }
            }
        }
    }

    /**
     * Stops interruption monitoring, clears the responding flag, resets the machine and shuts down
     * the engine.
     */
    override fun onDestroy() {
        super.onDestroy()
        interruptionManager.stop(context)
        responding = false
        stateMachine.reset()
        HTE.shutdown()
    }

    /**
     * Hiding the dialog goes back to the saved pre-pause state, after converting it with
     * convertBeforePausedState.
     */
    fun setDisplayingExitConfirmation(yes: Boolean) {
        if (yes) {
            transitionToState(HteStepState.EXIT_CONFIRMATION)
        } else {
            transitionToStateBeforePaused()
        }
    }

    /**
     * Every item is passed to the subclass and reported as handled.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        onOptionItemSelected(menuItem.itemId)
        return true
    }

    protected abstract fun onOptionItemSelected(itemId: Int)

    abstract suspend fun updateUiForState(from: HteStepState, to: HteStepState)

    /**
     * Starting needs an active state; stopping is always carried out.
     */
    protected open fun setPlaying(play: Boolean) {
        if (play && okToPlaySound()) {
            HTE.start()
        } else if (!play) {
            HTE.stop()
        } else {
            log.i("Requested ${if (play) "PLAY" else "PAUSE"} but skipping.")
        }
    }

    private fun okToPlaySound(): Boolean {
        return activeStates.contains(stateMachine.currentState())
    }

    /**
     * Statuses that arrive outside the active states, such as during START_PROMPT or a pause, are
     * logged and dropped.
     */
    private fun testStatusChanged(status: TestStatusType) {
        if (okToPlaySound()) {
            onTestStatusChanged(status, responding)
        } else {
            log.i("Test status changed to $status but skipping.")
        }
    }

    /**
     * After updating the engine, the current engine status is mapped to a state right away, so a
     * tap moves the machine without waiting for the next callback.
     */
    private fun hteSetResponding(resp: Boolean) {
        log.i("hteSetResponding(resp: $resp)")
        if (okToPlaySound()) {
            responding = resp
            HTE.setIsResponding(resp)
            onTestStatusChanged(HTE.getCurrentTestStatus(), responding)
        } else {
            log.i("Responding status changed to $resp but skipping.")
        }
    }

    protected fun transitionToState(state: HteStepState) {
        stateMachine.transitionToState(state)
        log.i("transitionToState(state: $state)")
    }

    protected fun transitionToStateBeforePaused() {
        transitionToState(convertBeforePausedState(stateBeforePaused))
    }

    /**
     * States that should not be resumed as they were are replaced. UNINITIALIZED resumes at
     * START_PROMPT, and BUTTON_PRESSED or INACTIVE_SOFT resume as BUTTON_RELEASED, because the
     * button is not held after a pause.
     */
    private fun convertBeforePausedState(state: HteStepState): HteStepState {
        return when (state) {
            HteStepState.UNINITIALIZED -> HteStepState.START_PROMPT
            HteStepState.INACTIVE_SOFT -> HteStepState.BUTTON_RELEASED
            HteStepState.BUTTON_PRESSED -> HteStepState.BUTTON_RELEASED
            else -> state
        }
    }

    /**
     * For example, if an interruption ends while the machine is in INTERRUPTION_PAUSED and the
     * saved state was BUTTON_PRESSED, BUTTON_RELEASED is stored as stateBeforePaused and
     * USER_PAUSED is returned, so the user has to resume. If that case does not apply, with the
     * countdown flag set, an active state such as REVERSAL_DONE returns START_PROMPT.
     */
    private fun convertBeforeInterruptionState(state: HteStepState): HteStepState {
        var result = convertBeforePausedState(state)
        // handle interruption during paused state
        if (stateMachine.currentState() == HteStepState.INTERRUPTION_PAUSED && result !in pausedStates) {
            stateBeforePaused = result
            result = HteStepState.USER_PAUSED
        }
        // with the countdown enabled an active test resumes from the start prompt
        else if (isInterruptionCountdownEnabled && result in activeStates) {
            result = HteStepState.START_PROMPT
        }
        return result
    }

    /**
     * Order: environment meter, saving the pre-pause state, resuming the engine, follow-up
     * transitions for the target state, then the subclass UI update.
     */
    private suspend fun onTransition(from: HteStepState, to: HteStepState) {
        log.i("onTransition(from: $from, to: $to)")

        // Leaving a paused state starts ambient readings again; entering one stops them.
        if (from in pausedStates && to !in pausedStates) {
            interruptionManager.startEnvironmentMeterReading()
        }

        if (to in pausedStates) {
            interruptionManager.stopEnvironmentMeterReading()
            // Only a source outside the paused states is saved. INTERRUPTION_PAUSED to USER_PAUSED
            // keeps the value chosen by convertBeforeInterruptionState, while INTERRUPTION_PAUSED
            // to EXIT_CONFIRMATION stores INTERRUPTION_PAUSED.
            if (from !in pausedStates &&
                    (from != HteStepState.INTERRUPTION_PAUSED || to == HteStepState.EXIT_CONFIRMATION)) {
                stateBeforePaused = from
            }
        }
        // The engine is told it is responding only when the target is BUTTON_PRESSED; setPlaying
        // still refuses to start unless the current state is active.
        fun applyRespondingAndPlay() {
            val responding = to == HteStepState.BUTTON_PRESSED
            hteSetResponding(responding)
            setPlaying(true)
        }
        // Leaving the start prompt, a pause or the exit dialog always tries to resume; leaving
        // INTERRUPTION resumes only when it goes back to an active state, not, for example, to
        // START_PROMPT.
        when (from) {
            HteStepState.START_PROMPT,
            HteStepState.USER_PAUSED,
            HteStepState.EXIT_CONFIRMATION -> {
                applyRespondingAndPlay()
            }
            HteStepState.INTERRUPTION -> {
                if (to in activeStates) {
                    applyRespondingAndPlay()
                }
            }
            else -> {
                // do nothing
            }
        }
        when (to) {
            // A release right after a press counts as a reversal, so REVERSAL_DONE is requested;
            // it goes through the channel and is handled after this call returns.
            HteStepState.BUTTON_RELEASED -> if (from == HteStepState.BUTTON_PRESSED) {
                transitionToState(HteStepState.REVERSAL_DONE)
            }

            // Hard inactivity stops the engine and interruption monitoring only when the subclass
            // handles inactivity.
            HteStepState.INACTIVE_HARD -> if (handleInactivity) {
                HTE.stop()
                interruptionManager.stop(context)
            }
            HteStepState.ALL_REVERSALS_DONE -> {
                onHearingTestFinish()
            }
            HteStepState.INTERRUPTION,
            HteStepState.INTERRUPTION_PAUSED,
            HteStepState.USER_PAUSED,
            HteStepState.EXIT_CONFIRMATION,
            -> setPlaying(false)
            else -> {
                // do nothing
            }
        }
        // Runs last, after the engine state has changed and any follow-up transition has been
        // queued.
        updateUiForState(from, to)
    }

    /**
     * Stops sound, pauses interruption monitoring and moves the flow to the next location.
     */
    protected open fun onHearingTestFinish() {
        HTE.stop()
        interruptionManager.pause()
        flowCoordinator.jumpTo(FlowLocation.Next)
    }

    /**
     * Maps an engine status to a target state; null means no transition. For example, RUNNING with
     * responding true gives BUTTON_PRESSED, and TOO_FAST gives TOO_SHORT whatever the flag says.
     */
    private fun onTestStatusChanged(status: TestStatusType, responding: Boolean) {
        log.i("onTestStatusChanged(status: $status, responding: $responding)")
        val newState = when (status) {
            TestStatusType.RUNNING -> if (responding) HteStepState.BUTTON_PRESSED else HteStepState.BUTTON_RELEASED
            TestStatusType.INACTIVE_SOFT -> {
                if (!ignoreInactivityWarnings && handleInactivity) HteStepState.INACTIVE_SOFT else null
            }
            TestStatusType.INACTIVE_HARD -> {
                if (!ignoreInactivityWarnings && handleInactivity) HteStepState.INACTIVE_HARD else null
            }
            TestStatusType.TOO_FAST -> HteStepState.TOO_SHORT
            TestStatusType.FINISHED -> HteStepState.ALL_REVERSALS_DONE
            else -> {
                log.i("Unhandled engine status on button release: $status.")
                null
            }
        }

        if (newState != null) {
            transitionToState(newState)
        }
    }

    protected fun hteProgress() = HTE.getProgress()

    companion object {
        // Flags shared by every instance; the first two are read each time they are needed, the
        // third only when a step is constructed.
        internal var ignoreInactivityWarnings = false

        internal var isInterruptionCountdownEnabled = true

        internal var isEnvironmentLoudnessInterruptionEnabled = true
    }
}
