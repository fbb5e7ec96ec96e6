/*
 * Shared contract for one ear's grade, error and warnings.
 */
package io.mimi.sdk.core.model.tests

interface MimiTestResultData {
    val hearingGrade: Int?
    val ear: String
    val error: MimiTestResultError?
    val warnings: List<MimiTestResultError>?
}
