package io.mimi.sdk.core.model.tests

/**
 * Represents the results of a single test run.
 */
@Deprecated(
    message = "Intermediate class mapping to updated test results v2 json. " +
            "To be merged with MimiTestResultData."
)
/**
 * Unlike MimiTestResultData, the ear is already typed as MimiTestResults.EarType, so no string
 * matching is needed.
 */
interface MimiTestResultDataResponse {
    val hearingGrade: Int?
    val ear: MimiTestResults.EarType
    val error: MimiTestResultError?
    val warnings: List<MimiTestResultError>?
}
