/*
 * Holds at most one test result, MT or PTT, and rejects construction when both are given.
 */
package io.mimi.sdk.core.model.tests

@Deprecated("Superseded by V2 test results data model available as embed=resultsV2")
data class EmbeddedTestResults(
    val mtTestResult: MimiTestResults.MimiMTTestResult?,
    val pttTestResult: MimiTestResults.MimiPTTTestResult?
) {
    init {
        // Both being null passes; if both are non-null, require throws IllegalArgumentException
        // with this message.
        require(!(mtTestResult != null && pttTestResult != null)) {
            "EmbeddedTestResult may contain either MT or PTT results, never both"
        }
    }
}
