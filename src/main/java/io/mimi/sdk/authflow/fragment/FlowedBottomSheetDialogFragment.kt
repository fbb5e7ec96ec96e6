/*
 * Base for bottom sheets driven by a Flow of steps. On view creation, it builds a coordinator over
 * R.id.frameContainer, routes back presses to it and starts the subclass's flow. The coordinator's
 * state is saved into the bundle, so a recreated sheet hands it back to the factory.
 */
package io.mimi.sdk.authflow.fragment

import android.os.Bundle
import android.view.View

import io.mimi.sdk.authflow.R
import io.mimi.sdk.ux.flow.Flow
import io.mimi.sdk.ux.flow.FlowCoordinatorFactory
import io.mimi.sdk.ux.flow.FlowListener
import io.mimi.sdk.ux.widget.BaseBottomSheetDialogFragment

internal abstract class FlowedBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val coordinator = FlowCoordinatorFactory.instance(this, R.id.frameContainer, savedInstanceState)

        setBackPressHandler {
            coordinator.goBack()
        }

        coordinator.startFlowIfNew(getFlow(), flowListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        FlowCoordinatorFactory.saveInstance(this, outState)
    }

    protected abstract fun getFlow(): Flow

    /**
     * Reaching either end of the root flow dismisses the sheet, for example backing out of the
     * first step or finishing the last one.
     */
    protected val flowListener = object : FlowListener {
        override fun onReachedStartOfRootFlow() {
            dismissAllowingStateLoss()
        }

        override fun onReachedEndOfRootFlow() {
            dismissAllowingStateLoss()
        }
    }
}
