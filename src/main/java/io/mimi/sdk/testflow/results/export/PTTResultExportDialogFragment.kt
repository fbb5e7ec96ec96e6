package io.mimi.sdk.testflow.results.export

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.airbnb.lottie.LottieAnimationView
import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.util.ActivityIndicator
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.widget.BaseBottomSheetDialogFragment

/**
 * Exports a PTT result as a PDF (made out to the given name) and opens the share sheet for it;
 * a failure offers to try again.
 */
internal class PTTResultExportDialogFragment : BaseBottomSheetDialogFragment() {

    private val viewModel: ResultExportViewModel by viewModels()

    private val testResult: AnyMimiTestResult
        get() = requireArguments().getParcelable(EXTRA_RESULT) ?: throw IllegalStateException("testResult has to be provided")

    private val name: String?
        get() = requireArguments().getString(EXTRA_NAME)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_dialog_export_ptt, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val indicator = ActivityIndicator(view.findViewById<LottieAnimationView>(R.id.exportActivityIndicator))
        val message = view.findViewById<TextView>(R.id.exportMessageTv)
        val retry = view.findViewById<Button>(R.id.exportRetryBtn)
        UiUtils.onTap(retry) { startExport() }
        // Allows state loss, so closing still works after the state has been saved.
        UiUtils.onTap(view.findViewById<View>(R.id.exportCloseBtn)) { dismissAllowingStateLoss() }

        viewModel.exportState.observe(viewLifecycleOwner) { state ->
            retry.isVisible = state is ExportState.Failure
            when (state) {
                ExportState.Idle -> Unit
                ExportState.Loading -> {
                    indicator.showAnimation(ActivityIndicator.State.RUNNING, false)
                    message.setText(R.string.result_export_in_progress)
                }
                ExportState.Success -> indicator.showAnimation(ActivityIndicator.State.SUCCESS, false)
                is ExportState.Done -> {
                    // Shared through the activity, which outlives this dialog once it is
                    // dismissed.
                    state.intent.share(requireActivity())
                    dismissAllowingStateLoss()
                }
                is ExportState.Failure -> {
                    indicator.showAnimation(ActivityIndicator.State.FAILURE, false)
                    message.setText(R.string.result_export_failed)
                }
            }
        }
        // Only on first creation. After recreation the view model already holds the export's
        // state.
        if (savedInstanceState == null) startExport()
    }

    /**
     * Reads the arguments on every call, so a retry exports the same result under the same name.
     */
    private fun startExport() = viewModel.export(testResult.testResult, name)

    companion object {
        private const val EXTRA_RESULT = "io.mimi.sdk.extra_export_test_result_test"
        private const val EXTRA_NAME = "io.mimi.sdk.extra_export_test_result_name"

        // The result travels as its JSON, so it survives the fragment being recreated. name may be
        // null.
        fun getInstance(testResult: AnyMimiTestResult, name: String? = null) = PTTResultExportDialogFragment().apply {
            arguments = bundleOf(EXTRA_RESULT to testResult, EXTRA_NAME to name)
        }
    }
}
