/*
 * Shared abstract base for the flow's completion steps; it adds nothing to BaseSimpleStep.
 */
package io.mimi.sdk.testflow.steps.completed

import io.mimi.sdk.testflow.steps.BaseSimpleStep
import io.mimi.sdk.testflow.steps.BaseSimpleStepData

internal abstract class CompletedStep(data: BaseSimpleStepData) : BaseSimpleStep(data)
