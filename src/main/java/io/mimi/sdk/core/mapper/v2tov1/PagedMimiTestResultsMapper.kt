/*
 * Converts a v2 results page to v1, keeping page and total and mapping each item in order. One
 * unknown item type fails the whole page.
 */
package io.mimi.sdk.core.mapper.v2tov1

import io.mimi.sdk.core.model.tests.PagedMimiTestResults
import io.mimi.sdk.core.model.tests.PagedMimiTestResultsV2

internal class PagedMimiTestResultsMapper(
    private val testResultMapper: TestResultMapper
) {
    operator fun invoke(testResultsV2: PagedMimiTestResultsV2): PagedMimiTestResults =
        PagedMimiTestResults(
            page = testResultsV2.page,
            total = testResultsV2.total,
            items = testResultsV2.items.map { testResultMapper(it) }
        )
}
