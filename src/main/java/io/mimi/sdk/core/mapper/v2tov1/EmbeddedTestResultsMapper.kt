/*
 * Fills the v1 results field of an embedded hearing test from its v2 results. The mapped result
 * goes into the MT or the PTT slot according to its runtime type.
 */
package io.mimi.sdk.core.mapper.v2tov1

import io.mimi.sdk.core.model.tests.EmbeddedTestResults
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.MimiTestResults

internal class EmbeddedTestResultsMapper(
    private val testResultMapper: TestResultMapper
) {
    operator fun invoke(embedded: HearingTest.Embedded): HearingTest.Embedded {
        val testResult = embedded.resultsV2?.let { testResultMapper(it) }
        val v1Result = when (testResult) {
            is MimiTestResults.MimiMTTestResult -> {
                EmbeddedTestResults(mtTestResult = testResult, null)
            }

            is MimiTestResults.MimiPTTTestResult -> {
                EmbeddedTestResults(mtTestResult = null, pttTestResult = testResult)
            }

            else -> null
        }
        // When resultsV2 is null, or maps to neither type, the copy has results set to null and
        // replaces any existing v1 results.
        return embedded.copy(results = v1Result)
    }
}
