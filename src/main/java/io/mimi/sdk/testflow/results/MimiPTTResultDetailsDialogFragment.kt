/*
 * Dialog fragment that shows PTT result details through the nav_ptt_results graph. instance()
 * stores the result as Moshi JSON in the arguments, so the result survives fragment recreation.
 */
package io.mimi.sdk.testflow.results

import androidx.core.os.bundleOf
import io.mimi.sdk.core.moshi
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.testflow.R

class MimiPTTResultDetailsDialogFragment(): MimiTestResultsDialogFragment<MimiTestResults.MimiPTTTestResult>() {

    override fun getNavigationGraphId(): Int = R.navigation.nav_ptt_results

    companion object {

        fun instance(
            latestTestResult: MimiTestResults.MimiPTTTestResult
        ) = MimiPTTResultDetailsDialogFragment().apply {
            // The key is the same one the MT fragment uses, so only the adapter type differs
            // between the two.
            arguments = bundleOf(
                "io.mimi.sdk.extra_latest_test_result_json" to moshi.adapter(MimiTestResults.MimiPTTTestResult::class.java).toJson(latestTestResult)
            )
        }
    }
}
