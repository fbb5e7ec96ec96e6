/*
 * Puts health-focused texts into the shared create-hearing-ID card and wires its buttons. The skip
 * button is relabelled and opens the auth flow. The test button starts the test flow and shows its
 * loading state as a progress animation on that button.
 */
package io.mimi.sdk.profile.cards

import android.widget.Button
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.showBtnLoadProgress
import io.mimi.sdk.profile.startTestFlow
import io.mimi.sdk.ux.flow.NavigationEvent
import io.mimi.sdk.ux.util.UiUtils

internal class CreateHearingIdHealthCardFragment : CreateHearingIdCardFragment() {
    override fun setContents() {
        requireView().findViewById<TextView>(R.id._subtitle).setText(R.string.ht_learn_how_well)
        requireView().findViewById<TextView>(R.id._3_text).setText(R.string.ht_get_insights)
        requireView().findViewById<Button>(R.id.skipTestBtn).setText(R.string.ht_in_with_mimi)
        UiUtils.onTap(requireView().findViewById<Button>(R.id.skipTestBtn)) {
            navigationEventViewModel.launch(NavigationEvent.AUTH_FLOW)
        }

        UiUtils.onTap(requireView().findViewById<Button>(R.id.testEarsBtn)) {
            // Each loading change the flow start reports goes to showLoadProgress, so the button
            // and the Lottie indicator toggle together.
            startTestFlow(null) { loading -> showLoadProgress(loading) }
        }
    }

    /**
     * Looks the views up on every call; requireView throws if the fragment has no view at that
     * moment.
     */
    fun showLoadProgress(loading: Boolean) {
        val btn = requireView().findViewById<Button>(R.id.testEarsBtn)
        val indicator = requireView().findViewById<LottieAnimationView>(R.id.createIdProgressIndicator)
        showBtnLoadProgress(btn, indicator, loading)
    }
}
