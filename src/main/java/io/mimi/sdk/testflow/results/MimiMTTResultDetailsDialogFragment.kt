/*
 * Dialog fragment that shows MT result details through the nav_mt_results graph. instance()
 * serializes the result to JSON with Moshi and stores it in the fragment arguments as a string, so
 * the result survives fragment recreation.
 */
package io.mimi.sdk.testflow.results

import androidx.core.os.bundleOf
import io.mimi.sdk.core.moshi
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.testflow.R

class MimiMTTResultDetailsDialogFragment(): MimiTestResultsDialogFragment<MimiTestResults.MimiMTTestResult>() {

    override fun getNavigationGraphId(): Int = R.navigation.nav_mt_results

    companion object {

        /**
         * The extra key string must match exactly wherever the JSON is read back. The PTT fragment
         * uses the same key.
         */
        fun instance(latestTestResult: MimiTestResults.MimiMTTestResult) = MimiMTTResultDetailsDialogFragment()
            .apply {
                arguments = bundleOf(
                    "io.mimi.sdk.extra_latest_test_result_json" to moshi.adapter(MimiTestResults.MimiMTTestResult::class.java)
                        .toJson(latestTestResult)
                )
            }

    }
}
