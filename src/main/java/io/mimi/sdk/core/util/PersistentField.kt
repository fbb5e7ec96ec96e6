/*
 * Backs a delegated property with a DataStore entry. The key comes from the property's Key
 * annotation, and values are saved as Moshi JSON of the property's erased type. Reads load and
 * cache the value on first access, falling back to the default. Writes update the cache and then
 * either save the JSON or delete the entry when the value is null.
 */
package io.mimi.sdk.core.util

import android.content.Context
import android.preference.PreferenceManager
import com.squareup.moshi.JsonAdapter
import io.mimi.sdk.core.moshi
import io.mimi.sdk.core.securestore.DataStore
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.jvmErasure

/**
 * Provides a lazy-loaded, persistent field whose changes are recorded immediately in a [DataStore]
 * @param storeProducer Produces the [DataStore] the value is kept in
 */
class PersistentField<T> private constructor(private val storeProducer: () -> DataStore, private val defaultValue: T?) {

    internal constructor(dataStore: DataStore, defaultValue: T? = null) : this({ dataStore }, defaultValue)

    constructor(ctx: Context, defaultValue: T? = null) : this({ DataStore(PreferenceManager.getDefaultSharedPreferences(ctx)) }, defaultValue)

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Key(val name: String)

    /**
     * Null here means the value is not loaded yet. So a null that was assigned, or a missing entry
     * with a null default, is looked up in the store again on every read.
     */
    private var field: T? = null

    // created on first access
    private val store by lazy { storeProducer() }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        if (field == null) {
            field = store.get(key(property))?.let { jsonAdapter<T>(property).fromJson(it) } ?: defaultValue
        }
        return field
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        field = value
        key(property).let {
            if (value != null) {
                store.set(it, jsonAdapter<T?>(property).toJson(field))
            } else {
                store.delete(it)
            }
        }
    }

    companion object {
        /**
         * Requires Key to be the property's first annotation; if another annotation comes first,
         * the cast fails.
         */
        private fun key(prop: KProperty<*>): String = (prop.annotations.first() as Key).name

        @Suppress("UNCHECKED_CAST")
        private fun <T> jsonAdapter(prop: KProperty<*>): JsonAdapter<T> = moshi.adapter(prop.returnType.jvmErasure.java) as JsonAdapter<T>
    }
}
