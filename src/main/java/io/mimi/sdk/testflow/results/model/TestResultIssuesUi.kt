package io.mimi.sdk.testflow.results.model

import io.mimi.sdk.core.model.tests.MimiTestResultError.MTResultError
import io.mimi.sdk.core.model.tests.MimiTestResultError.PTTResultError
import io.mimi.sdk.testflow.activity.TestType

/** How an MT result error is shown: every MT error means data is missing. */
internal fun MTResultError.uiData(): TestResultIssueUiData = TestResultIssueUiData.MISSING_DATA

/** How a PTT result error is shown. */
internal fun PTTResultError.uiData(): TestResultIssueUiData = when (this) {
    // Three distinct errors share one display, so they merge into one entry.
    PTTResultError.VISUALIZATION_MISSING_FREQUENCY,
    PTTResultError.MISSING_AUDIOGRAM,
    PTTResultError.MISSING_CENTER_FREQUENCY -> TestResultIssueUiData.MISSING_DATA
    PTTResultError.VISUALIZATION_OUT_OF_CALIBRATED_LIMITS -> TestResultIssueUiData.ITEM_OUT_OF_BOUNDS
    PTTResultError.UNCALIBRATED_HEADPHONES -> TestResultIssueUiData.UNCALIBRATED_HEADPHONES
    PTTResultError.LOUD_ENVIRONMENT -> TestResultIssueUiData.LOUD_ENVIRONMENT
}

/**
 * The issues to show, each with the test types whose results have it; the most recent test with
 * issues comes first in each list. Issues are listed in the order of [TestResultIssueUiData].
 */
internal fun TestResultIssuesData.uiData(): Map<TestResultIssueUiData, Array<TestType>> {
    val byIssue = linkedMapOf<TestResultIssueUiData, MutableSet<TestType>>()
    // Anything but PTT, including null, puts MT first.
    val order = if (mostRecentTestWithIssues == TestType.PTT) listOf(TestType.PTT, TestType.MT) else listOf(TestType.MT, TestType.PTT)
    for (type in order) {
        val issues = when (type) {
            TestType.MT -> mtIssues.map { it.uiData() }
            TestType.PTT -> pttIssues.map { it.uiData() }
        }
        // A set, so a type is listed once per issue even if several of its errors map to that
        // issue.
        issues.forEach { byIssue.getOrPut(it) { linkedSetOf() }.add(type) }
    }
    // Keys follow enum declaration order. With PTT most recent, MT issues giving MISSING_DATA, and
    // PTT errors LOUD_ENVIRONMENT and MISSING_AUDIOGRAM, the result is MISSING_DATA to [PTT, MT]
    // and LOUD_ENVIRONMENT to [PTT].
    return TestResultIssueUiData.values()
        .filter { it in byIssue }
        .associateWith { byIssue.getValue(it).toTypedArray() }
}
