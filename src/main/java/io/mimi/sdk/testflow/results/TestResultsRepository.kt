/*
 * Contract for a paged store of test results. Suspend calls load pages, fetch by index, seed, or
 * delete results, while callers observe one LiveData holding the loading state and both result
 * lists.
 */
package io.mimi.sdk.testflow.results

import androidx.lifecycle.LiveData

import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.testflow.results.model.LoadingState

interface TestResultsRepository<T : MimiTestResult> {

    data class ResultState<T : MimiTestResult>(
        val loadingState: LoadingState,
        val testResults: List<T>,
        val displayableTestResults: List<T>
    )

    val state: LiveData<ResultState<T>>

    suspend fun loadFirstPage()
    fun isFirstPageLoaded(): Boolean
    suspend fun loadNextPage()
    suspend fun loadDisplayableTestResultByIndex(index: Int): T
    suspend fun initializeWithLatestTestResult(testResult: T)
    suspend fun deleteTestResult(testResultId: String)
}
