/*
 * Optional indices of the neighbouring results, where null means there is no neighbour in that
 * direction.
 */
package io.mimi.sdk.testflow.results.detail

data class Siblings (
    val prevIndex: Int?,
    val nextIndex: Int?
) {
    companion object {
        val None = Siblings(null, null)
    }
}
