/*
 * Creates the history screen's TestHistoryViewModel from the paradigm and repository given to this
 * factory, for use with ViewModelProvider. Asking it for any other ViewModel class throws
 * IllegalArgumentException.
 */
package io.mimi.sdk.testflow.results.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import io.mimi.sdk.core.model.config.TestParadigm
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.testflow.results.TestResultsRepository

class TestHistoryViewModelFactory(
    private val testParadigm: TestParadigm,
    private val testResultsRepository: TestResultsRepository<out MimiTestResult>,
) : ViewModelProvider.Factory {

    /**
     * The unchecked cast to T is sound only because the branch matched modelClass to exactly this
     * class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        TestHistoryViewModel::class.java -> TestHistoryViewModel(testParadigm, testResultsRepository) as T
        else -> throw IllegalArgumentException("TestHistoryViewModelFactory may only be used to create TestHistoryViewModel instances")
    }
}
