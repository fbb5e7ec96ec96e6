/*
 * Base for result steps: it shows the results title unless a caller passes other toolbar data, and
 * it inflates the result menu. Both the back button and the close-after-results menu item move
 * forward to the next flow location rather than back into the test. Menu handling first lets the
 * base step claim the item, then checks for the close action.
 */
package io.mimi.sdk.testflow.steps.results

import android.content.Context
import android.view.MenuItem
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.steps.BaseStep
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.ToolbarData

internal open class BaseResultStep(
    context: Context,
    toolbarData: ToolbarData = ToolbarData(context.getString(R.string.flow_results_title))
) : BaseStep(toolbarData) {

    override val backButtonOverride: (() -> Unit) = {
        flowCoordinator.jumpTo(FlowLocation.Next)
    }

    override val menuResource: Int = R.menu.result_menu

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean =
        when {
            // An item already handled by the base step reports true here, as does the close
            // action.
            super.onOptionsItemSelected(menuItem) -> true
            menuItem.itemId == R.id.menuActionCloseAfterResults -> {
                flowCoordinator.jumpTo(FlowLocation.Next)
                true
            }
            else -> false
        }
}
