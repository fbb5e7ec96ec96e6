/*
 * Shows an MT hearing test result as a row of hearing grade cards plus an ear symmetry card,
 * inflated from view_mt_result into this FrameLayout. Assigning mtResult or mtResultV2 sets the
 * private grade, which rebuilds the card adapter, and also refreshes the symmetry card. The init
 * block first wires the tap handlers and then installs an empty, non-selectable adapter with
 * snapping, so the cards appear before any result is set. The buttons open browser tabs or
 * disclaimer dialogs.
 */
package io.mimi.sdk.testflow.results

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import io.mimi.sdk.core.model.tests.MimiMtTestResultResponse
import io.mimi.sdk.core.model.tests.MimiTestResultEarSymmetry
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.results.utils.openBrowserTabForUrl
import io.mimi.sdk.testflow.results.utils.shouldShowTipsForHearing
import io.mimi.sdk.testflow.results.utils.updateEarSymmetryCard
import io.mimi.sdk.testflow.shared.HearingGrade
import io.mimi.sdk.testflow.shared.showDisclaimer
import io.mimi.sdk.testflow.shared.toHearingGrade
import io.mimi.sdk.testflow.util.isHealth
import io.mimi.sdk.ux.util.UiUtils.onTap
import io.mimi.sdk.ux.widget.adapter.SnappingCardLayoutManager

class MTResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Inflating with this as root attaches the layout as a child, and the returned view is this
     * same FrameLayout, so every findViewById lookup searches it.
     */
    private val view = inflater.inflate(R.layout.view_mt_result, this)

    /**
     * Each assignment replaces the whole adapter. A non-null grade is preselected with selection
     * locked, and null clears the preselection and enables selection.
     */
    private var grade: HearingGrade? = null
        set(value) {
            field = value
            view.findViewById<RecyclerView>(R.id.recyclerView).apply {
                this.adapter = HearingGradeCardAdapter(
                    initiallySelectedGrade = value,
                    selectionEnabled = value == null,
                    itemSelectionCallback = {}
                )
                // Posting defers the scroll until after the adapter swap has been processed, so
                // the list returns to the first card.
                post { scrollToPosition(0) }
            }
        }

    @Deprecated(message = "Superseded by mtResultV2")
    var mtResult: MimiTestResults.MimiMTTestResult? = null
        set(value) {
            field = value
            // A null result clears the grade, but a non-null result with a null hearingGrade
            // throws NullPointerException because of the !!.
            grade = value?.let { it.hearingGrade!!.let(Int::toHearingGrade) }
            // Both a null result and a null earSymmetry show UNKNOWN.
            updateEarSymmetryCard(view, value?.earSymmetry ?: MimiTestResultEarSymmetry.UNKNOWN)
        }

    var mtResultV2: MimiMtTestResultResponse? = null
        set(value) {
            field = value
            // Setting null resets grade to null, which turns card selection back on through the
            // grade setter.
            grade = value?.let(MimiMtTestResultResponse::toHearingGrade)

            val earSymmetry = value
                ?.let {
                    MimiTestResultEarSymmetry.fromResponse(
                        value.results.earSymmetry
                    )
                }
                ?: MimiTestResultEarSymmetry.UNKNOWN
            updateEarSymmetryCard(view, earSymmetry)
        }

    /**
     * inflater and view are declared above this block, so they are already initialized when these
     * setup calls use them.
     */
    init {
        setupInteractionListeners()
        setupViews()
    }

    private fun setupInteractionListeners() {
        view.findViewById<View>(R.id.disclaimerBtn).onTap(::onTapDisclaimer)
        view.findViewById<View>(R.id.tipsBtn).onTap {
            view.context.openBrowserTabForUrl(R.string.url_tips_for_hearing)
        }
        view.findViewById<ImageView>(R.id.earSymmetryDisclaimerIv).onTap {
            view.showDisclaimer(
                title = view.resources.getString(R.string.ear_symmetry_disclaimer_title),
                body = view.resources.getString(R.string.ear_symmetry_disclaimer_body)
            )
        }
        view.findViewById<View>(R.id.resultFaqBtn).onTap {
            view.context.openBrowserTabForUrl(R.string.url_mimi_faq)
        }
    }

    private fun setupViews() {
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = HearingGradeCardAdapter(
                initiallySelectedGrade = null,
                selectionEnabled = false,
                itemSelectionCallback = {}
            )
            // Snapping makes scrolling stop on whole cards.
            SnappingCardLayoutManager.attachSnap(this)
        }
        // Tips visibility is decided once at construction and is not rechecked when a result is
        // set.
        view.findViewById<View>(R.id.tipsBtn).visibility =
            if (shouldShowTipsForHearing(view.context)) View.VISIBLE else View.GONE
    }

    /**
     * The disclaimer body depends on isHealth(), so the same button shows a different text for
     * that variant.
     */
    private fun onTapDisclaimer() {
        showDisclaimer(
            title = resources.getString(R.string.disclaimer_title),
            body = resources.getString(
                if (isHealth()) R.string.mimi_health_disclaimer_body else R.string.mimi_disclaimer_body
            )
        )
    }

}
