/*
 * Turns a test result into a section header holding the year of its timestamp, so results from one
 * year share a section.
 */
package io.mimi.sdk.testflow.results.history

import io.mimi.sdk.core.model.tests.MimiTestResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SectionHeaderUseCaseImpl : (MimiTestResult) -> String {
    private val format: SimpleDateFormat = SimpleDateFormat("yyyy", Locale.getDefault())

    /**
     * Date reads the timestamp as epoch milliseconds, and the year follows the default time zone.
     */
    override fun invoke(testResult: MimiTestResult): String = format.format(Date(testResult.timestamp))
}
