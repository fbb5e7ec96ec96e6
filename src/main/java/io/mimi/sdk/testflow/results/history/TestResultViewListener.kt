/*
 * Callbacks for row actions, which the adapter passes to its header, result and footer view
 * holders.
 */
package io.mimi.sdk.testflow.results.history

import io.mimi.sdk.core.model.tests.MimiTestResult

internal interface TestResultViewListener {
    fun onToggleTrackHearing()

    fun onShowDisclaimer()

    fun onErrorRetry()

    fun onSelect(testResult: MimiTestResult)

    fun onDelete(testResult: MimiTestResult)

    fun onSwipeStart(adapterPosition: Int)
}
