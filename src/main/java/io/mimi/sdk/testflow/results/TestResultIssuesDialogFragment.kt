/*
 * Shows a bottom sheet listing test-result issues, each tied to the test types that could be run
 * again. instance() flattens the issue map into a serializable array of pairs, and onViewCreated
 * rebuilds the map from it. The view then shows a plural count, feeds the issues to
 * TestIssuesAdapter and decides whether the action button is shown. Whenever the carousel snaps to
 * a card, the button is enabled for that card's first available test. Tapping it dismisses the
 * sheet and sends a navigation event through the activity-scoped view model.
 */
package io.mimi.sdk.testflow.results

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.PluralsRes
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestFlowActivity
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.results.model.TestResultIssueUiData
import io.mimi.sdk.testflow.results.utils.firstAvailableTest
import io.mimi.sdk.testflow.results.utils.navigationEvent
import io.mimi.sdk.ux.flow.NavigationEventViewModel
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.widget.BaseBottomSheetDialogFragment
import io.mimi.sdk.ux.widget.adapter.SnappingCardLayoutManager

internal class TestResultIssuesDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Scoped to the activity, so the event launched on tap outlives this dismissed sheet.
     */
    private val navigationEventViewModel by activityViewModels<NavigationEventViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        inflater.inflate(R.layout.fragment_dialog_ptt_issues, view as ViewGroup, true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        @Suppress("UNCHECKED_CAST")
        val issuesSerialized = requireArguments().getSerializable(ISSUES) as Array<Pair<TestResultIssueUiData, Array<TestType>>>
        // toMap keeps pair order, so issuesList indices line up with adapter positions used by the
        // snap callback below.
        val issues = issuesSerialized.toMap()
        val issuesList = issues.keys.toList()

        val issuesCountTv = requireView().findViewById<TextView>(R.id.issuesCountTv)
        @PluralsRes val issueCountTvFormatRes = R.plurals.result_issues_bulletin_subtitle_format
        // The size picks the plural form and also fills the number, e.g. 3 issues gives the
        // "other" form with "3".
        issuesCountTv.text = resources.getQuantityString(issueCountTvFormatRes, issues.size, issues.size)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = TestIssuesAdapter(issuesList)
        val testAgainBtn = requireView().findViewById<Button>(R.id.actionBtn)
        testAgainBtn.visibility =
            if (isTestAgainBtnGone(issues, activity)) View.GONE else View.VISIBLE
        if (issuesList.isNotEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(0)
        }
        // Runs for each snapped position; the button's enabled state and tap action follow the
        // card currently in view.
        SnappingCardLayoutManager.attachSnap(recyclerView) { position ->
            val types = issues[issuesList[position]] ?: error("TestTypes for position $position not found")
            val actionButtonTestType = firstAvailableTest(types)
            val button = requireView().findViewById<Button>(R.id.actionBtn)
            button.isEnabled = actionButtonTestType != null
            UiUtils.onTap(button) {
                // Allowing state loss lets the dismiss go through even if the tap lands after the
                // fragment's state was saved.
                dismissAllowingStateLoss()
                navigationEventViewModel.launch(navigationEvent(actionButtonTestType))
            }
        }
    }

    private fun isTestAgainBtnGone(issues: Map<TestResultIssueUiData, Array<TestType>>, activity: Activity?): Boolean {
        // all() on an empty map is true, so with no issues the button is hidden; it is also hidden
        // inside TestFlowActivity.
        val allSkipped = issues.all { firstAvailableTest(it.value) == null }
        return allSkipped || activity is TestFlowActivity
    }

    companion object {
        private const val ISSUES = "issues"

        fun instance(issues: Map<TestResultIssueUiData, Array<TestType>>) = TestResultIssuesDialogFragment().apply {
            arguments = Bundle().apply {
                // Entries are stored as an array of pairs, which onViewCreated reads back under
                // the same key.
                putSerializable(ISSUES, issues.map { it.key to it.value }.toTypedArray())
            }
        }
    }
}
