/*
 * Fills a hearing-grade card for one grade. A "your grade" label shows only for the selected card.
 * The title and two-line description come from HearingGradeLossFormatter, and the grade colours
 * two named layers of the card's animated icon.
 */
package io.mimi.sdk.testflow.results

import android.view.ViewGroup
import androidx.core.view.isVisible
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.shared.HearingGrade
import io.mimi.sdk.testflow.shared.HearingGradeLossFormatter
import io.mimi.sdk.testflow.shared.StringProviderImpl
import io.mimi.sdk.testflow.shared.colorImage

private class PttHearingGradeCardViewHolder(parent: ViewGroup) : HearingGradeCardViewHolder(parent) {

    override fun fill(item: HearingGrade, selected: Boolean) {
        val formatter = HearingGradeLossFormatter(item, StringProviderImpl(itemView.context))

        yourGradeTv.isVisible = selected
        titleTv.text = formatter.getDescription(true)
        descriptionTv.text = formatter.getDetailedDescription(false).getFormattedDescription()
        colorImage(item, iconIv, "COLORCHANGESignal")
        colorImage(item, iconIv, "COLORCHANGEBackdrop")
    }

    /**
     * Only the first ". " becomes a line break, e.g. "A. B. C" turns into "A.\nB. C".
     */
    private fun String.getFormattedDescription() = replaceFirst(". ", ".\n")

    /**
     * The icon animation is set once per holder, so each later fill() only recolours it.
     */
    init {
        iconIv.setAnimation(R.raw.signal_icon)
    }
}
