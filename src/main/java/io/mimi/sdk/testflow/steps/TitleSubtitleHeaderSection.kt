/*
 * Header section with a title and an optional subtitle line. A blank subtitle hides its text view;
 * the header visibility call shows or hides only the subtitle's layout, while the title is left in
 * place.
 */
package io.mimi.sdk.testflow.steps

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.flow.view.HeaderSection
import io.mimi.sdk.ux.util.UiUtils

internal class TitleSubtitleHeaderSection(view: View) : HeaderSection(view) {
    override val layoutResId: Int
        get() = R.layout.content_header_title_subtitle

    override fun setTitle(title: String) {
        view.findViewById<TextView>(R.id.titleTextView).text = title
    }

    override fun setHeaderVisibility(isShown: Boolean) {
        // Only the subtitle's container is toggled here, so the title stays visible when the
        // header is hidden.
        UiUtils.setGone(view.findViewById<LinearLayout>(R.id.subtitleLayout), !isShown)
    }

    fun setSubtitle(txt: String) {
        // A blank or whitespace-only subtitle is hidden, and the text is still assigned so the
        // view never shows an older subtitle.
        UiUtils.setGone(view.findViewById<TextView>(R.id.subtitleTextView), txt.isBlank())
        view.findViewById<TextView>(R.id.subtitleTextView).text = txt
    }
}
