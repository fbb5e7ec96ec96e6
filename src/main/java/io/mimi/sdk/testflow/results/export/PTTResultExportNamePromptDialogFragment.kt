/*
 * Shows a bottom sheet that asks a signed-in user to confirm or type a name before a PTT test
 * result is exported. getInstance packs the result and a prefilled nickname into the fragment
 * arguments, and the two private properties read them back on every access. Once the view exists,
 * the name field is filled with the nickname. The keyboard Go action and the next button both run
 * the same check. That check either marks the field with an error, or opens the export dialog with
 * the typed name and closes this sheet.
 */
package io.mimi.sdk.testflow.results.export

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.os.bundleOf
import com.google.android.material.textfield.TextInputLayout
import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.widget.BaseBottomSheetDialogFragment

internal class PTTResultExportNamePromptDialogFragment : BaseBottomSheetDialogFragment() {

    companion object {

        fun getInstance(
            testResult: AnyMimiTestResult,
            testResultUserNickname: String
        ): PTTResultExportNamePromptDialogFragment {

            // Values go into the arguments Bundle rather than constructor fields, so they are
            // still there when Android recreates the fragment.
            return PTTResultExportNamePromptDialogFragment().apply {
                arguments = bundleOf(
                    "io.mimi.sdk.extra_export_test_result_test" to testResult,
                    "io.mimi.sdk.extra_export_test_result_name" to testResultUserNickname
                )
            }
        }
    }

    /**
     * Throws if the fragment was built without getInstance, since the argument is then missing.
     */
    private val testResultUserNickname: String
        get() = requireArguments().getString("io.mimi.sdk.extra_export_test_result_name")
            ?: throw IllegalStateException("testResultUserNickname has to be provided")

    private val testResult: AnyMimiTestResult
        get() = requireArguments().getParcelable("io.mimi.sdk.extra_export_test_result_test")
            ?: throw IllegalStateException("testResult has to be provided")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.fragment_dialog_export_ptt_name,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<EditText>(R.id.name).setText(testResultUserNickname)
        // Only IME_ACTION_GO is consumed by returning true; every other editor action returns
        // false and keeps its default handling.
        view.findViewById<EditText>(R.id.name).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                checkNameAndProceed()
                true
            } else false
        }
        UiUtils.onTap(view.findViewById(R.id.cancelBtn)) { dismissAllowingStateLoss() }
        UiUtils.onTap(view.findViewById(R.id.nextBtn)) { checkNameAndProceed() }
    }

    private fun checkNameAndProceed() {
        val name = requireView().findViewById<EditText>(R.id.name).text?.toString()
        // Whitespace-only input such as "  " counts as blank, so the user cannot proceed with a
        // name made of spaces.
        if (name.isNullOrBlank()) {
            requireView().findViewById<TextInputLayout>(R.id.nameWrapper).error =
                requireContext().getString(R.string.result_export_step_name_field_error_invalid)
        } else {
            // The next dialog is attached to the activity's fragment manager, so it does not
            // depend on this fragment, which is dismissed right after.
            PTTResultExportDialogFragment.getInstance(testResult, name)
                .show(requireActivity().supportFragmentManager, null)

            // Unlike dismiss, this variant does not throw when the activity has already saved its
            // state.
            dismissAllowingStateLoss()
        }
    }
}
