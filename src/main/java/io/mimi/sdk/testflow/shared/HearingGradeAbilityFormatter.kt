/*
 * Picks a string resource for a hearing grade's ability wording and resolves it through the
 * injected provider, and a null grade falls back to the unknown-ability resources.
 */
package io.mimi.sdk.testflow.shared

import io.mimi.sdk.testflow.R

class HearingGradeAbilityFormatter(
    private val grade: HearingGrade?,
    private val stringProvider: (Int) -> String
) : HearingGradeFormatter {
    override fun getDescription(isShort: Boolean): String {
        val stringRes = if (isShort) grade?.abilityShort ?: R.string.ht_grade_unknown_ability_short
        else grade?.ability ?: R.string.ht_grade_unknown_ability

        return stringProvider(stringRes)
    }

    override fun getDetailedDescription(isShort: Boolean): String {
        // Short and full detailed texts share one unknown fallback resource.
        val stringRes = if (isShort) grade?.abilityShortDescription ?: R.string.ht_grade_unknown_ability_description
        else grade?.abilityDescription ?: R.string.ht_grade_unknown_ability_description

        return stringProvider(stringRes)
    }
}
