/*
 * Shows a swipeable profile card that summarizes issues found in the latest test results, driven
 * by the activity-scoped latestResultIssues LiveData. Each emission decides visibility by
 * comparing the issues' timestamp with the one saved when the user cleared the card, then restyles
 * the icon, color, text and retest action. Tapping the card opens a dialog listing the same
 * issues. Clearing saves the current timestamp, so the card stays hidden until results with a
 * different timestamp arrive.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.chauthai.swipereveallayout.SwipeRevealLayout
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModel
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModelFactory
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.results.TestResultIssuesDialogFragment
import io.mimi.sdk.testflow.results.model.TestResultIssueUiData
import io.mimi.sdk.testflow.results.model.TestResultIssuesData
import io.mimi.sdk.testflow.results.model.uiData
import io.mimi.sdk.testflow.results.utils.firstAvailableTest
import io.mimi.sdk.testflow.results.utils.navigationEvent
import io.mimi.sdk.ux.flow.NavigationEventViewModel
import io.mimi.sdk.ux.util.UiUtils.onTap
import io.mimi.sdk.ux.util.colorForAttribute

class ResultIssuesCardFragment : BaseCardFragment(R.layout.fragment_profile_test_issues_card) {

    private val personalizedProfileViewModel: PersonalizedProfileViewModel by activityViewModels {
        PersonalizedProfileViewModelFactory(requireActivity())
    }

    private val navigationEventViewModel: NavigationEventViewModel by activityViewModels()

    private val uiPreferencesViewModel: UiPreferencesViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Starts hidden so the card does not appear before the first LiveData value decides
        // whether it should.
        view.visibility = View.GONE

        view.findViewById<View>(R.id.cardView).onTap(sharedThrottler) {
            showInaccurateResults()
        }

        view.findViewById<TextView>(R.id.clearTv).onTap(sharedThrottler) {
            view.visibility = View.GONE

            // A timestamp is stored instead of a flag, so when newer issues with a different
            // timestamp arrive, the observer shows the card again.
            uiPreferencesViewModel.lastHiddenTestResultIssuesTimestamp =
                personalizedProfileViewModel.latestResultIssues.value?.mostRecentTestWithIssuesTimestamp
        }

        personalizedProfileViewModel.latestResultIssues.observe(viewLifecycleOwner, Observer { resultIssues ->
            val shouldBeShown =
                resultIssues != null && resultIssues.mostRecentTestWithIssuesTimestamp != uiPreferencesViewModel.lastHiddenTestResultIssuesTimestamp
            view.visibility = if (shouldBeShown) View.VISIBLE else View.GONE

            // The cast requires the layout root to be a SwipeRevealLayout. Content is updated even
            // while hidden, so it is current when the card becomes visible.
            resultIssues?.let { updateForTestResultIssues(view as SwipeRevealLayout, it.uiData()) }
        })
    }

    private fun updateForTestResultIssues(
        view: SwipeRevealLayout,
        resultWithTypes: Map<TestResultIssueUiData, Array<TestType>>
    ) {
        val issues = resultWithTypes.keys

        //set the icon
        view.findViewById<ImageView>(R.id.iconIv).setImageResource(getResultIssueIcon(issues))

        //set the background color
        view.findViewById<CardView>(R.id.cardView).setCardBackgroundColor(
            colorForAttribute(
                requireContext(),
                getCardColor(issues)
            )
        )

        //set the result text
        view.findViewById<TextView>(R.id.messageTv).text = getResultIssueText(issues)

        // Any count other than one, including an empty map, is treated as multiple.
        val showMultipleMessage = resultWithTypes.size != 1
        // Uses only the first entry's test types. That is enough because the retest button is
        // shown only when there is exactly one issue.
        val firstTest = resultWithTypes.toList().firstOrNull()?.second?.firstAvailableTest()

        // Retest is offered only for a single issue that has an available test
        view.findViewById<TextView>(R.id.testAgainTv).apply {
            this.onTap {
                // Closes the swipe-revealed panel with animation before navigating to the test.
                view.close(true)
                navigationEventViewModel.launch(firstTest.navigationEvent())
            }
            this.visibility = if (showMultipleMessage || firstTest == null) View.GONE else View.VISIBLE
        }
    }

    private fun getResultIssueText(issues: Set<TestResultIssueUiData>): String {
        // A single issue shows its own short description. Otherwise the count is filled in, so 3
        // issues give the multiple-issues text with "3".
        return if (issues.size == 1)
            issues.firstOrNull()?.let { resources.getString(it.shortDescription) }
                ?: resources.getString(
                    R.string.result_issues_notification_body_multiple,
                    issues.size.toString()
                )
        else
            resources.getString(
                R.string.result_issues_notification_body_multiple,
                issues.size.toString()
            )
    }

    private fun getResultIssueIcon(issues: Set<TestResultIssueUiData>): Int {
        // Follows the same single-versus-many rule as the text: one issue uses its own icon, and
        // all other cases use the generic alert.
        return if (issues.size == 1) issues.firstOrNull()?.icon ?: R.drawable.ic_alert else R.drawable.ic_alert
    }

    private fun getCardColor(issues: Set<TestResultIssueUiData>): Int {
        // A single error issue is enough for the error color. The method returns a theme
        // attribute, not a color, and colorForAttribute resolves it.
        val errorIssue = issues.firstOrNull { it.isError }
        return if (errorIssue != null) R.attr.mimiErrorColor else R.attr.mimiWarningColor
    }

    private fun showInaccurateResults() {
        // Nothing is shown if no issues have been emitted yet.
        personalizedProfileViewModel.latestResultIssues.value?.let {
            TestResultIssuesDialogFragment.instance(it.uiData()).show(parentFragmentManager, null)
        }
    }
}
