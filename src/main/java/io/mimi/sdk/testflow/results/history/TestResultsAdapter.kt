/*
 * Shows TestResultListItem rows in a RecyclerView, using TEST_RESULT_COMPARATOR to diff each new
 * list against the last. Each item type maps to one of the private view-type ids, and that id
 * picks the holder to create. When binding, the code casts the item back to the subtype that
 * matches the holder.
 */
package io.mimi.sdk.testflow.results.history

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import io.mimi.sdk.testflow.results.history.ui.FooterViewHolder
import io.mimi.sdk.testflow.results.history.ui.HeaderViewHolder
import io.mimi.sdk.testflow.results.history.ui.SectionHeaderViewHolder
import io.mimi.sdk.testflow.results.history.ui.TestResultSkeletonViewHolder
import io.mimi.sdk.testflow.results.history.ui.TestResultViewHolder

internal class TestResultsAdapter(
    private val listener: TestResultViewListener
) : ListAdapter<TestResultListItem, RecyclerView.ViewHolder>(TEST_RESULT_COMPARATOR) {

    companion object {
        val TEST_RESULT_COMPARATOR = object : DiffUtil.ItemCallback<TestResultListItem>() {
            // Results match by id, so a changed result updates in place. Any Header matches any
            // Header, and any Footer matches any Footer, so a footer moving from loading to error
            // counts as a change to the same row. Section headers match only when their titles are
            // equal.
            override fun areItemsTheSame(oldItem: TestResultListItem, newItem: TestResultListItem): Boolean = when (oldItem) {
                is TestResultListItem.TestResult -> (newItem is TestResultListItem.TestResult) && oldItem.testResult.id == newItem.testResult.id
                is TestResultListItem.SectionHeader -> oldItem == newItem
                is TestResultListItem.Header -> newItem is TestResultListItem.Header
                is TestResultListItem.Footer -> newItem is TestResultListItem.Footer
                // The skeleton is a single object, so this equality is a check of identity.
                TestResultListItem.TestResultSkeleton -> newItem == TestResultListItem.TestResultSkeleton
            }

            // Data-class equality compares every constructor property, so a change to isSelectable
            // alone causes a rebind.
            override fun areContentsTheSame(oldItem: TestResultListItem, newItem: TestResultListItem): Boolean = oldItem == newItem
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is TestResultListItem.Header -> ITEM_VIEW_TYPE_HEADER
            is TestResultListItem.SectionHeader -> ITEM_VIEW_TYPE_SECTION_HEADER
            is TestResultListItem.TestResult -> ITEM_VIEW_TYPE_TEST_RESULT
            is TestResultListItem.Footer -> ITEM_VIEW_TYPE_FOOTER
            TestResultListItem.TestResultSkeleton -> ITEM_VIEW_TYPE_TEST_RESULT_SKELETON
        }
    }

    /**
     * The viewType values come from getItemViewType, so the else branch runs only when a new id is
     * missing from this mapping.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ITEM_VIEW_TYPE_HEADER -> HeaderViewHolder.create(listener, parent)
        ITEM_VIEW_TYPE_SECTION_HEADER -> SectionHeaderViewHolder.create(parent)
        ITEM_VIEW_TYPE_TEST_RESULT -> TestResultViewHolder.create(listener, parent)
        ITEM_VIEW_TYPE_TEST_RESULT_SKELETON -> TestResultSkeletonViewHolder.create(parent)
        ITEM_VIEW_TYPE_FOOTER -> FooterViewHolder.create(listener, parent)
        else -> throw IllegalStateException("Unsupported item view type")
    }

    /**
     * Holders are chosen by class, and each cast relies on the holder having been created for the
     * view type of this item. Skeleton rows carry no data, so nothing is bound to them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.bind(getItem(position) as TestResultListItem.Header)
            is TestResultViewHolder -> holder.bind(getItem(position) as TestResultListItem.TestResult)
            is TestResultSkeletonViewHolder -> {}
            is SectionHeaderViewHolder -> holder.bind(getItem(position) as TestResultListItem.SectionHeader)
            is FooterViewHolder -> holder.bind(getItem(position) as TestResultListItem.Footer)
            else -> throw IllegalStateException("Unknown view holder")
        }
    }
}

/**
 * These ids are only compared with one another, so they just need to be distinct.
 */
private const val ITEM_VIEW_TYPE_HEADER = 0

private const val ITEM_VIEW_TYPE_SECTION_HEADER = 1

private const val ITEM_VIEW_TYPE_TEST_RESULT = 2

private const val ITEM_VIEW_TYPE_FOOTER = 3

private const val ITEM_VIEW_TYPE_TEST_RESULT_SKELETON = 4
