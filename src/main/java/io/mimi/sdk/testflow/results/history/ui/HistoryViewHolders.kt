package io.mimi.sdk.testflow.results.history.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import io.mimi.sdk.core.model.config.TestParadigm
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.results.history.TestResultListItem
import io.mimi.sdk.testflow.results.history.TestResultViewListener
import io.mimi.sdk.testflow.results.model.LoadingState
import io.mimi.sdk.ux.util.UiUtils

/**
 * Inflated unattached but with the parent's layout params, as RecyclerView requires.
 */
private fun inflate(parent: ViewGroup, layout: Int): View =
    LayoutInflater.from(parent.context).inflate(layout, parent, false)

/** Top of the history: its title, the expandable "track your hearing" text, and a note when no result could be shown. */
internal class HeaderViewHolder private constructor(view: View, listener: TestResultViewListener) : RecyclerView.ViewHolder(view) {
    private val titleTv: TextView = view.findViewById(R.id.historyTitleTv)
    private val trackHearingTv: TextView = view.findViewById(R.id.historyTrackHearingTv)
    private val noResultsTv: TextView = view.findViewById(R.id.historyNoResultsTv)

    init {
        // The listener is set once per holder, and bind changes only the content.
        UiUtils.onTap(view.findViewById<View>(R.id.historyTrackHearingToggle)) { listener.onToggleTrackHearing() }
    }

    fun bind(item: TestResultListItem.Header) {
        // Any paradigm other than PTT, including NONE, gets the MT title.
        titleTv.setText(if (item.testParadigm == TestParadigm.PTT) R.string.history_title_ptt else R.string.history_title_mt)
        trackHearingTv.isVisible = item.expandTrackHearing
        // Shown only after a completed load found no displayable result.
        noResultsTv.isVisible = item.showNoSuccessfulTestResultsInfo
    }

    companion object {
        fun create(listener: TestResultViewListener, parent: ViewGroup) = HeaderViewHolder(inflate(parent, R.layout.item_history_header), listener)
    }
}

/** Year heading above the results of that year. */
internal class SectionHeaderViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
    fun bind(item: TestResultListItem.SectionHeader) {
        (itemView as TextView).text = item.title
    }

    companion object {
        fun create(parent: ViewGroup) = SectionHeaderViewHolder(inflate(parent, R.layout.item_history_section_header))
    }
}

/** Placeholder row shown while the first results load. */
internal class TestResultSkeletonViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        fun create(parent: ViewGroup) = TestResultSkeletonViewHolder(inflate(parent, R.layout.item_history_skeleton))
    }
}

/** End of the list: loading more, a retry after a failure, and the disclaimer link. */
internal class FooterViewHolder private constructor(view: View, listener: TestResultViewListener) : RecyclerView.ViewHolder(view) {
    private val progress: View = view.findViewById(R.id.historyFooterProgress)
    private val error: View = view.findViewById(R.id.historyFooterError)
    private val disclaimer: View = view.findViewById(R.id.historyFooterDisclaimer)

    init {
        UiUtils.onTap(view.findViewById<View>(R.id.historyFooterRetryBtn)) { listener.onErrorRetry() }
        UiUtils.onTap(disclaimer) { listener.onShowDisclaimer() }
    }

    fun bind(item: TestResultListItem.Footer) {
        // Progress and error are never shown together, since a loading state is one or the other.
        progress.isVisible = item.loadingState is LoadingState.Loading
        error.isVisible = item.loadingState is LoadingState.Error
        // The disclaimer link is hidden while the list has no results.
        disclaimer.isVisible = item.showDisclaimer
    }

    companion object {
        fun create(listener: TestResultViewListener, parent: ViewGroup) = FooterViewHolder(inflate(parent, R.layout.item_history_footer), listener)
    }
}
