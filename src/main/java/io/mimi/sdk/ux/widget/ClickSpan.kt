package io.mimi.sdk.ux.widget

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** A link-coloured, underlined text span that runs [onClick] when tapped. */
internal class ClickSpan(private val linkColor: Int, private val onClick: (() -> Unit)?) : ClickableSpan() {
    override fun onClick(widget: View) {
        onClick?.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        // The base span applies the default link styling first. The colour and underline set after
        // it always win.
        super.updateDrawState(ds)
        ds.color = linkColor
        ds.isUnderlineText = true
    }
}
