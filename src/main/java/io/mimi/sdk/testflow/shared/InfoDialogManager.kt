/*
 * Builds and shows a bottom-sheet info dialog with a title, a body, a close button and an optional
 * read-more link that opens urlLink in a browser tab.
 */
package io.mimi.sdk.testflow.shared

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.util.BrowserTab
import io.mimi.sdk.ux.util.UiUtils

internal class InfoDialogManager(private val context: Context) {
    /**
     * Mutable and read only when the link is tapped, so changing it after show still affects a
     * dialog already on screen.
     */
    var urlLink: String = context.resources.getString(R.string.health_disclaimer_url)

    fun show(
        title: String = "",
        body: String = "",
        showReadMoreLink: Boolean
    ) {
        // Every call builds a new dialog, and nothing is kept between calls.
        val dialog = BottomSheetDialog(context)
        val layout = dialog.layoutInflater.inflate(R.layout.mimi_dialog_info, null)

        layout.findViewById<TextView>(R.id.titleTv).text = title
        layout.findViewById<TextView>(R.id.bodyTv).text = body

        layout.findViewById<TextView>(R.id.linkActionTv).visibility =
            if (showReadMoreLink) View.VISIBLE else View.GONE

        UiUtils.onTap(layout.findViewById<View>(R.id.actionBtn)) {
            dialog.dismiss()
        }
        // Tapping the link opens the page but leaves the dialog open.
        UiUtils.onTap(layout.findViewById<View>(R.id.linkActionTv)) {
            openLink()
        }

        dialog.setContentView(layout)
        dialog.show()
    }

    private fun openLink() {
        val uri: Uri = Uri.parse(urlLink)
        BrowserTab.open(context, uri)
    }
}
