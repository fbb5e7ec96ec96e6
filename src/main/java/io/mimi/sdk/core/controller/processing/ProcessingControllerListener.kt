package io.mimi.sdk.core.controller.processing

import io.mimi.sdk.core.model.processing.ProcessingParameter
import io.mimi.sdk.core.model.processing.ReadableProcessingParameter
import io.mimi.sdk.core.model.processing.WritableProcessingParameter
import kotlin.reflect.KClass

/**
 * Told of every processing parameter read or set through [ProcessingController], and of failures.
 */
interface ProcessingControllerListener {
    /**
     * Called after a successful set as well as after a successful read.
     */
    fun <T : ReadableProcessingParameter> didUpdate(newValue: T)

    fun <T> didFailToSet(value: T, exception: Exception) where T : ProcessingParameter, T : WritableProcessingParameter

    fun <T> didFailToGet(parameter: KClass<T>, exception: Exception) where T : ProcessingParameter, T : ReadableProcessingParameter

    /**
     * Called when fetching the personalization fails or the handler drops its state; earlier
     * values may no longer hold.
     */
    fun didInvalidate(exception: Exception)
}
