/*
 * Converts v2 test result responses into v1 MimiTestResult models. invoke picks mapMt or mapPtt by
 * the response subtype. Each of these copies the id and timestamp, converts ear symmetry and maps
 * every run entry through mapMtResultData or mapPttResultData. Missing hearing grades become -1,
 * signature is always null, and MT resultsError is null.
 */
package io.mimi.sdk.core.mapper.v2tov1

import io.mimi.sdk.core.model.tests.MimiMtTestResultDataResponse
import io.mimi.sdk.core.model.tests.MimiMtTestResultResponse
import io.mimi.sdk.core.model.tests.MimiPttTestResultDataResponse
import io.mimi.sdk.core.model.tests.MimiPttTestResultResponse
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.core.model.tests.MimiTestResultEarSymmetry
import io.mimi.sdk.core.model.tests.MimiTestResultResponse
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.util.jsonName

internal class TestResultMapper {
    /**
     * A response that is neither MT nor PTT throws IllegalStateException through error, with its
     * runtime class name in the message.
     */
    operator fun invoke(testResultV2: MimiTestResultResponse): MimiTestResult =
        when (testResultV2) {
            is MimiMtTestResultResponse -> mapMt(testResultV2)
            is MimiPttTestResultResponse -> mapPtt(testResultV2)
            else -> error("Unknown test result type ${testResultV2::class.simpleName}")
        }

    private fun mapMt(testResultV2: MimiMtTestResultResponse): MimiTestResults.MimiMTTestResult {
        return MimiTestResults.MimiMTTestResult(
            resultsError = null,
            id = testResultV2.id,
            timestamp = testResultV2.timestamp,
            hearingGrade = testResultV2.results.overallHearingGrade ?: -1,
            earSymmetry = MimiTestResultEarSymmetry.fromResponse(testResultV2.results.earSymmetry),
            results = testResultV2.results.runsResults.map {
                // Run entries keep the order the response lists them in.
                mapMtResultData(it)
            },
        )
    }

    private fun mapMtResultData(resultDataV2: MimiMtTestResultDataResponse): MimiTestResults.MimiMTTestResultData {
        return MimiTestResults.MimiMTTestResultData(
            ear = resultDataV2.ear.jsonName,
            hearingGrade = resultDataV2.hearingGrade ?: -1,
            error = resultDataV2.error,
            warnings = resultDataV2.warnings,
            signature = null
        )
    }

    private fun mapPtt(testResultV2: MimiPttTestResultResponse): MimiTestResults.MimiPTTTestResult {
        return MimiTestResults.MimiPTTTestResult(
            id = testResultV2.id,
            timestamp = testResultV2.timestamp,
            hearingGrade = testResultV2.results.overallHearingGrade ?: -1,
            earSymmetry = MimiTestResultEarSymmetry.fromResponse(testResultV2.results.earSymmetry),
            results = testResultV2.results.runsResults.map {
                mapPttResultData(it)
            },
        )
    }

    private fun mapPttResultData(resultDataV2: MimiPttTestResultDataResponse): MimiTestResults.MimiPTTTestResultData {
        // without a hearing grade, all values are marked as unavailable (-1)
        val (hearingGrade, hearingPercentage, dbHearingLoss) = if (resultDataV2.hearingGrade != null) {
            Triple(
                resultDataV2.hearingGrade,
                resultDataV2.hearingPercentage,
                resultDataV2.dbHearingLoss
            )
        } else {
            // Values that are present are still dropped here. For example, a null grade with
            // hearingPercentage 80 gives (-1, -1, -1).
            Triple(-1, -1, -1)
        }
        // A missing audiogram becomes an empty list, and signature is left null, as in the MT
        // mapping.
        return MimiTestResults.MimiPTTTestResultData(
            ear = resultDataV2.ear.jsonName,
            hearingPercentage = hearingPercentage,
            hearingGrade = hearingGrade,
            dbHearingLoss = dbHearingLoss,
            error = resultDataV2.error,
            warnings = resultDataV2.warnings,
            signature = null,
            audiogram = resultDataV2.audiogram ?: emptyList(),
        )
    }

}
