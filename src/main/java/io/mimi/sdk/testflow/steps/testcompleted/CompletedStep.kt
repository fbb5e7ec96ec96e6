/*
 * Submits the finished hearing test and drives the completion screen through a small state
 * machine. onCreate wires the content section's callbacks, registers the allowed transitions and
 * moves to SUBMIT_MEASUREMENTS. The machine's listener launches onTransition, which updates the
 * image and texts for each state and starts that state's work. Submission runs on the IO
 * dispatcher through use cases built lazily here. Its outcome (SUCCESS, BAD_RESULT or FAILURE) is
 * broadcast and fed back into the state machine. Buttons on the failure screens lead to a retry,
 * an exit confirmation dialog, or the end of the flow.
 */
package io.mimi.sdk.testflow.steps.testcompleted

import android.app.Activity
import android.content.Context
import io.mimi.sdk.core.ANDROID_VERSION
import io.mimi.sdk.core.DEVICE_MODEL_ID
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.MimiMtTestResultResultsResponse
import io.mimi.sdk.core.model.tests.MimiPttTestResultResultsResponse
import io.mimi.sdk.core.moshi
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestFlowBroadcast
import io.mimi.sdk.testflow.flowfactory.TestFlowData
import io.mimi.sdk.testflow.results.utils.hasError
import io.mimi.sdk.testflow.shared.FiniteStateMachine
import io.mimi.sdk.testflow.shared.Transition
import io.mimi.sdk.testflow.shared.integrity.signature.IntegritySignatureGenerator
import io.mimi.sdk.testflow.shared.integrity.signature.crypto.IntegrityHashProvider
import io.mimi.sdk.testflow.shared.integrity.signature.crypto.IntegritySaltProvider
import io.mimi.sdk.testflow.shared.integrity.signature.serialization.HearingTestSortingSerializer
import io.mimi.sdk.testflow.shared.integrity.signature.serialization.SelfSignedSortingSerializer
import io.mimi.sdk.testflow.shared.integrity.usecase.SignHearingTestUseCase
import io.mimi.sdk.testflow.shared.integrity.usecase.SubmitTestDataUseCase
import io.mimi.sdk.testflow.shared.integrity.usecase.ValidateMimiTestResultIntegrityUseCase
import io.mimi.sdk.testflow.steps.BaseStep
import io.mimi.sdk.testflow.steps.testcompleted.CompletedStep.TestCompletedState.*
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section
import io.mimi.sdk.ux.util.ActivityIndicator.State
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CompletedStep(ctx: Context, private val testFlowData: TestFlowData) :
    BaseStep(ToolbarData(ctx.getString(R.string.flow_complete_title))) {

    /**
     * States of the completion screen; EDIT_DIALOG is the exit confirmation shown over a network
     * failure.
     */
    enum class TestCompletedState {
        INITIAL, SUBMIT_MEASUREMENTS, SUCCESS, FAILURE, BAD_RESULT, EDIT_DIALOG
    }

    override val contentSectionCls = CompletedContentSection::class

    /**
     * Both lateinit fields are set in onCreate. Submission, transitions and metadata read them, so
     * they must not run before onCreate.
     */
    private lateinit var contentSection: CompletedContentSection
    private lateinit var parentActivity: Activity

    private val log by Log
    /**
     * Starts at INITIAL, and the only spec leaving INITIAL goes to SUBMIT_MEASUREMENTS.
     */
    private val stateMachine = FiniteStateMachine(TestCompletedState.INITIAL)

    /**
     * Built on the first submission and reused for every retry, so the signing and validation
     * objects are assembled once per step.
     */
    private val submitTestDataUseCase: SubmitTestDataUseCase by lazy { provideSubmitTestDataUseCase() }
    private fun provideSubmitTestDataUseCase(): SubmitTestDataUseCase {
        return SubmitTestDataUseCase(
            provideSignHearingTestCase(),
            provideValidateHearingTestUseCase(),
            MimiCore.testsController
        )
    }

    /**
     * Signs the outgoing hearing test: a sorting serializer over moshi feeds the generator, which
     * combines it with an environment-based salt and a hash provider.
     */
    private fun provideSignHearingTestCase(): SignHearingTestUseCase {
        val saltProvider = IntegritySaltProvider(MimiCore.environment)
        val hashProvider = IntegrityHashProvider()
        val serializer = HearingTestSortingSerializer(moshi)
        val integritySignatureGenerator = IntegritySignatureGenerator(serializer, saltProvider, hashProvider)
        return SignHearingTestUseCase(integritySignatureGenerator)
    }

    /**
     * Validation needs one signature generator per response type, MT and PTT, each with its own
     * serializer but the same salt and hash setup.
     */
    private fun provideValidateHearingTestUseCase(): ValidateMimiTestResultIntegrityUseCase {
        val saltProvider = IntegritySaltProvider(MimiCore.environment)
        val hashProvider = IntegrityHashProvider()

        val resultSerializer = SelfSignedSortingSerializer(
            moshi,
            MimiMtTestResultResultsResponse::class.java
        )
        val resultSignatureGenerator =
            IntegritySignatureGenerator(resultSerializer, saltProvider, hashProvider)

        val pttResultSerializer = SelfSignedSortingSerializer(
            moshi,
            MimiPttTestResultResultsResponse::class.java
        )
        val pttResultSignatureGenerator =
            IntegritySignatureGenerator(pttResultSerializer, saltProvider, hashProvider)

        return ValidateMimiTestResultIntegrityUseCase(
            resultSignatureGenerator,
            pttResultSignatureGenerator
        )
    }

    /**
     * The order matters: callbacks and transitions are registered before the listener is set, and
     * the listener before the first transition. This way the move to SUBMIT_MEASUREMENTS reaches
     * onTransition and the submission starts at once.
     */
    override fun onCreate(activity: Activity, header: Section?, content: Section?, footer: Section?) {
        super.onCreate(activity, header, content, footer)

        parentActivity = activity
        contentSection = content as CompletedContentSection
        contentSection.setDialogCallbacks(::dialogPositiveButtonClicked, ::dialogNegativeButtonClicked)
        contentSection.setButtonsVisibility(false)

        registerStateTransitions()

        // onTransition suspends (it waits on submission and on the success delay), so each
        // transition runs in a coroutine launched from the step.
        stateMachine.listener = { transition -> launch { onTransition(transition) } }
        stateMachine.transitionToState(TestCompletedState.SUBMIT_MEASUREMENTS)
    }

    override fun onDestroy() {
        super.onDestroy()
        stateMachine.reset()
    }

    private suspend fun onTransition(transition: Transition<TestCompletedState>) {
        // For RUNNING, the image update is launched in its own coroutine rather than run in
        // sequence before the texts. The submission that follows therefore isn't queued behind it.
        // Other states set the image first, then the texts.
        suspend fun showState(header: Int, message: Int, state: State) {
            val activity = context
            if (state == State.RUNNING) launch { contentSection.setImageForState(state) }
            else { contentSection.setImageForState(state) }
            contentSection.setTexts(activity.getString(header), activity.getString(message))
        }

        when (transition.to) {
            SUBMIT_MEASUREMENTS -> {
                showState(R.string.flow_complete_calculating_header, R.string.flow_complete_calculating_message, State.RUNNING)
                contentSection.setButtonsVisibility(false)
                // Suspends until submission finishes; submitMeasurements then triggers the next
                // transition itself.
                submitMeasurements()
            }
            SUCCESS -> {
                showState(R.string.flow_complete_success_header, R.string.flow_complete_success_message, State.SUCCESS)
                delay(2000) // Show success for 2 seconds
                // After the success state has been shown, control leaves this step for the next
                // flow location.
                flowCoordinator.jumpTo(FlowLocation.Next)
            }
            FAILURE -> {
                showState(R.string.flow_complete_failure_header, R.string.flow_complete_failure_message, State.FAILURE)
                setupNetworkErrorDisplay()
            }
            BAD_RESULT -> {
                showState(R.string.flow_complete_failure_header, R.string.flow_submission_results_error, State.FAILURE)
                setupResultErrorDisplay()
            }
            EDIT_DIALOG -> {
                contentSection.showExitDialog()
            }
            // INITIAL is only the starting point and has no screen of its own.
            INITIAL -> { }
        }
    }

    /**
     * Network failure offers two paths: the primary button asks for confirmation through
     * EDIT_DIALOG, and the secondary one resubmits.
     */
    private fun setupNetworkErrorDisplay() {
        contentSection.setPrimaryButtonVisibility(true)
        contentSection.setSecondaryButtonVisibility(true)
        contentSection.setPrimaryButtonCallbackAndText(::exitClickedOnNetworkError, R.string.flow_complete_failure_action_exit)
        contentSection.setSecondaryButtonCallbackAndText(::retryClicked, R.string.interruption_troubleshoot_sound_action)
    }

    /**
     * A bad result offers no retry; the only button ends the flow directly, without a confirmation
     * dialog.
     */
    private fun setupResultErrorDisplay() {
        contentSection.setPrimaryButtonVisibility(true)
        contentSection.setSecondaryButtonVisibility(false)
        contentSection.setPrimaryButtonCallbackAndText(::exitClickedOnResultError, R.string.flow_complete_failure_action_exit)
    }

    /**
     * SUCCESS and BAD_RESULT have no outgoing specs here, while FAILURE can move to EDIT_DIALOG.
     */
    private fun registerStateTransitions() {
        arrayOf(
            Transition.Spec(INITIAL, SUBMIT_MEASUREMENTS),
            Transition.Spec(SUBMIT_MEASUREMENTS, SUCCESS),
            Transition.Spec(SUBMIT_MEASUREMENTS, FAILURE, true),
            Transition.Spec(SUBMIT_MEASUREMENTS, BAD_RESULT, false),
            Transition.Spec(FAILURE, EDIT_DIALOG, true)
        ).forEach { stateMachine.registerTransition(it) }
    }

    /**
     * The year of birth is sent first and only when present. If that call throws, the results are
     * not submitted. Any exception from either call is logged at debug level and turned into
     * FAILURE, while bad responses come back from submitResults as BAD_RESULT.
     */
    private suspend fun submitMeasurements() {
        val yearOfBirth = testFlowData.yearOfBirth
        val hearingTest = HearingTest.fromRuns(testFlowData.hearingTestResults.values, getMetadata())
        val newState = withContext(Dispatchers.IO) {
            try {
                yearOfBirth?.let { MimiCore.userController.submitYearOfBirth(it) }
                submitResults(hearingTest)
            } catch (e: Exception) {
                log.d(e)
                FAILURE
            }
        }

        // Only SUCCESS counts as submitted; both FAILURE and BAD_RESULT send the submission-failed
        // broadcast.
        when(newState) {
            TestCompletedState.SUCCESS -> broadcastEvent(TestFlowBroadcast.ACTION_TEST_SUBMITTED)
            else -> broadcastEvent(TestFlowBroadcast.ACTION_TEST_SUBMISSION_FAILED)
        }

        // The broadcast goes out before the transition, so listeners hear the outcome before the
        // screen changes.
        stateMachine.transitionToState(newState)
    }

    /**
     * Maps the response to a state. A missing embedded resultsV2 gives BAD_RESULT. A present one
     * whose hasError() is true also gives BAD_RESULT. Otherwise the result is stored in
     * testFlowData for later steps and SUCCESS is returned. Exceptions from the use case propagate
     * to submitMeasurements.
     */
    private suspend fun submitResults(hearingTest: HearingTest): TestCompletedState {
        val hearingTestResult = submitTestDataUseCase.submitHearingTest(hearingTest)

        return when (val testResult = hearingTestResult.embedded?.resultsV2) {
            null -> {
                log.e("No embedded test result in response to taken test")
                BAD_RESULT
            }
            else -> {
                when (testResult.hasError()) {
                    true -> {
                        log.e("Errors encountered on TestResult in response to taken test")
                        BAD_RESULT
                    }
                    false -> {
                        testFlowData.embeddedResult = testResult
                        SUCCESS
                    }
                }
            }
        }
    }

    /**
     * Empty locale parts are sent as null instead of blanks. For example, a default locale with
     * language "en" and no country yields a country of null and a language of "en". The client
     * package name comes from parentActivity, so this needs onCreate to have run.
     */
    private fun getMetadata(): HearingTest.Metadata {
        return HearingTest.Metadata(
            "4.5.3",
            HearingTest.Metadata.Host(
                "Android",
                ANDROID_VERSION,
                Locale.getDefault().country.let { if (it.isEmpty()) null else it },
                Locale.getDefault().language.let { if (it.isEmpty()) null else it },
                DEVICE_MODEL_ID
            ),
            HearingTest.Metadata.Client(
                parentActivity.packageName,
                "4.5.3"
            ),
            testFlowData.hteVersion
        )
    }

    /**
     * Broadcasts are sent through the activity captured in onCreate.
     */
    private fun broadcastEvent(event: TestFlowBroadcast) {
        event.send(parentActivity)
    }

    /**
     * Reached from the network-failure screen; it re-runs the whole submission, including the year
     * of birth.
     */
    private fun retryClicked() {
        stateMachine.transitionToState(SUBMIT_MEASUREMENTS)
    }

    /**
     * Exit after a network error first asks for confirmation instead of ending the flow.
     */
    private fun exitClickedOnNetworkError() {
        stateMachine.transitionToState(EDIT_DIALOG)
    }

    private fun exitClickedOnResultError() {
        finishTestFlow()
    }

    /**
     * Confirming the exit dialog ends the flow, the same as exiting after a bad result.
     */
    private fun dialogPositiveButtonClicked() {
        finishTestFlow()
    }

    private fun finishTestFlow() {
        flowCoordinator.endFlow()
    }

    /**
     * Declining the exit dialog returns to FAILURE, which redraws the network-error buttons.
     */
    private fun dialogNegativeButtonClicked() {
        stateMachine.transitionToState(FAILURE)
    }
}
