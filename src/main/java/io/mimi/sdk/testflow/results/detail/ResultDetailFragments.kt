package io.mimi.sdk.testflow.results.detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.core.model.tests.MimiTestResults.MimiMTTestResult
import io.mimi.sdk.core.model.tests.MimiTestResults.MimiPTTTestResult
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.results.LoadTestResultsUseCaseImpl
import io.mimi.sdk.testflow.results.MTResultView
import io.mimi.sdk.testflow.results.PTTResultView
import io.mimi.sdk.testflow.results.ParseTestResultJsonUseCaseMoshi
import io.mimi.sdk.testflow.results.TestResultsRepositoryImpl
import io.mimi.sdk.testflow.results.model.ResultFuture
import io.mimi.sdk.testflow.results.utils.dismissParentDialog

/**
 * Start screen of the result detail dialogs: the result handed over as JSON, then, with the arrows,
 * the user's older and newer results; the history icon opens the list of all of them.
 */
internal abstract class ResultDetailFragment<T : MimiTestResult> : Fragment(R.layout.fragment_result_detail), ResultDetailFragmentCallback {

    /**
     * Each subclass builds its own view model, so the repository and JSON parser match its result
     * type.
     */
    protected abstract val viewModel: ResultDetailViewModel<T>
    protected abstract fun createController(view: View): ResultDetailFragmentController<T>

    private lateinit var controller: ResultDetailFragmentController<T>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before observing, since the observer uses it as soon as a value is delivered.
        controller = createController(view).also { it.setup() }
        viewModel.result.observe(viewLifecycleOwner) { future ->
            when (future) {
                // There is nothing to show until showLatest has run.
                ResultFuture.Initial -> Unit
                ResultFuture.Loading -> controller.showResultLoading()
                is ResultFuture.Success -> {
                    controller.showResult(future.result)
                    // Older results have higher indices. prevIndex is always offered, and
                    // nextIndex is null on the newest result, index 0.
                    controller.showPagination(Siblings(prevIndex = viewModel.index + 1, nextIndex = (viewModel.index - 1).takeIf { it >= 0 }))
                }
                is ResultFuture.Error -> controller.showError()
            }
        }
        // Only on first creation. After recreation the view model still holds the result and
        // index, and showing the latest again would jump back to index 0.
        if (savedInstanceState == null) {
            // Fails with IllegalStateException when the argument is missing.
            viewModel.showLatest(requireArguments().getString(EXTRA_JSON) ?: error("Latest test result has to be passed as a json string"))
        }
    }

    override fun onCloseTapped() = dismissParentDialog()
    override fun onRetryTapped() = viewModel.retry()
    /**
     * Next means newer, a lower index. Previous means older, a higher index.
     */
    override fun onNextResultTapped() = viewModel.showNewer()
    override fun onPrevResultTapped() = viewModel.showOlder()
    override fun onHistoryTapped() = NavHostFragment.findNavController(this).navigate(R.id.historyFragment)

    private companion object {
        const val EXTRA_JSON = "io.mimi.sdk.extra_latest_test_result_json"
    }
}

internal class MtResultDetailFragment : ResultDetailFragment<MimiMTTestResult>() {
    /**
     * The factory runs once per view model, so each screen keeps a single repository across
     * configuration changes.
     */
    override val viewModel: ResultDetailViewModel<MimiMTTestResult> by viewModels {
        TestResultDetailViewModelFactory(
            TestResultsRepositoryImpl(LoadTestResultsUseCaseImpl.instance<MimiMTTestResult>()),
            ParseTestResultJsonUseCaseMoshi.instance<MimiMTTestResult>()
        )
    }

    override fun createController(view: View) = object : ResultDetailFragmentController<MimiMTTestResult>(view, this) {
        override fun getResultContentLayoutRes() = R.layout.content_result_detail_mt
        override fun setupTestResult(testResult: MimiMTTestResult) {
            view.findViewById<MTResultView>(R.id.mtResultView).mtResult = testResult
        }
    }
}

internal class PttResultDetailFragment : ResultDetailFragment<MimiPTTTestResult>() {
    override val viewModel: ResultDetailViewModel<MimiPTTTestResult> by viewModels {
        TestResultDetailViewModelFactory(
            TestResultsRepositoryImpl(LoadTestResultsUseCaseImpl.instance<MimiPTTTestResult>()),
            ParseTestResultJsonUseCaseMoshi.instance<MimiPTTTestResult>()
        )
    }

    override fun createController(view: View) = object : ResultDetailFragmentController<MimiPTTTestResult>(view, this) {
        override fun getResultContentLayoutRes() = R.layout.content_result_detail_ptt
        override fun setupTestResult(testResult: MimiPTTTestResult) {
            view.findViewById<PTTResultView>(R.id.pttDetailResultView).pttResult = testResult
        }
    }
}
