/*
 * Converts the v2 latest-results response into v1 MimiTestResults by mapping the MT and PTT
 * entries separately.
 */
package io.mimi.sdk.core.mapper.v2tov1

import io.mimi.sdk.core.model.tests.MimiLatestTestResultsResponse
import io.mimi.sdk.core.model.tests.MimiTestResults

internal class LatestTestResultsMapper(
    private val testResultMapper: TestResultMapper
) {
    operator fun invoke(latestTestResultsV2: MimiLatestTestResultsResponse): MimiTestResults {
        // An entry that maps to the other subtype becomes null through the as? cast instead of
        // throwing.
        return MimiTestResults(
            mt = latestTestResultsV2.mt?.let { testResultMapper(it) } as? MimiTestResults.MimiMTTestResult,
            ptt = latestTestResultsV2.ptt?.let { testResultMapper(it) } as? MimiTestResults.MimiPTTTestResult,
        )
    }
}
