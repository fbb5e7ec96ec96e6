package io.mimi.sdk.core.model.tests

/**
 * Data class acting as a wrapper for the latest MT & PTT test results.
 */
internal data class MimiLatestTestResultsResponse(
    val mt: MimiMtTestResultResponse?,
    val ptt: MimiPttTestResultResponse?
)
