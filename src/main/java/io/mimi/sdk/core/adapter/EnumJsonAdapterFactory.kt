package io.mimi.sdk.core.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.EnumJsonAdapter
import java.lang.reflect.Type

/**
 * Enums read leniently: a value this SDK does not know becomes null instead of failing the whole response.
 */
internal class EnumJsonAdapterFactory : JsonAdapter.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        val raw = Types.getRawType(type)
        // Annotated types and non-enum types are left to other factories.
        if (annotations.isNotEmpty() || !raw.isEnum) return null
        // nullSafe also lets a JSON null through as null.
        return EnumJsonAdapter.create(raw as Class<out Enum<*>>).withUnknownFallback(null).nullSafe()
    }
}
