package io.mimi.sdk.testflow.results

import io.mimi.sdk.core.model.MimiPagedItems
import io.mimi.sdk.core.model.tests.MimiTestResult

/**
 * Invokes [TestsController.loadTestResults] for the chosen test type.
 *
 * @param T Type of the test result that is returned, corresponding to the selected test paradigm.
 * Instances can be obtained via [LoadTestResultsUseCaseImpl.Companion.instance].
 *
 *
 * Example usage:
 *
 * ```
 * class TestResultsViewModel : ViewModel() {
 *      private val loadTestResultsUseCase = LoadTestResultsUseCaseImpl.instance<MimiMTTestResult>()
 *
 *      fun loadLatestTestResult() {
 *          viewModelScope.launch {
 *              val pagedTestResults = loadTestResultsUseCase(limit = 1)
 *              pagedTestResults.items.firstOrNull()?.let { latest ->
 *                   // Do something with latest test result
 *              } ?: run {
 *                  // No test results found
 *              }
 *          }
 *      }
 * }
 * ```
 *
 * If you want to get a list of test results, simply pass a limit higher than 1 and take a look at
 * [MimiPagedItems.items].
 * */
interface LoadTestResultsUseCase<T : MimiTestResult> {

    /**
     * page defaults to 0, so callers usually pass only limit; limit = 1 fetches just the latest
     * result.
     */
    suspend operator fun invoke(page: Int = 0, limit: Int): MimiPagedItems<T>
}
