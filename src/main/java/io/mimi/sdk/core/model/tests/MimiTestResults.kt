/*
 * Groups the latest MT and PTT results, each built from per-ear data, and decides which test type
 * was taken more recently. Each result averages its per-ear grades unless a grade is passed in.
 * Each ear is kept as a string that earType() matches against EarType.
 */
package io.mimi.sdk.core.model.tests

import com.squareup.moshi.Json
import io.mimi.sdk.core.model.config.TestParadigm

fun MimiTestResultData.earType(): MimiTestResults.EarType? {
    return MimiTestResults.EarType.values().firstOrNull {
        // The match ignores case, so "Left" and "LEFT" both give LEFT, and any other string gives
        // null.
        it.name.equals(ear, ignoreCase = true)
    }
}

data class MimiTestResults(
    val mt: MimiMTTestResult?,
    val ptt: MimiPTTTestResult?
) {
    fun latestTakenTestType(): TestParadigm {
        return when {
            // A missing result counts as timestamp 0, so a PTT result at 1000 with no MT result
            // gives PTT. Equal timestamps, including both results missing, give NONE.
            ptt?.timestamp ?: 0 > mt?.timestamp ?: 0 -> TestParadigm.PTT
            ptt?.timestamp ?: 0 < mt?.timestamp ?: 0 -> TestParadigm.MT
            else -> TestParadigm.NONE
        }
    }

    /**
     * The default grade averages the per-ear grades and counts null as 0, so grades 4 and null
     * give 2. Empty results average to NaN, which toInt turns into 0.
     */
    data class MimiMTTestResult(
        val results: List<MimiMTTestResultData>,
        val resultsError: String?,
        override val id: String,
        override val timestamp: Long,
        override val hearingGrade: Int = results.map { it.hearingGrade ?: 0 }.average().toInt(),
        override val earSymmetry: MimiTestResultEarSymmetry = MimiTestResultEarSymmetry.UNKNOWN
    ) : MimiTestResult

    data class MimiPTTTestResult(
        val results: List<MimiPTTTestResultData>,
        override val id: String,
        override val timestamp: Long,
        override val hearingGrade: Int = results.map { it.hearingGrade ?: 0 }.average()
            .toInt(),
        override val earSymmetry: MimiTestResultEarSymmetry = MimiTestResultEarSymmetry.UNKNOWN
    ) : MimiTestResult

    data class MimiMTTestResultData(
        override val ear: String,
        override val hearingGrade: Int?,
        override val error: MimiTestResultError?,
        override val warnings: List<MimiTestResultError>?,
        override val signature: String?
    ) : MimiTestResultData, Signed

    data class MimiPTTTestResultData(
        val hearingPercentage: Int?,
        val dbHearingLoss: Int?,
        val audiogram: List<PTTDataPoint>,
        override val ear: String,
        override val hearingGrade: Int?,
        override val error: MimiTestResultError?,
        override val warnings: List<MimiTestResultError>?,
        override val signature: String?
    ) : MimiTestResultData, Signed

    data class PTTDataPoint(
        val frequency: Int,
        val threshold: Double
    )

    data class MTDataPoint(
        val frequency: Int,
        val level: Double
    )

    enum class EarType {
        BOTH,

        @Json(name = "left")
        LEFT,

        @Json(name = "right")
        RIGHT
    }
}
