/*
 * Specializes the generic test history screen for MT results, passing it the paradigm derived from
 * the MT result class and a loader for those results.
 */
package io.mimi.sdk.testflow.results.history

import io.mimi.sdk.core.model.tests.MimiTestResults.MimiMTTestResult
import io.mimi.sdk.testflow.results.LoadTestResultsUseCase
import io.mimi.sdk.testflow.results.LoadTestResultsUseCaseImpl
import io.mimi.sdk.testflow.results.utils.testParadigm

/**
 * The default loader is built from the same result class and paradigm given to the base fragment,
 * so both stay matched unless a caller passes its own loader.
 */
class MtTestHistoryFragment(
    loadTestResultsUseCase: LoadTestResultsUseCase<MimiMTTestResult> = LoadTestResultsUseCaseImpl(
        MimiMTTestResult::class,
        testParadigm(MimiMTTestResult::class)
    )
) : TestHistoryFragment<MimiMTTestResult>(
    testParadigm(MimiMTTestResult::class),
    loadTestResultsUseCase
)
