/*
 * Lets a ViewModelProvider build ResultDetailViewModel with the repository and JSON-parsing use
 * case given at construction; any other requested class throws IllegalArgumentException.
 */
package io.mimi.sdk.testflow.results.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.testflow.results.ParseTestResultJsonUseCase
import io.mimi.sdk.testflow.results.TestResultsRepository

internal class TestResultDetailViewModelFactory<T: MimiTestResult>(
    private val testResultsRepository: TestResultsRepository<T>,
    private val parseTestResultJsonUseCase: ParseTestResultJsonUseCase<T>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The exact-class check makes the unchecked cast below hold, and it rejects subclasses and
        // every other view model.
        if (modelClass == ResultDetailViewModel::class.java) {
            return ResultDetailViewModel(
                testResultsRepository,
                parseTestResultJsonUseCase
            ) as T
        } else {
            throw IllegalArgumentException("TestResultDetailViewModelFactory may only be used to create TestResultDetailViewModel instances")
        }
    }
}
