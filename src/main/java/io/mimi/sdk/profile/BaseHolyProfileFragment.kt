/*
 * Lets profile screens that show the ear-print artwork drive it. Once the view exists, the
 * fragment looks up the artwork, hooks it to the header collapse through addRoundingSupport and
 * sets its bottom padding. Subclasses then toggle it and set its progress. If the layout has no
 * artwork, every call does nothing.
 */
package io.mimi.sdk.profile

import android.os.Bundle
import android.view.View
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import io.mimi.sdk.profile.views.earprint.EarPrintArtworkView
import io.mimi.sdk.ux.util.getPx

abstract class BaseHolyProfileFragment(@LayoutRes layoutId: Int) : BaseProfileFragment(layoutId) {

    private var earPrintArtworkView: EarPrintArtworkView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        earPrintArtworkView = view.findViewById<EarPrintArtworkView>(R.id.earPrintArtwork)?.also {
            addRoundingSupport(it)
            it.setHolyBottomPadding(holyBottomPadding.getPx())
        }
    }

    protected fun enableHolyView(isEnabled: Boolean) {
        earPrintArtworkView?.setMimiEnabled(isEnabled)
    }

    /**
     * Dividing by 100F gives the artwork a fraction, so 40 becomes 0.4 and 0 becomes 0.01.
     */
    protected fun setLinesProgress(percent: Int) {
        // A zero progress is shown as 1%
        earPrintArtworkView?.setProgress((if (percent == 0) 1 else percent) / 100F)
    }


    @get:DimenRes
    protected abstract val holyBottomPadding: Int

}
