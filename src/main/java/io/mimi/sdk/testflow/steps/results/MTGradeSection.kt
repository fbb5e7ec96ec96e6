/*
 * Shows an MT test result, with the layout and the target view both chosen by the isHealth flag.
 * In the health case it fills an MTResultView; otherwise it gives a CTPersonalizationResultsView a
 * hearing grade derived from the result.
 */
package io.mimi.sdk.testflow.steps.results

import android.view.View
import io.mimi.sdk.core.model.tests.MimiMtTestResultResponse
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.results.CTPersonalizationResultsView
import io.mimi.sdk.testflow.results.MTResultView
import io.mimi.sdk.testflow.shared.toHearingGrade
import io.mimi.sdk.testflow.util.isHealth
import io.mimi.sdk.ux.flow.view.ContentSection

internal class MTGradeSection(view: View) : ContentSection(view) {

    /**
     * Must stay in step with the branch in updateResult, because each branch looks up a view id
     * that exists in its own layout.
     */
    override val layoutResId: Int =
        if (isHealth) R.layout.content_test_result_mt_grade else R.layout.content_test_result_ct_mt_grade

    fun updateResult(result: MimiMtTestResultResponse) {
        if (isHealth) {
            view.findViewById<MTResultView>(R.id.mtGradeView).mtResultV2 = result
        } else {
            view.findViewById<CTPersonalizationResultsView>(R.id.ctPersonalizationResultsView).apply {
                // Throws IllegalArgumentException when no hearing grade can be derived from the
                // result.
                hearingGrade = requireNotNull(result.toHearingGrade())
            }
        }
    }
}
