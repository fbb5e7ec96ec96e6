/*
 * Shows a bottom sheet with the hearing result for a single integer score. instance() stores the
 * score in the fragment arguments. onCreateView inflates the personalization layout into the root
 * view that the base sheet creates. onViewCreated then reads the score back, converts it to a
 * HearingGrade and passes it to the results view. It also wires the close button to dismiss the
 * sheet.
 */
package io.mimi.sdk.testflow.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.shared.HearingGrade
import io.mimi.sdk.testflow.shared.toHearingGrade
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.widget.BaseBottomSheetDialogFragment

class PersonalizationResultsBottomDialogFragment : BaseBottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The content is attached straight into the base sheet's root (attachToRoot true), so that
        // same root is returned as the fragment view.
        inflater.inflate(R.layout.fragment_dialog_bottom_ct_personalization, view as ViewGroup, true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If toHearingGrade yields null, setHearingGrade is not called and the results view keeps
        // whatever its layout shows.
        hearingGrade?.let {
            view.findViewById<CTPersonalizationResultsView>(R.id.ctPersonalizationResultsView)?.setHearingGrade(it)
        }

        val closeBtn = requireView().findViewById<ImageView>(R.id.closeBtn)
        UiUtils.onTap(closeBtn) { dismiss() }
    }

    /**
     * Recomputed from the arguments on every read; a missing key falls back to 0 before
     * conversion, and requireArguments throws if the fragment was built without instance().
     */
    private val hearingGrade: HearingGrade?
        get() = requireArguments().getInt(EXTRA_HEARING_GRADE_SCORE, 0).toHearingGrade()

    companion object {
        fun instance(hearingGradeScore: Int): PersonalizationResultsBottomDialogFragment {
            return PersonalizationResultsBottomDialogFragment().apply {
                arguments = bundleOf(EXTRA_HEARING_GRADE_SCORE to hearingGradeScore)
            }
        }

        private const val EXTRA_HEARING_GRADE_SCORE = "extra_hearing_grade_score"
    }
}
