package io.mimi.sdk.core.controller.processing

import android.content.SharedPreferences
import io.mimi.sdk.core.change
import io.mimi.sdk.core.getMoshi
import io.mimi.sdk.core.model.processing.ProcessingParameter
import kotlin.reflect.KClass

/**
 * A [ParamCache] kept across app starts: each parameter is stored as JSON under its class name.
 */
internal class SharedPrefsParamCache(private val prefs: SharedPreferences) : ParamCache {

    /**
     * The key is the Java class name, so renaming or moving a parameter class loses its stored
     * value.
     */
    override fun <T : ProcessingParameter> get(key: KClass<T>): T? =
        prefs.getString(key.java.name, null)?.let {
            try {
                getMoshi().adapter(key.java).fromJson(it)
            } catch (e: Exception) {
                null
            }
        }

    override fun set(value: ProcessingParameter) {
        // Adapter of the runtime class, so a subclass is written with its own fields.
        @Suppress("UNCHECKED_CAST")
        val adapter = getMoshi().adapter(value.javaClass as Class<ProcessingParameter>)
        // Same key as get uses: the class name.
        prefs.change { putString(value.javaClass.name, adapter.toJson(value)) }
    }

    override fun remove(value: KClass<out ProcessingParameter>) = prefs.change { remove(value.java.name) }

    override fun clear() = prefs.change { clear() }
}
