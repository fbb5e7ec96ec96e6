package io.mimi.sdk.core.model.tests

/**
 * Container for a single MT test run data.
 *
 * @property ear Ear on which the test was done
 * @property hearingGrade Obtained hearing grade
 * @property error Hearing test error (if any)
 * @property warnings Hearing test warning (if any)
 */
@Deprecated("Intermediate class mapping to updated test results v2 json. To be merged with MimiMTTestResultData.")
data class MimiMtTestResultDataResponse(
    override val ear: MimiTestResults.EarType,
    override val hearingGrade: Int?,
    override val error: MimiTestResultError?,
    override val warnings: List<MimiTestResultError>?
) : MimiTestResultDataResponse
