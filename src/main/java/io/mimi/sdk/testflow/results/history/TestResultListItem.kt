/*
 * Lists every kind of row the test-history list can show: a loading skeleton, a page header,
 * single results, section titles and a footer with loading state. Because the class is sealed, the
 * adapter's when expressions cover each case without an else.
 */
package io.mimi.sdk.testflow.results.history

import io.mimi.sdk.core.model.config.TestParadigm
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.testflow.results.model.LoadingState

internal sealed class TestResultListItem {
    object TestResultSkeleton : TestResultListItem()

    data class Header(
        val testParadigm: TestParadigm,
        val expandTrackHearing: Boolean,
        val showNoSuccessfulTestResultsInfo: Boolean,
    ) : TestResultListItem()

    data class TestResult(
        val testResult: MimiTestResult,
        val isSelectable: Boolean,
    ) : TestResultListItem()

    data class SectionHeader(val title: String) : TestResultListItem()

    data class Footer(
        val loadingState: LoadingState,
        val showDisclaimer: Boolean,
    ) : TestResultListItem()
}
