package io.mimi.sdk.core.mapper.v2tov1

import io.mimi.sdk.core.model.tests.EmbeddedTestResults
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.MimiTestResults

internal class EmbeddedTestResultsMapper(
    private val testResultMapper: TestResultMapper
) {
    operator fun invoke(embedded: HearingTest.Embedded): HearingTest.Embedded {
        // resultsV2 is converted into the v1 shape, and any existing resultsV1 is replaced.
        val testResult = embedded.resultsV2?.let { testResultMapper(it) }
        // At most one of the mt and ptt fields is set, chosen by the mapped type; a missing result
        // gives null.
        val v1Result = when (testResult) {
            is MimiTestResults.MimiMTTestResult -> {
                EmbeddedTestResults(mtResult = testResult, null)
            }

            is MimiTestResults.MimiPTTTestResult -> {
                EmbeddedTestResults(mtResult = null, pttResult = testResult)
            }

            else -> null
        }
        return embedded.copy(resultsV1 = v1Result)
    }
}
