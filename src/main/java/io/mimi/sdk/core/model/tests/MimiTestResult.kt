package io.mimi.sdk.core.model.tests

/**
 * Represents a test result.
 */
interface MimiTestResult {
    /**
     * Id of the hearing test.
     */
    val id: String

    /**
     * Timestamp of the hearing test.
     */
    val timestamp: Long

    /**
     * Hearing grade of the hearing test.
     */
    val hearingGrade: Int?

    /**
     * Ear symmetry of the hearing test.
     */
    val earSymmetry: MimiTestResultEarSymmetry
        get() = MimiTestResultEarSymmetry.UNKNOWN
}
