package io.mimi.sdk.core.model.tests

import io.mimi.sdk.core.model.MimiPagedItems

/**
 * Represents a paging result for a request for a list of test results.
 */
data class PagedMimiTestResultsV2(
    override val page: Int,
    override val total: Int,
    override val items: List<MimiTestResultResponse>
) : MimiPagedItems<MimiTestResultResponse>
