package io.mimi.sdk.ux.flow.view

import android.view.View

/**
 * One part of a step's screen (header, content or footer). [view] is the container the section's
 * layout [layoutResId] is inflated into; sections are built by reflection from the container alone.
 */
abstract class Section(val view: View) {
    /**
     * Subclasses need a constructor taking just the View, because sections are built by reflection
     * from it.
     */
    abstract val layoutResId: Int
}

/** The top part of a step's screen: its title. */
abstract class HeaderSection(view: View) : Section(view) {
    abstract fun setTitle(title: String)
    abstract fun setHeaderVisibility(isShown: Boolean)
}

/** The bottom part of a step's screen: its main button. */
abstract class FooterSection(view: View) : Section(view) {
    abstract fun setTitle(title: String)
    abstract fun setEnableButton(enabled: Boolean)
    abstract fun onClick(action: () -> Unit)
}
