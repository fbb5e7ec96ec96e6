/*
 * Footer card with two text links that open health information pages in a browser tab.
 */
package io.mimi.sdk.profile.cards

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import io.mimi.sdk.profile.R
import io.mimi.sdk.ux.util.BrowserTab
import io.mimi.sdk.ux.util.UiUtils.onTap

class HealthCertificationFooterCardFragment : BaseHealthCardFragment(R.layout.fragment_health_certification_footer_card) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.healthAbout).onTap {
            // The URL string is resolved from resources inside the tap handler, so each tap uses
            // the resources of the current configuration.
            BrowserTab.open(requireContext(), Uri.parse(getString(R.string.health_about_url)))
        }
        requireView().findViewById<TextView>(R.id.healthDisclaimer).onTap {
            BrowserTab.open(requireContext(), Uri.parse(getString(R.string.health_disclaimer_url)))
        }
    }
}
