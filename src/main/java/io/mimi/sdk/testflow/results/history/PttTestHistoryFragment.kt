/*
 * Specializes the generic test history screen for PTT results, passing it the paradigm derived
 * from the PTT result class and a loader for those results.
 */
package io.mimi.sdk.testflow.results.history

import io.mimi.sdk.core.model.tests.MimiTestResults.MimiPTTTestResult
import io.mimi.sdk.testflow.results.LoadTestResultsUseCase
import io.mimi.sdk.testflow.results.LoadTestResultsUseCaseImpl
import io.mimi.sdk.testflow.results.utils.testParadigm

/**
 * Without an argument, the loader is built from the same class and paradigm as the base fragment;
 * a passed loader replaces it but shares the base's paradigm.
 */
class PttTestHistoryFragment(
    loadTestResultsUseCase: LoadTestResultsUseCase<MimiPTTTestResult> = LoadTestResultsUseCaseImpl(
        MimiPTTTestResult::class,
        testParadigm(MimiPTTTestResult::class)
    )
) : TestHistoryFragment<MimiPTTTestResult>(
    testParadigm(MimiPTTTestResult::class),
    loadTestResultsUseCase
)
