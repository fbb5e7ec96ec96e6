package io.mimi.sdk.core.controller.processing

import io.mimi.sdk.core.model.processing.ProcessingParameter
import kotlin.reflect.KClass

// a simple cache of processing parameters, keyed by their class
internal interface ParamCache {
    /**
     * Returns null when no parameter of exactly this class is cached.
     */
    operator fun <T : ProcessingParameter> get(key: KClass<T>): T?
    fun set(value: ProcessingParameter)
    /**
     * Removing an absent class does nothing.
     */
    fun remove(value: KClass<out ProcessingParameter>)
    fun clear()
}
