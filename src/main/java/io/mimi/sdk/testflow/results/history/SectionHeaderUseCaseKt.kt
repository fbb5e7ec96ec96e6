package io.mimi.sdk.testflow.results.history

import io.mimi.sdk.core.model.tests.MimiTestResult

/**
 * Generates a string (e.g., a header) from a [MimiTestResult], to associate
 * consecutive [MimiTestResult] in the same section
 */
typealias SectionHeaderUseCase = (MimiTestResult) -> String
