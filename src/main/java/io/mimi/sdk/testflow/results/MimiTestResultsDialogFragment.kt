/*
 * Hosts a nested navigation graph inside a bottom sheet that shows a test result. Subclasses
 * supply the graph id; the start destination is always forced to resultFragment. The latest result
 * JSON is read from this fragment's arguments and handed to the graph as its start arguments. The
 * back press pops the inner navigation stack.
 */
package io.mimi.sdk.testflow.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.widget.BaseBottomSheetDialogFragment

abstract class MimiTestResultsDialogFragment<T : MimiTestResult> : BaseBottomSheetDialogFragment() {

    /**
     * Assigned in onViewCreated, so setupGraph and the back handler must only run after that
     * point.
     */
    private lateinit var navController: NavController

    override val fullHeight = true
    override val expandOnDrag = false

    protected abstract fun getNavigationGraphId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        inflater.inflate(R.layout.fragment_dialog_test_results, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.resultsNavigationDialogFragment) as NavHostFragment

        navController = navHostFragment.navController

        setupGraph()
        setupBackHandler()
    }

    private fun setupGraph() {
        val graph = navController.navInflater.inflate(getNavigationGraphId())

        graph.setStartDestination(R.id.resultFragment)

        navController.setGraph(
            graph,
            bundleOf("io.mimi.sdk.extra_latest_test_result_json" to getLatestTestResultJson())
        )
    }

    private fun setupBackHandler() {
        setBackPressHandler {
            navController.popBackStack()
        }
    }

    /**
     * If the arguments lack this key, error() throws IllegalStateException while the view is being
     * created.
     */
    private fun getLatestTestResultJson(): String {
        return requireArguments().getString("io.mimi.sdk.extra_latest_test_result_json")
            ?: error("Latest test result has to be passed as a json string")
    }
}
