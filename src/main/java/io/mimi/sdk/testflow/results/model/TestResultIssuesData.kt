/*
 * Groups the MT and PTT issues found with the type and timestamp of the latest test that had
 * issues.
 */
package io.mimi.sdk.testflow.results.model

import io.mimi.sdk.core.model.tests.MimiTestResultError
import io.mimi.sdk.testflow.activity.TestType

data class TestResultIssuesData(
    val mtIssues: Set<MimiTestResultError.MTResultError>,
    val pttIssues: Set<MimiTestResultError.PTTResultError>,
    val mostRecentTestWithIssues: TestType,
    val mostRecentTestWithIssuesTimestamp: Long
)
