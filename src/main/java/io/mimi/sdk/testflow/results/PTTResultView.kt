package io.mimi.sdk.testflow.results

import io.mimi.sdk.core.model.tests.MimiPttTestResultDataResponse
import io.mimi.sdk.core.model.tests.MimiPttTestResultResponse
import io.mimi.sdk.core.model.tests.MimiTestResultError
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.model.tests.earType
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.results.model.TestResultIssueUiData
import io.mimi.sdk.testflow.results.utils.issues

private const val BUNDLE_SUPERSTATE = "BUNDLE_SUPERSTATE"
private const val BUNDLE_LEFT_EAR_TOGGLE = "BUNDLE_LEFT_EAR_TOGGLE"
private const val BUNDLE_RIGHT_EAR_TOGGLE = "BUNDLE_RIGHT_EAR_TOGGLE"

/**
 * Keeps only issues that list PTT among the test types they apply to.
 */
internal fun Map<TestResultIssueUiData, Array<TestType>>.pttOnly(): Map<TestResultIssueUiData, Array<TestType>> {
    return filter { it.value.contains(TestType.PTT) }
}

/**
 * Superseded by MimiPttTestResultResponse.toPttIssues()
 */
@Deprecated("Superseded by MimiPttTestResultResponse.toPttIssues()")
private fun MimiTestResults.MimiPTTTestResult.toPttIssues(): Set<MimiTestResultError.PTTResultError> {
    // Issues from all runs are merged; codes that forCode does not recognise are dropped, and the
    // set removes duplicates across ears.
    return this.results.flatMap {
        it.issues()
    }.mapNotNull {
        MimiTestResultError.PTTResultError.forCode(it.code)
    }.toSet()
}

private fun MimiPttTestResultResponse.toPttIssues(): Set<MimiTestResultError.PTTResultError> {
    return this.results.runsResults.flatMap {
        it.issues()
    }.mapNotNull {
        MimiTestResultError.PTTResultError.forCode(it.code)
    }.toSet()
}

/**
 * Superseded by MimiPTTTestResultDataJson
 */
@Deprecated("Superseded by MimiPTTTestResultDataJson")
internal fun MimiTestResults.MimiPTTTestResult?.getEarResultFrom(
    side: MimiTestResults.EarType,
): MimiTestResults.MimiPTTTestResultData? {
    // Returns null when the result itself is null or no run matches the ear; if several match, the
    // first wins.
    return this?.results?.firstOrNull {
        it.earType() == side
    }
}

internal fun MimiPttTestResultResponse.getEarResultData(
    side: MimiTestResults.EarType,
): MimiPttTestResultDataResponse? {
    // First run for the ear wins; null when that ear was not tested.
    return this.results.runsResults.firstOrNull { it.ear == side }
}
