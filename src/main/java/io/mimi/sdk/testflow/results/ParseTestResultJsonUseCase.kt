/*
 * Contract for parsing a result JSON string into a typed test result; it may throw IOException.
 */
package io.mimi.sdk.testflow.results

import io.mimi.sdk.core.model.tests.MimiTestResult
import java.io.IOException

internal interface ParseTestResultJsonUseCase<T : MimiTestResult> {
    @Throws(IOException::class)
    operator fun invoke(testResultJson: String): T
}
