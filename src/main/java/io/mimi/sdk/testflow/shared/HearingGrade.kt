/*
 * A fixed scale of five hearing grades. Each grade carries a numeric score, a color resource and
 * eight string resources: ability and loss texts, each in full, short, description and short
 * description forms. Entries are declared from worst to best, so score 5 is IMPAIRED and score 1
 * is EXCELLENT, and a higher score means weaker hearing. Because scores fall in 1..5, each entry's
 * score lies inside the range that the result helpers treat as known.
 */
package io.mimi.sdk.testflow.shared

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import io.mimi.sdk.testflow.R

/**
 * Entries pass their arguments by position, and every resource parameter is an Int. Two swapped
 * string ids would therefore compile without error and show the wrong text, so each entry must
 * follow this parameter order.
 */
enum class HearingGrade(
    val score: Int,
    @ColorRes
    val color: Int,
    @StringRes
    val ability: Int,
    @StringRes
    val abilityShort: Int,
    @StringRes
    val abilityDescription: Int,
    @StringRes
    val abilityShortDescription: Int,
    @StringRes
    val loss: Int,
    @StringRes
    val lossShort: Int,
    @StringRes
    val lossDescription: Int,
    @StringRes
    val lossShortDescription: Int,
) {
    /**
     * Highest score and first declared, so this entry has ordinal 0. Ordinal and score run in
     * opposite directions: ordinal equals 5 minus score.
     */
    IMPAIRED(
        5,
        R.color.impaired,
        R.string.ht_grade_impaired_ability,
        R.string.ht_grade_impaired_ability_short,
        R.string.ht_grade_impaired_ability_description,
        R.string.ht_grade_impaired_ability_description_short,
        R.string.ht_grade_impaired_loss,
        R.string.ht_grade_impaired_loss_short,
        R.string.ht_grade_impaired_loss_description,
        R.string.ht_grade_impaired_loss_description_short,
    ),
    LIMITED(
        4,
        R.color.limited,
        R.string.ht_grade_limited_ability,
        R.string.ht_grade_limited_ability_short,
        R.string.ht_grade_limited_ability_description,
        R.string.ht_grade_limited_ability_description_short,
        R.string.ht_grade_limited_loss,
        R.string.ht_grade_limited_loss_short,
        R.string.ht_grade_limited_loss_description,
        R.string.ht_grade_limited_loss_description_short,
    ),
    AVERAGE(
        3,
        R.color.average,
        R.string.ht_grade_average_ability,
        R.string.ht_grade_average_ability_short,
        R.string.ht_grade_average_ability_description,
        R.string.ht_grade_average_ability_description_short,
        R.string.ht_grade_average_loss,
        R.string.ht_grade_average_loss_short,
        R.string.ht_grade_average_loss_description,
        R.string.ht_grade_average_loss_description_short,
    ),
    GOOD(
        2,
        R.color.good,
        R.string.ht_grade_good_ability,
        R.string.ht_grade_good_ability_short,
        R.string.ht_grade_good_ability_description,
        R.string.ht_grade_good_ability_description_short,
        R.string.ht_grade_good_loss,
        R.string.ht_grade_good_loss_short,
        R.string.ht_grade_good_loss_description,
        R.string.ht_grade_good_loss_description_short,
    ),
    /**
     * Lowest score, so this is the best grade and the last entry.
     */
    EXCELLENT(
        1,
        R.color.excellent,
        R.string.ht_grade_excellent_ability,
        R.string.ht_grade_excellent_ability_short,
        R.string.ht_grade_excellent_ability_description,
        R.string.ht_grade_excellent_ability_description_short,
        R.string.ht_grade_excellent_loss,
        R.string.ht_grade_excellent_loss_short,
        R.string.ht_grade_excellent_loss_description,
        R.string.ht_grade_excellent_loss_description_short,
    ),
}
