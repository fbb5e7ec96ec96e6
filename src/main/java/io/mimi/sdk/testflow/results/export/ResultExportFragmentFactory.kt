/*
 * Picks the bottom sheet that starts a test result export. The public getInstance requires a
 * current user and accepts only PTT results, throwing IllegalArgumentException otherwise. The
 * private overload then sends anonymous users straight to the export dialog and other users to the
 * name prompt.
 */
package io.mimi.sdk.testflow.results.export

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.ux.widget.BaseBottomSheetDialogFragment

/**
 * Fragment factory we don't want to expose to public API
 *
 * anonymousUser          go to export
 * anonymousUser == false go to the name prompt dialog
 */
internal class ResultExportFragmentFactory(
    private val userController: UserController = MimiCore.userController
) {

    fun getInstance(
        testResult: MimiTestResult
    ): BaseBottomSheetDialogFragment {
        if (userController.mimiUser == null) {
            throw IllegalArgumentException("Mimi user may not be null on export")
        }

        return when (testResult) {
            is MimiTestResults.MimiPTTTestResult -> getInstance(testResult)
            else -> throw IllegalArgumentException(
                "Exporting test results of type ${testResult::class} is not supported yet"
            )
        }
    }

    private fun getInstance(
        testResult: MimiTestResults.MimiPTTTestResult
    ): BaseBottomSheetDialogFragment {
        // Only anonymous == true skips the prompt; false or null both lead to the name prompt.
        return if (userController.mimiUser?.anonymous == true) {
            PTTResultExportDialogFragment.getInstance(AnyMimiTestResult.from(testResult))
        } else {
            PTTResultExportNamePromptDialogFragment.getInstance(
                AnyMimiTestResult.from(testResult),
                userController.mimiUser?.nickname ?: ""
            )
        }
    }
}
