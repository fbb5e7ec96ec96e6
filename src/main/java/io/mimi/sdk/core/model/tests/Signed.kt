/*
 * Marks results that carry an optional signature string.
 */
package io.mimi.sdk.core.model.tests

interface Signed {
    val signature: String?
}
