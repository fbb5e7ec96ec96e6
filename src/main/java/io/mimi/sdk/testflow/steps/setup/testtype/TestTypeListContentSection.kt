/*
 * Sets up the test type list screen: decides which types to show and whether they respond to taps,
 * then attaches a TestTypeListAdapter and snapping to the RecyclerView.
 */
package io.mimi.sdk.testflow.steps.setup.testtype

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.ux.flow.view.ContentSection
import io.mimi.sdk.ux.widget.adapter.SnappingCardLayoutManager

internal class TestTypeListContentSection(
    view: View
) : ContentSection(view) {

    override val layoutResId: Int = R.layout.content_test_type_list

    fun initViews(testTypeList: List<TestType>, onItemClick: (TestType) -> Unit) {
        // Empty input shows every TestType with a null click action, so all cards are dimmed and
        // untappable; listOf(PTT) shows only PTT, tappable.
        val isAllOptionsAvailable = testTypeList.isEmpty()
        val listTypes = if (isAllOptionsAvailable) TestType.values().toList() else testTypeList
        val clickAction = if (isAllOptionsAvailable) null else onItemClick

        view.findViewById<RecyclerView>(R.id.testTypeRv).apply {
            adapter = TestTypeListAdapter(listTypes, clickAction)
            SnappingCardLayoutManager.attachSnap(this)
        }
    }
}
