/*
 * Builds the ordered list of steps for a hearing test, trims it by test type and by whether year
 * of birth is asked, and records where the practice step and the two per-ear test steps end up.
 * The object keeps this as shared state, and each createFlow call replaces it.
 * skipHeadphoneSetupIfNeeded reads the lateinit list, so createFlow must run first. getStepIndex
 * reads the recorded indices, which stay at -1 with BOTH until createFlow runs.
 */
package io.mimi.sdk.testflow.flowfactory

import android.content.Context

import io.mimi.hte.EarSideType
import io.mimi.hte.EarSideType.BOTH
import io.mimi.hte.EarSideType.LEFT
import io.mimi.hte.EarSideType.RIGHT
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.activity.TestType.MT
import io.mimi.sdk.testflow.activity.TestType.PTT
import io.mimi.sdk.testflow.steps.completed.practicecompleted.PracticeCompleteStep
import io.mimi.sdk.testflow.steps.completed.sidecompleted.TestSideCompletedStep
import io.mimi.sdk.testflow.steps.explanation.TestExplanationStep
import io.mimi.sdk.testflow.steps.hearingtest.practice.PracticeHteStep
import io.mimi.sdk.testflow.steps.hearingtest.test.TestHteStep
import io.mimi.sdk.testflow.steps.results.MTResultsStep
import io.mimi.sdk.testflow.steps.results.PTTResultsStep
import io.mimi.sdk.testflow.steps.setup.audioeffects.DisableAudioEffectsStep
import io.mimi.sdk.testflow.steps.setup.environment.SetUpEnvironmentStep
import io.mimi.sdk.testflow.steps.setup.environmentmeter.SetUpEnvironmentMeterStep
import io.mimi.sdk.testflow.steps.setup.headphones.SetUpHeadphonesCheckStep
import io.mimi.sdk.testflow.steps.setup.headphones.SetUpHeadphonesSelectionStep
import io.mimi.sdk.testflow.steps.setup.yob.YoBStep
import io.mimi.sdk.testflow.steps.testcompleted.CompletedStep
import io.mimi.sdk.testflow.steps.volumeadjustment.SetUpVolumeAdjustmentStep
import io.mimi.sdk.testflow.util.oppositeEar
import io.mimi.sdk.testflow.util.isHealth
import io.mimi.sdk.ux.flow.Flow
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step

import kotlin.random.Random

internal object TestFlowFactory {
    /**
     * Steps of the latest createFlow call. Because it is lateinit, reading it before the first
     * call throws.
     */
    private lateinit var steps: MutableList<Step>

    internal var PRACTICE_STEP_IDX = -1
        private set
    /**
     * Index of the first-ear test step, paired with its ear. It stays -1 with BOTH until
     * createFlow sets it.
     */
    internal var TEST_STEP_FIRST_EAR: Pair<Int, EarSideType> = -1 to BOTH
        private set
    private var TEST_STEP_SECOND_EAR: Pair<Int, EarSideType> = -1 to BOTH

    fun createFlow(
        ctx: Context,
        yobInputStep: Boolean,
        testType: TestType,
        testFlowData: TestFlowData,
        interruptionData: InterruptionData,
        ears: Pair<EarSideType, EarSideType> = getRandomEars()
    ): FlowHasEars {
        // Callers that pass no ears get getRandomEars, so the ear order varies between runs.
        val (firstEar: EarSideType, secondEar: EarSideType) = ears

        val yob = YoBStep(ctx, interruptionData.onWirelessConnected) { yob ->
            testFlowData.yearOfBirth = yob
        }
        val environmentMeters = SetUpEnvironmentMeterStep(ctx, interruptionData.onWirelessConnected) { maxLoudness ->
            interruptionData.loudnessLimit = maxLoudness
        }

        testFlowData.run {
            this.selectedTest = testType
        }

        // This full order is the baseline. The removals below shift every later index, which is
        // why the indices are read only after all removals.
        steps = mutableListOf(
            SetUpEnvironmentStep(ctx, interruptionData.onWirelessConnected),
            environmentMeters,
            yob,
            SetUpHeadphonesCheckStep(ctx, interruptionData.onWirelessConnected),
            DisableAudioEffectsStep(ctx),
            SetUpVolumeAdjustmentStep(ctx, testType),
            SetUpHeadphonesSelectionStep(ctx) { usedHeadphone ->
                testFlowData.usedHeadphone = usedHeadphone
            },
            TestExplanationStep(ctx),
            PracticeHteStep(ctx, testType, interruptionData),
            PracticeCompleteStep(ctx),
            TestHteStep(ctx, testType, firstEar to true, testFlowData, interruptionData),
            TestSideCompletedStep(ctx, firstEar, testFlowData.hearingTestResults),
            TestHteStep(ctx, testType, secondEar to false, testFlowData, interruptionData),
            CompletedStep(ctx, testFlowData),
        )

        //remove YOB questionnaire
        if (!yobInputStep) {
            removeStepOfType<YoBStep>()
        }

        // MT drops the environment meter and the headphone selection, while PTT below drops the
        // explanation and the environment step.
        if (testType == TestType.MT) {
            removeStepOfType<SetUpEnvironmentMeterStep>()
            removeStepOfType<SetUpHeadphonesSelectionStep>()
        }

        if (testType == TestType.PTT) {
            removeStepOfType<TestExplanationStep>()
            removeStepOfType<SetUpEnvironmentStep>()
        }

        // Retain the location of several steps
        PRACTICE_STEP_IDX = steps.indexOfFirst { it is PracticeHteStep }
        // indexOfFirst and indexOfLast tell the two TestHteStep entries apart. For example, MT
        // with YOB kept gives the practice step at 6 and the test steps at 8 and 10.
        TEST_STEP_FIRST_EAR = steps.indexOfFirst { it is TestHteStep } to firstEar
        TEST_STEP_SECOND_EAR = steps.indexOfLast { it is TestHteStep } to secondEar

        // Results steps are appended after the indices are recorded, so they never shift them. For
        // PTT, the results step is added only when isHealth() is true.
        when (testType) {
            MT -> steps.add(MTResultsStep(ctx, testFlowData))
            PTT -> if (isHealth()) steps.add(PTTResultsStep(ctx, testFlowData))
            else -> Unit
        }

        return FlowHasEars(Flow.of(*steps.toTypedArray()), ears)
    }

    private fun getRandomEars(): Pair<EarSideType, EarSideType> {
        // The first ear is LEFT or RIGHT with equal chance, and the second is its opposite.
        val firstEar = if (Random.nextBoolean()) LEFT else RIGHT
        val secondEar = oppositeEar(firstEar)
        return firstEar to secondEar
    }

    /**
     * Returns the index of whichever recorded test step has earSide. Kotlin's first throws
     * NoSuchElementException when neither pair matches, for example BOTH after a flow built with
     * LEFT and RIGHT.
     */
    fun getStepIndex(earSide: EarSideType): Int {
        return arrayOf(TEST_STEP_FIRST_EAR, TEST_STEP_SECOND_EAR)
            .first { it.second == earSide }
            .first
    }

    fun skipHeadphoneSetupIfNeeded(step: Step): FlowLocation {
        val index = steps.indexOf(step)
        // When the step right after the given one is the headphones check, the result jumps one
        // past that check. With every step kept, YoBStep sits at 2 and the check at 3, so the
        // result is FlowLocation.Step(4). Otherwise the flow simply moves on.
        return if (steps[index + 1] is SetUpHeadphonesCheckStep) {
            FlowLocation.Step(steps.indexOf(steps[index + 1]) + 1)
        } else FlowLocation.Next
    }

    /**
     * Removes only the first step of type T. It returns null when no such step exists, otherwise
     * the result of remove.
     */
    private inline fun <reified T : Step> removeStepOfType(): Boolean? {
        val step = findStepOf<T>()
        return step?.let { steps.remove(step) }
    }

    private inline fun <reified T : Step> findStepOf(): Step? {
        return findStep<T>(steps)
    }

    /**
     * The reified T keeps the is-check against the real step type at runtime.
     */
    private inline fun <reified T : Step> findStep(stepsToSearch: List<Step>): Step? {
        return stepsToSearch.firstOrNull { it is T }
    }
}
