package io.mimi.sdk.testflow.steps

import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.ToolbarData

/**
 * Base for non-simple steps, sharing the same back rule as the simple steps.
 */
internal abstract class BaseStep(toolbarData: ToolbarData?) :
    Step(toolbarData) {

    /**
     * Going back follows the toolbar's up button and is allowed when there is no toolbar.
     */
    override fun canGoBack(): Boolean {
        // With no toolbar the result falls back to true.
        return toolbarData?.isUpButtonVisible ?: true
    }
}
