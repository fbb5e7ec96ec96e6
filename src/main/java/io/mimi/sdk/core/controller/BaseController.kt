package io.mimi.sdk.core.controller

import io.mimi.sdk.core.DispatcherProvider
import io.mimi.sdk.core.model.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Base of the controllers: a main-thread coroutine scope whose jobs live until [dispose]. A failing
 * job does not cancel the others.
 */
abstract class BaseController(protected val dispatchers: DispatcherProvider) : CoroutineScope {

    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = dispatchers.Main + job

    /**
     * Runs [block] in this scope and hands its value, or the exception it threw, to [callback] on
     * the main thread. A cancelled job (see [dispose]) calls nothing.
     */
    protected fun <T> execWithCallback(callback: ResultCallback<T>, block: suspend () -> T): Job = launch {
        val result = try {
            Result.success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure<T>(e)
        }
        callback.result(result)
    }

    open fun dispose() {
        cancel()
    }
}
