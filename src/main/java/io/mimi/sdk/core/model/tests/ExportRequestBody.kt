/*
 * Data class carrying one nullable name, so null is accepted.
 */
package io.mimi.sdk.core.model.tests

data class ExportRequestBody(val name: String?)
