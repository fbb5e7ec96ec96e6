/*
 * Resolves a hearing grade's loss wording the same way: isShort chooses between the grade's short
 * and full resource, and a null grade uses the matching unknown-loss resource, which differs for
 * short and full.
 */
package io.mimi.sdk.testflow.shared

import io.mimi.sdk.testflow.R

class HearingGradeLossFormatter(
    private val grade: HearingGrade?,
    private val stringProvider: (Int) -> String
    ) : HearingGradeFormatter {
    override fun getDescription(isShort: Boolean): String {
        val stringRes = if (isShort) grade?.lossShort ?: R.string.ht_grade_unknown_loss_short
        else grade?.loss ?: R.string.ht_grade_unknown_loss

        return stringProvider(stringRes)
    }

    override fun getDetailedDescription(isShort: Boolean): String {
        val stringRes = if (isShort) grade?.lossShortDescription ?: R.string.ht_grade_unknown_loss_description_short
        else grade?.lossDescription ?: R.string.ht_grade_unknown_loss_description

        return stringProvider(stringRes)
    }
}
