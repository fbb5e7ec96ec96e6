/*
 * Links each kind of test-result issue to its display resources: an icon drawable, a long
 * description string and a short one. MISSING_DATA is the only entry marked as an error, and the
 * other three have isError false.
 */
package io.mimi.sdk.testflow.results.model

import io.mimi.sdk.testflow.R

enum class TestResultIssueUiData(
    val isError: Boolean,
    val icon: Int,
    val description: Int,
    val shortDescription: Int
) {

    MISSING_DATA(true, R.drawable.ic_info, R.string.result_issues_item_missing_data, R.string.result_issues_item_missing_data_short),

    LOUD_ENVIRONMENT(false, R.drawable.ic_small_noise_on, R.string.result_issues_item_ambient_noise, R.string.result_issues_item_ambient_noise_short),

    UNCALIBRATED_HEADPHONES(false, R.drawable.ic_small_headphones, R.string.result_issues_item_uncalibrated_headphones, R.string.result_issues_item_uncalibrated_headphones_short),

    ITEM_OUT_OF_BOUNDS(false, R.drawable.ic_help, R.string.result_issues_item_out_of_bounds, R.string.result_issues_item_out_of_bounds_short)
}
