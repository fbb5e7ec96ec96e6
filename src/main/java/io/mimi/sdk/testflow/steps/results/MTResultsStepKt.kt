/*
 * Builds toolbar data whose title is the results string or the personalization-results string,
 * chosen by isHealth.
 */
@file:JvmName("MTResultsStepKt")

package io.mimi.sdk.testflow.steps.results

import android.content.Context
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.util.isHealth
import io.mimi.sdk.ux.flow.ToolbarData

internal fun getFlavoredToolbarData(context: Context) = ToolbarData(
    title = context.getString(if (isHealth) R.string.flow_results_title else R.string.flow_personalization_result_title)
)
