package io.mimi.sdk.core.model.tests

/**
 * Represents the results of the Hearing test data.
 */
@Deprecated(
    message = "Intermediate class mapping to updated test results v2 json. " +
            "To be renamed to MimiTestResultResults."
)
/**
 * Both grade and symmetry may be null; a null symmetry converts to UNKNOWN through
 * MimiTestResultEarSymmetry.fromResponse.
 */
interface MimiTestResultResultsResponse {
    val overallHearingGrade: Int?
    val earSymmetry: MimiTestResultEarSymmetryResponse?
    val runsResults: List<MimiTestResultDataResponse>
}
