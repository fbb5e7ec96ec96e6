package io.mimi.sdk.testflow.results

import io.mimi.sdk.core.model.MimiPagedItems

/**
 * Both sentinels are -1 and are compared against real values, so page numbers and totals must stay
 * non-negative.
 */
private const val NO_PAGE = -1
private const val UNKNOWN = -1

/**
 * <b>Not thread-safe!</b> All operations should be invoked from a single thread.
 */
internal class PagedItemsHolder<T>(private val maxItemsPerPage: Int) {
    private val _items = mutableListOf<T>()

    @Volatile
    private var totalPages: Int = UNKNOWN

    /**
     * Total number of results at the remote end.
     */
    @Volatile
    private var totalItems: Int = UNKNOWN
        set(value) {
            field = value
            // Keeps totalPages in step with totalItems; for example 25 items at 10 per page gives
            // 3 pages.
            totalPages = calculateTotalPages(value, maxItemsPerPage)
        }

    /**
     * The last fetched page from the remote end.
     */
    @Volatile
    private var currentPage: Int = NO_PAGE

    /**
     * The items in the data set.
     *
     * The items are available immediately as the results are retrieved from the remote end.
     */
    @Volatile
    var items: List<T> = emptyList()
        private set

    init {
        require(maxItemsPerPage > 0) {
            "maxItemsPerPage must be greater than zero"
        }
    }

    /**
     * Returns the next page in the sequence, or <code>null</code> if no more pages are available.
     *
     * For example when no page has been loaded, it will return page 1, if page 2 was loaded
     * it will return page 3 etc.
     */
    fun nextPage(): Int? {
        return when {
            currentPage == NO_PAGE -> {
                // Nothing loaded, start with first page
                1
            }

            hasNextPage() -> {
                // Get next page in the sequence
                currentPage + 1
            }

            else -> {
                // Fully loaded
                null
            }
        }
    }

    fun isNextPage(page: Int): Boolean {
        return nextPage() == page
    }

    /**
     * Returns true if there are more pages to be loaded, false if the last page has been loaded.
     */
    fun hasNextPage(): Boolean {
        // While the total is unknown, another page is always assumed to exist.
        return currentPage < totalPages || totalPages == UNKNOWN
    }

    /**
     * Adds items in the list. Used to append items into the data set synchronously.
     * It replaces all existing items for the page if it has already been added before.
     *
     * It will throw an exception if there are no preceding items to the page.
     */
    fun add(pagedItems: MimiPagedItems<T>) {
        checkValidPagedItems(pagedItems)

        // Re-fetching page 1 when only page 1 is loaded may change the total, as in a refresh,
        // without being treated as a concurrent change.
        if (!isUpdatingFirstAndOnlyLoadedPage(pagedItems)) {
            checkConcurrentModification(pagedItems)
        }

        checkValidItemSize(pagedItems)
        checkValidPage(pagedItems)

        // Rejects gaps: page 3 with 10 per page needs at least 20 stored items.
        checkHasItemsUntilPage(pagedItems)

        // Update paging info
        totalItems = pagedItems.total
        // maxOf keeps the furthest page when an earlier page is reloaded.
        currentPage = maxOf(currentPage, pagedItems.page)

        // Append all items, replacing the ones already stored for this page
        val firstIndex = calculateIndexOfPage(pagedItems.page, maxItemsPerPage)
        _items.addReplaceAll(firstIndex, elements = pagedItems.items)
        // Drops stored items beyond the new total, as when a refreshed page 1 reports fewer items.
        if (_items.size > pagedItems.total) {
            _items.subList(pagedItems.total, _items.size).clear()
        }

        // Publishes a copy so readers of items never see later mutations of _items.
        items = ArrayList(_items)
    }

    private fun checkValidPagedItems(pagedItems: MimiPagedItems<T>) {
        require(pagedItems.total >= 0) {
            "Total number of items must be non-negative"
        }
        require(pagedItems.page > 0) {
            "Page number must be positive"
        }
    }

    private fun checkValidPage(pagedItems: MimiPagedItems<T>) {
        val pages = calculateTotalPages(pagedItems.total, maxItemsPerPage)
        require(pagedItems.page in 1..pages) {
            "Page has to be in the range of the total pages 1..$pages"
        }
    }

    private fun checkValidItemSize(pagedItems: MimiPagedItems<T>) {
        val pages = calculateTotalPages(pagedItems.total, maxItemsPerPage)
        // Only the last page may be partial: 25 items at 10 per page expects 10, 10 and 5.
        val expectedItemsCount = if (pagedItems.page != pages)
            maxItemsPerPage
        else
            pagedItems.total - (pages - 1) * maxItemsPerPage

        require(pagedItems.items.size == expectedItemsCount) {
            "Incorrect number of items for page ${pagedItems.page}. " +
                "Was ${pagedItems.items.size}, required ${expectedItemsCount}"
        }
    }

    /**
     * A concurrent mutation has occurred when the cached total number of items is less than the retrieved items.
     *
     * This cannot happen when the data set is not being mutated and data is not expected in any other order.
     */
    private fun checkConcurrentModification(pagedItems: MimiPagedItems<T>) {
        // A changed remote total between pages means items shifted, so pages already held no
        // longer line up.
        if (pagedItems.total < totalItems && totalItems != UNKNOWN) {
            throw ConcurrentItemsRemovedException()
        }

        if (pagedItems.total > totalItems && totalItems != UNKNOWN) {
            throw ConcurrentItemsAddedException()
        }
    }

    private fun isUpdatingFirstAndOnlyLoadedPage(pageItems: MimiPagedItems<T>): Boolean {
        return pageItems.page == 1 && currentPage == 1
    }

    private fun checkHasItemsUntilPage(pagedItems: MimiPagedItems<T>) {
        check(hasItemsUntilPage(pagedItems.page)) {
            "Cannot append items to: ${pagedItems.page} could not be loaded as items " +
                "from previous pages are missing. Paging state: $this"
        }
    }

    private fun hasItemsUntilPage(page: Int): Boolean {
        // Equality is allowed, so the next page may be appended, and any earlier page may be
        // replaced.
        return _items.size >= calculateIndexOfPage(page, maxItemsPerPage)
    }

    /**
     * Delete from the data set an item that matches the specified [filter] returning <code>true</code>
     * if an item was deleted or <code>false</code> otherwise.
     */
    fun deleteItem(filter: (T) -> Boolean): Boolean {
        val indexOfFirst = _items.indexOfFirst(filter)
        if (indexOfFirst < 0) {
            // No item found
            return false
        }
        _items.removeAt(indexOfFirst)

        items = ArrayList(_items)

        // Update total number
        totalItems -= 1

        // Stepping back one page makes the next fetch reload the page whose items shifted down by
        // one.
        if (_items.size < totalItems) {
            // It causes the next results fetch to start again from the same page, therefore
            // potentially duplicating items, but ensuring no gaps are ever created.
            // It can happen when an item is deleted; different pages have different number of items.
            // Start from 1 for page 2 etc.
            if (currentPage > 1) {
                currentPage -= 1
            } else {
                // If no items left start over with page 1
                currentPage = NO_PAGE
            }
        }
        return true
    }

    /**
     * Reset the data set; clearing all items and resetting paging.
     */
    fun invalidate() {
        _items.clear()
        items = emptyList()

        // Setting totalItems to UNKNOWN also sets totalPages to UNKNOWN through its setter.
        totalItems = UNKNOWN

        currentPage = NO_PAGE
    }
}

internal fun calculateTotalPages(totalResults: Int, limitPerPage: Int) = when {
    totalResults == UNKNOWN -> UNKNOWN
    // An empty data set still counts as one page, so page 1 with zero items is valid.
    totalResults == 0 -> 1
    else -> (totalResults + limitPerPage - 1) / limitPerPage
}

/**
 * Add all [elements] into this list; replacing an existing element at the index if it is present with the new element
 * otherwise appending the element at the tail of the list.
 *
 * @param startIndex the index into this list to start from
 */
internal fun <T> MutableList<T>.addReplaceAll(startIndex: Int, elements: Collection<T>) {
    elements.forEachIndexed { index, value ->
        val i = startIndex + index
        // Indexes within the list overwrite in place; the rest are appended, which is only
        // contiguous because startIndex never exceeds size.
        if (i <= lastIndex) {
            this[i] = value
        } else {
            add(value)
        }
    }
}

/**
 * Page 1 starts at index 0; page 3 at 10 per page starts at index 20.
 */
internal fun calculateIndexOfPage(page: Int, limitPerPage: Int) = (page - 1) * limitPerPage
