/*
 * Pairs a streamed export response body with an optional file name.
 */
package io.mimi.sdk.core.api.tests

import okhttp3.ResponseBody

data class TestResultExportResponse internal constructor(
    val responseBody: ResponseBody,
    val fileName: String?,
)
