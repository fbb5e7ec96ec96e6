/*
 * Binds one hearing-grade card in the carousel. The title uses the short description and the body
 * uses the detailed one. When the card is selected, the "your grade" label is shown; otherwise it
 * is made INVISIBLE, which keeps its layout space.
 */
package io.mimi.sdk.testflow.results

import android.view.View
import android.view.ViewGroup
import io.mimi.sdk.testflow.shared.HearingGrade
import io.mimi.sdk.testflow.shared.HearingGradeAbilityFormatter
import io.mimi.sdk.testflow.shared.StringProviderImpl
import io.mimi.sdk.testflow.shared.colorImage

internal class MtHearingGradeCardViewHolder(
    parent: ViewGroup,
) : HearingGradeCardViewHolder(parent) {

    override fun fill(item: HearingGrade, selected: Boolean) {
        val formatterUi = HearingGradeAbilityFormatter(item, StringProviderImpl(itemView.context))

        yourGradeTv.visibility = if (selected) View.VISIBLE else View.INVISIBLE

        titleTv.text = formatterUi.getDescription(isShort = true)
        descriptionTv.text = formatterUi.getDetailedDescription(isShort = false)
        // Both named layers of the same icon are tinted from the grade.
        item.colorImage(iconIv, "COLORCHANGEBubble")
        item.colorImage(iconIv, "COLORCHANGEBackdrop")
    }
}
