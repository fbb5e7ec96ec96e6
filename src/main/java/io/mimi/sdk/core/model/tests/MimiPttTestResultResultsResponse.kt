/*
 * Holds the PTT test's overall grade, its ear symmetry and its per-run results, and exposes them
 * through both the generic results interface and the signature interface.
 */
package io.mimi.sdk.core.model.tests

/**
 * Represents the results of the PTT test data.
 */
@Deprecated(
    message = "Intermediate class mapping to updated test results v2 json. " +
            "To be renamed to MimiPTTTestResultResults."
)
data class MimiPttTestResultResultsResponse(
    override val overallHearingGrade: Int?,
    override val earSymmetry: MimiTestResultEarSymmetryResponse?,
    override val runsResults: List<MimiPttTestResultDataResponse>,
    override val signature: String?
) : MimiTestResultResultsResponse, Signed
