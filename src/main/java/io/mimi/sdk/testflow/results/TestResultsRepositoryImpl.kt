package io.mimi.sdk.testflow.results

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.testflow.results.model.LoadingState
import io.mimi.sdk.testflow.results.utils.isDisplayable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The user's results of one test type, loaded page by page from the server. Only results that can
 * be shown (see isDisplayable) are offered for display; deleting removes a result on the server
 * and from the loaded pages.
 */
internal class TestResultsRepositoryImpl<T : MimiTestResult>(
    private val loadTestResults: LoadTestResultsUseCase<T>,
    private val pageSize: Int = PAGE_SIZE
) : TestResultsRepository<T> {

    private val holder = PagedItemsHolder<T>(pageSize)
    private val mutex = Mutex()
    private var firstPageLoaded = false
    private var latest: T? = null

    private val _state = MutableLiveData(TestResultsRepository.ResultState<T>(LoadingState.Idle, emptyList(), emptyList()))
    override val state: LiveData<TestResultsRepository.ResultState<T>> get() = _state

    override suspend fun loadFirstPage() = mutex.withLock {
        holder.invalidate()
        firstPageLoaded = false
        load(1)
        firstPageLoaded = !holder.isNextPage(1)
    }

    override fun isFirstPageLoaded(): Boolean = firstPageLoaded

    override suspend fun loadNextPage() = mutex.withLock {
        holder.nextPage()?.let { load(it) } ?: Unit
    }

    override suspend fun loadDisplayableTestResultByIndex(index: Int): T {
        while (displayable().size <= index && holder.hasNextPage()) {
            val before = holder.items.size
            loadNextPage()
            if (holder.items.size == before) break
        }
        return displayable().getOrNull(index) ?: throw IndexOutOfBoundsException("No test result at $index.")
    }

    override suspend fun initializeWithLatestTestResult(testResult: T) {
        latest = testResult
        if (holder.items.isEmpty()) post(LoadingState.Idle)
    }

    override suspend fun deleteTestResult(testResultId: String) = mutex.withLock {
        MimiCore.testsController.delete(testResultId)
        holder.deleteItem { it.id == testResultId }
        if (latest?.id == testResultId) latest = null
        post(LoadingState.Done)
    }

    private suspend fun load(page: Int) {
        post(LoadingState.Loading)
        try {
            holder.add(loadTestResults(page, pageSize))
            post(LoadingState.Done)
        } catch (e: Exception) {
            post(LoadingState.Error(e))
        }
    }

    private fun results(): List<T> = holder.items.ifEmpty { listOfNotNull(latest) }

    private fun displayable(): List<T> = results().filter { it.isDisplayable() }

    private fun post(loadingState: LoadingState) {
        _state.postValue(TestResultsRepository.ResultState(loadingState, results(), displayable()))
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
