/*
 * Header section that shows a title text and can hide its whole header layout.
 */
package io.mimi.sdk.ux.flow

import android.view.View
import android.widget.TextView

import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.flow.view.HeaderSection
import io.mimi.sdk.ux.util.UiUtils

/**
 * Header section with just a title text
 */
class TitleHeaderSection(view: View) : HeaderSection(view) {
    override val layoutResId = R.layout.view_header_title

    override fun setTitle(title: String) {
        view.findViewById<TextView>(R.id.titleTextView).text = title
    }

    override fun setHeaderVisibility(isShown: Boolean) {
        with(UiUtils) {
            // Passes the negated flag, so an isShown of false asks setGone to hide the layout.
            view.findViewById<View>(R.id.headerTitleLayout).setGone(!isShown)
        }
    }
}
