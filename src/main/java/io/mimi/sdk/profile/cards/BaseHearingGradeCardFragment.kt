/*
 * Shows the card's view only when isHealth() returns true and test results exist; otherwise it is
 * hidden.
 */
package io.mimi.sdk.profile.cards

import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import io.mimi.sdk.profile.isHealth

abstract class BaseHearingGradeCardFragment(@LayoutRes layoutId: Int): BaseCardFragment(layoutId) {

    protected fun updateVisibility(hasTestResults: Boolean) {
        view?.isVisible = isHealth() && hasTestResults
    }
}
