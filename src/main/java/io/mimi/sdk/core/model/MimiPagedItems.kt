package io.mimi.sdk.core.model

/**
 * One page of a paged server listing: [page] is its index, [total] the count of all items.
 */
interface MimiPagedItems<T> {
    val page: Int
    val total: Int
    /**
     * Holds only this page, so its size can be below total.
     */
    val items: List<T>
}
