package io.mimi.sdk.core.controller

import io.mimi.sdk.core.DispatcherProvider
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A controller that tells listeners of its changes. Listeners are called on the main thread.
 */
abstract class BaseControllerWithListeners<L>(dispatchers: DispatcherProvider) : BaseController(dispatchers) {

    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified.
     */
    private val listeners = CopyOnWriteArraySet<L>()

    /** @return false if the listener was already registered */
    open fun addListener(listener: L): Boolean = listeners.add(listener)

    fun removeListener(listener: L) {
        listeners.remove(listener)
    }

    internal fun notifyListeners(block: L.() -> Unit) {
        // Launched rather than called, so listeners run after the caller returns; after dispose
        // they are not called.
        launch { listeners.forEach { it.block() } }
    }
}
