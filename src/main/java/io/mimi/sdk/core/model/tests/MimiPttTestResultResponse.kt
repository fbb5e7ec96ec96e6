package io.mimi.sdk.core.model.tests

/**
 * Container for PTT test result parsed response.
 */
@Deprecated("Intermediate class mapping to updated test results v2 json. To be merged with MimiPTTTestResult.")
data class MimiPttTestResultResponse(
    override val id: String,
    override val timestamp: Long,
    override val results: MimiPttTestResultResultsResponse
) : MimiTestResultResponse
