package io.mimi.sdk.testflow.results.history

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.mimi.sdk.core.model.config.TestParadigm
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.results.LoadTestResultsUseCase
import io.mimi.sdk.testflow.results.TestResultsRepository
import io.mimi.sdk.testflow.results.TestResultsRepositoryImpl
import io.mimi.sdk.testflow.results.history.ui.TestResultViewHolder
import io.mimi.sdk.testflow.results.model.LoadingState
import io.mimi.sdk.testflow.results.utils.isDisplayable
import io.mimi.sdk.testflow.shared.showDisclaimer
import kotlinx.coroutines.launch

/**
 * The rows of a test history: the header, the results newest first under a heading per year, and
 * a footer. Placeholder rows stand in while the first page loads.
 */
internal class TestHistoryViewModel(
    private val testParadigm: TestParadigm,
    private val repository: TestResultsRepository<out MimiTestResult>,
    private val sectionHeader: SectionHeaderUseCase = SectionHeaderUseCaseImpl()
) : ViewModel() {

    private val expandTrackHearing = MutableLiveData(false)

    val items: LiveData<List<TestResultListItem>> = MediatorLiveData<List<TestResultListItem>>().apply {
        fun update() {
            // No rows are built until the repository has a state.
            val state = repository.state.value ?: return
            value = listItems(state, expandTrackHearing.value == true)
        }
        // Rebuilt on either change, so toggling the header keeps the loaded rows.
        addSource(repository.state) { update() }
        addSource(expandTrackHearing) { update() }
    }

    private fun listItems(state: TestResultsRepository.ResultState<out MimiTestResult>, expand: Boolean): List<TestResultListItem> {
        // Newest first. Rows under one section title stay together only because of this ordering.
        val results = state.testResults.sortedByDescending { it.timestamp }
        val loading = state.loadingState is LoadingState.Loading
        val list = mutableListOf<TestResultListItem>(
            TestResultListItem.Header(
                testParadigm,
                expand,
                state.loadingState is LoadingState.Done && state.displayableTestResults.isEmpty()
            )
        )
        // Placeholders appear only while nothing has loaded yet. Once results exist, the footer
        // shows further loading.
        if (results.isEmpty() && loading) {
            repeat(SKELETON_ROWS) { list += TestResultListItem.TestResultSkeleton }
        }
        var section: String? = null
        results.forEach { result ->
            val title = sectionHeader(result)
            // A heading is added whenever the title changes. Titles X, X, Y give heading X, two
            // rows, heading Y, one row.
            if (title != section) {
                section = title
                list += TestResultListItem.SectionHeader(title)
            }
            // Rows that cannot be displayed are still listed, flagged as such.
            list += TestResultListItem.TestResult(result, result.isDisplayable())
        }
        // The footer always closes the list, and its disclaimer shows only when there are results.
        list += TestResultListItem.Footer(state.loadingState, results.isNotEmpty())
        return list
    }

    fun loadFirstPage() = viewModelScope.launch { repository.loadFirstPage() }

    fun loadNextPage() = viewModelScope.launch { repository.loadNextPage() }

    fun toggleTrackHearing() {
        // A missing value counts as collapsed, so the first toggle expands.
        expandTrackHearing.value = expandTrackHearing.value != true
    }

    fun delete(result: MimiTestResult) = viewModelScope.launch {
        try {
            repository.deleteTestResult(result.id)
        } catch (e: Exception) {
            // The row stays; the footer shows the failure through the repository state.
        }
    }

    private companion object {
        const val SKELETON_ROWS = 3
    }
}

/**
 * The user's results of one test type, loaded a page at a time as the list is scrolled; a row
 * swiped open reveals delete. Choosing a result is passed on to the parent fragment when it
 * listens for results.
 */
open class TestHistoryFragment<T : MimiTestResult>(
    private val testParadigm: TestParadigm,
    private val loadTestResultsUseCase: LoadTestResultsUseCase<T>
) : Fragment(R.layout.fragment_test_history) {

    private val viewModel: TestHistoryViewModel by viewModels {
        // The repository is created inside the factory, once per view model, so loaded pages
        // survive configuration changes.
        TestHistoryViewModelFactory(testParadigm, TestResultsRepositoryImpl(loadTestResultsUseCase))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.historyRecyclerView)
        val layoutManager = LinearLayoutManager(requireContext())
        val adapter = TestResultsAdapter(object : TestResultViewListener {
            override fun onToggleTrackHearing() = viewModel.toggleTrackHearing()
            override fun onShowDisclaimer() = view.showDisclaimer(getString(R.string.disclaimer_title), getString(R.string.mimi_disclaimer_body))
            override fun onErrorRetry() {
                // Retry goes through the same next-page load as scrolling to the end.
                viewModel.loadNextPage()
            }

            override fun onSelect(testResult: MimiTestResult) {
                (parentFragment as? TestResultViewListener)?.onSelect(testResult)
            }

            override fun onDelete(testResult: MimiTestResult) {
                viewModel.delete(testResult)
            }

            override fun onSwipeStart(adapterPosition: Int) {
                // Only one row stays swiped open at a time.
                for (i in 0 until recyclerView.childCount) {
                    val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
                    // The row that started the swipe is skipped. Only laid-out children are
                    // checked, since rows off screen have no view.
                    if (holder is TestResultViewHolder && holder.bindingAdapterPosition != adapterPosition) holder.closeIfSwiped()
                }
            }
        })
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // This may fire on each scroll while the end is visible. The repository's mutex
                // serializes these loads, and once the holder returns no next page they do
                // nothing.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) viewModel.loadNextPage()
            }
        })
        viewModel.items.observe(viewLifecycleOwner) { adapter.submitList(it) }
        // Only on first creation. After recreation the view model's pages are kept.
        if (savedInstanceState == null) viewModel.loadFirstPage()
    }
}
