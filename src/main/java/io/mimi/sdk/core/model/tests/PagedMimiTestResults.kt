package io.mimi.sdk.core.model.tests

import io.mimi.sdk.core.model.MimiPagedItems

/**
 * Represents a paging result for a request for a list of test results.
 */
@Deprecated(
    "Use V2 test results data model",
    ReplaceWith("PagedMimiTestResultsV2")
)
/**
 * The items are the older MimiTestResult shape; PagedMimiTestResultsV2 carries
 * MimiTestResultResponse items instead.
 */
data class PagedMimiTestResults(
    override val page: Int,
    override val total: Int,
    override val items: List<MimiTestResult>
) : MimiPagedItems<MimiTestResult>
