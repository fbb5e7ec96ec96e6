package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import io.mimi.sdk.profile.isHealth

/** A card that only the health flavour of the SDK shows; otherwise its view is hidden. */
abstract class BaseHealthCardFragment(@LayoutRes layoutId: Int) : BaseCardFragment(layoutId) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set after super, so it overrides whatever visibility the base card set; hidden views
        // take no space.
        view.isVisible = isHealth()
    }
}
