package io.mimi.sdk.core.model.tests

/**
 * Container for a single PTT test run data.
 *
 * @property ear Ear on which the test was done
 * @property hearingGrade Obtained hearing grade
 * @property audiogram List of frequency / hearing level (in dB) pairs
 * @property error Hearing test error (if any)
 * @property warnings Hearing test warning (if any)
 */
@Deprecated("Intermediate class mapping to updated test results v2 json. To be merged with MimiPTTTestResultData.")
data class MimiPttTestResultDataResponse(
    override val ear: MimiTestResults.EarType,
    override val hearingGrade: Int?,
    val audiogram: List<MimiTestResults.PTTDataPoint>?,
    val hearingPercentage: Int?,
    val dbHearingLoss: Int?,
    override val error: MimiTestResultError?,
    override val warnings: List<MimiTestResultError>?,
) : MimiTestResultDataResponse
