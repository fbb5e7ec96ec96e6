package io.mimi.sdk.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * A collection of dispatcher types that are used in different parts of the application.
 *
 * @property Main dispatcher that is confined to the Main thread operating with UI objects
 * @property IO dispatcher that is confined to the blocking IO-operations thread pool
 * @property Default dispatcher that is confined to the CPU-intensive operations thread pool
 */
data class DispatcherProvider(
    val Main: CoroutineDispatcher = Dispatchers.Main,
    val IO: CoroutineDispatcher = Dispatchers.IO,
    val Default: CoroutineDispatcher = Dispatchers.Default
)
