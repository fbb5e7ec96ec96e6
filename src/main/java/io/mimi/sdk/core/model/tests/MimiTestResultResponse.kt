package io.mimi.sdk.core.model.tests

/**
 * Represents a test result.
 */
@Deprecated(
    message = "Intermediate class mapping to updated test results v2 json. " +
            "To be merged with MimiTestResult."
)
/**
 * Grade and symmetry live inside results here rather than on the result itself, unlike
 * MimiTestResult.
 */
interface MimiTestResultResponse {
    /**
     * Id of the hearing test.
     */
    val id: String

    /**
     * Timestamp of the hearing test.
     */
    val timestamp: Long

    /**
     * Results of the hearing test.
     */
    val results: MimiTestResultResultsResponse
}
