package io.mimi.sdk.testflow.results.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.testflow.results.ParseTestResultJsonUseCase
import io.mimi.sdk.testflow.results.TestResultsRepository
import io.mimi.sdk.testflow.results.model.ResultFuture
import kotlinx.coroutines.launch

/** What the result detail screen's controls ask of the screen hosting it. */
interface ResultDetailFragmentCallback {
    fun onCloseTapped()
    fun onRetryTapped()
    fun onNextResultTapped()
    fun onPrevResultTapped()
    fun onHistoryTapped()
}

/**
 * The result shown in the detail screen: first the latest one handed over as JSON, then, moving
 * back and forth, the user's older results (index 0 is the newest).
 */
internal class ResultDetailViewModel<T : MimiTestResult>(
    private val repository: TestResultsRepository<T>,
    private val parseTestResultJson: ParseTestResultJsonUseCase<T>
) : ViewModel() {

    private val _result = MutableLiveData<ResultFuture<T>>(ResultFuture.Initial)
    val result: LiveData<ResultFuture<T>> get() = _result

    var index = 0
        private set

    fun showLatest(json: String) {
        val latest = parseTestResultJson(json)
        index = 0
        _result.value = ResultFuture.Success(latest)
        viewModelScope.launch { repository.initializeWithLatestTestResult(latest) }
    }

    fun showOlder() = show(index + 1)

    fun showNewer() {
        // Index 0 is the newest result, so there is nothing newer to go to.
        if (index > 0) show(index - 1)
    }

    fun retry() = show(index)

    private fun show(newIndex: Int) {
        // Set synchronously, so the screen shows loading before the coroutine starts.
        _result.value = ResultFuture.Loading
        viewModelScope.launch {
            _result.value = try {
                // This also retries the first page when an earlier attempt failed.
                if (!repository.isFirstPageLoaded()) repository.loadFirstPage()
                // index moves only after the result arrives, so a failure leaves the screen's
                // position unchanged.
                repository.loadDisplayableTestResultByIndex(newIndex).also { index = newIndex }.let { ResultFuture.Success(it) }
            } catch (e: Exception) {
                ResultFuture.Error(e)
            }
        }
    }
}
