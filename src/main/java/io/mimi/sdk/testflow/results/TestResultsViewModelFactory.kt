/*
 * Lets ViewModelProvider build a TestResultsViewModel that takes a load use case as its
 * constructor argument.
 */
package io.mimi.sdk.testflow.results

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import io.mimi.sdk.core.model.tests.MimiTestResult

class TestResultsViewModelFactory(private val loadTestResultsUseCase: LoadTestResultsUseCase<out MimiTestResult>) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is an identity check on the exact class, so subclasses and any other ViewModel type
        // reach the exception. The cast is unchecked because the use case's result type is not
        // verified against the caller's T.
        if (modelClass === TestResultsViewModel::class.java) {
            @Suppress("UNCHECKED_CAST")
            return TestResultsViewModel(loadTestResultsUseCase) as T
        }
        throw IllegalArgumentException("TestResultsViewModelFactory may only be used to create TestResultsViewModel instances")
    }

}
