/*
 * Shows the info dialog from a fragment or a view through a fresh manager, with the read-more link
 * shown by default only when BuildConfig.HEALTH is true.
 */
package io.mimi.sdk.testflow.shared

import android.view.View
import androidx.fragment.app.Fragment
import io.mimi.sdk.testflow.BuildConfig

fun Fragment.showDisclaimer(title: String, body: String, showReadMoreLink: Boolean = BuildConfig.HEALTH) {
    // requireContext throws if the fragment is not attached.
    InfoDialogManager(requireContext()).show(title, body, showReadMoreLink)

}

fun View.showDisclaimer(title: String, body: String, showReadMoreLink: Boolean = BuildConfig.HEALTH) {
    InfoDialogManager(context).show(title, body, showReadMoreLink)
}
