package io.mimi.sdk.authflow.util

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Soft keyboard helpers. */
internal object Keyboard {

    /**
     * Calls [onHeightChanged] with the keyboard height in pixels (0 when it is closed) each time it
     * changes, measured as the part of the window the keyboard covers.
     */
    fun initialiseObserver(view: View, onHeightChanged: (heightPx: Int) -> Unit) {
        // -1 never equals a measured height, so the first layout pass always reports.
        var last = -1
        // Fires on every layout pass; only a changed height is passed on.
        view.viewTreeObserver.addOnGlobalLayoutListener {
            val visible = Rect()
            view.rootView.getWindowVisibleDisplayFrame(visible)
            val screenHeight = view.rootView.height
            // Example: a 2000 px screen with the visible bottom at 1200 leaves 800 px covered,
            // above the 300 px threshold.
            val covered = screenHeight - visible.bottom
            // Less than 15% of the screen is a navigation bar, not a keyboard.
            val height = if (covered > screenHeight * 0.15) covered else 0
            if (height != last) {
                last = height
                onHeightChanged(height)
            }
        }
    }

    fun hide(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 hides the keyboard however it was opened.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
