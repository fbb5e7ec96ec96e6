/*
 * Pairs a simple step's data with an optional subtitle, empty by default.
 */
package io.mimi.sdk.testflow.steps

import io.mimi.sdk.ux.flow.SimpleStepData

internal data class BaseSimpleStepData(
    val data: SimpleStepData,
    val subtitle: String = "",
)
