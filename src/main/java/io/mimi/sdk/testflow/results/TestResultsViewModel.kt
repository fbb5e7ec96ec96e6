/*
 * Creates a TestResultsRepositoryImpl from the given use case, so the repository lives as long as
 * this ViewModel.
 */
package io.mimi.sdk.testflow.results

import androidx.lifecycle.ViewModel

import io.mimi.sdk.core.model.tests.MimiTestResult

class TestResultsViewModel<T : MimiTestResult>(loadTestResultsUseCase: LoadTestResultsUseCase<T>) : ViewModel() {

    internal val testResultsRepository: TestResultsRepository<T> = TestResultsRepositoryImpl(loadTestResultsUseCase)
}
