/*
 * stores processing parameters in an in-memory map, one per runtime class, where setting a value
 * replaces any earlier one of that class; every operation logs at debug level.
 */
package io.mimi.sdk.core.controller.processing

import io.mimi.sdk.core.model.processing.ProcessingParameter
import io.mimi.sdk.core.util.Log
import kotlin.reflect.KClass

internal class InMemParamCache : ParamCache {
    private val log by Log

    private val map: MutableMap<KClass<out ProcessingParameter>, ProcessingParameter> =
        mutableMapOf()

    @Suppress("UNCHECKED_CAST")
    override operator fun <T : ProcessingParameter> get(
        key: KClass<T>
    ): T? = (map[key] as? T)
        .also { log.d("GET $it") }
    override fun set(value: ProcessingParameter) {
        // keyed by the exact runtime class, so get with a supertype returns null.
        map[value::class] = value
        log.d("SET $value")
    }
    override fun remove(value: KClass<out ProcessingParameter>) {
        map.remove(value)
        log.d("REMOVE $value")
    }
    override fun clear() {
        map.clear()
        log.d("CLEAR")
    }
}
