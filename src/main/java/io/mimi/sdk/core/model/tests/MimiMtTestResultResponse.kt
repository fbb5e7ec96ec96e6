package io.mimi.sdk.core.model.tests

/**
 * Container for MT test result parsed response.
 */
@Deprecated("Intermediate class mapping to updated test results v2 json. To be merged with MimiMTTestResult.")
data class MimiMtTestResultResponse(
    override val id: String,
    override val timestamp: Long,
    override val results: MimiMtTestResultResultsResponse
) : MimiTestResultResponse
