/*
 * Holds the MT results block of a v2 test result: a nullable overall grade, ear symmetry and
 * signature, plus one data entry per test run.
 */
package io.mimi.sdk.core.model.tests

@Deprecated("Intermediate class mapping to updated test results v2 json. To be renamed to MimiMTTestResultResults.")
data class MimiMtTestResultResultsResponse(
    override val overallHearingGrade: Int?,
    override val earSymmetry: MimiTestResultEarSymmetryResponse?,
    override val runsResults: List<MimiMtTestResultDataResponse>,
    override val signature: String?
) : MimiTestResultResultsResponse, Signed
