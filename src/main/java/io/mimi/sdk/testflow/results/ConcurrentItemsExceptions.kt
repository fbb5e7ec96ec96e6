package io.mimi.sdk.testflow.results

/** Items were removed on the server while pages were being loaded; loaded pages no longer line up. */
class ConcurrentItemsRemovedException : IllegalStateException("Items were removed while paging.")

/** Items were added on the server while pages were being loaded; loaded pages no longer line up. */
class ConcurrentItemsAddedException : IllegalStateException("Items were added while paging.")
