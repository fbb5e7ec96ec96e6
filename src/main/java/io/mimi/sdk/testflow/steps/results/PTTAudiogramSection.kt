/*
 * Content section with the PTT audiogram layout; updateAudiogram passes a PTT result to the
 * PTTResultView in that layout.
 */
package io.mimi.sdk.testflow.steps.results

import android.view.View
import io.mimi.sdk.core.model.tests.MimiPttTestResultResponse
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.results.PTTResultView
import io.mimi.sdk.ux.flow.view.ContentSection

internal class PTTAudiogramSection(view: View) : ContentSection(view) {

    override val layoutResId = R.layout.content_test_result_ptt_audiogram

    fun updateAudiogram(pttResult: MimiPttTestResultResponse) {
        view.findViewById<PTTResultView>(R.id.pttResultView).pttResultV2 = pttResult
    }
}
