package io.mimi.sdk.core.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Int and Long fields accept any JSON number: a fractional value (e.g. a grade of 2.6) is rounded
 * to the nearest whole number instead of failing the parse.
 */
internal object RationalNumberAdapters {

    private val intAdapter = object : JsonAdapter<Int>() {
        // Ties round up: 2.5 gives 3 and -2.5 gives -2. Numbers beyond the Int range are clamped
        // to Int.MAX_VALUE or Int.MIN_VALUE.
        override fun fromJson(reader: JsonReader): Int = reader.nextDouble().roundToInt()
        override fun toJson(writer: JsonWriter, value: Int?) {
            writer.value(value)
        }
    }

    private val longAdapter = object : JsonAdapter<Long>() {
        override fun fromJson(reader: JsonReader): Long = reader.nextDouble().roundToLong()
        override fun toJson(writer: JsonWriter, value: Long?) {
            writer.value(value)
        }
    }

    class Factory : JsonAdapter.Factory {
        override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
            // Fields with a qualifier annotation keep their own adapters.
            if (annotations.isNotEmpty()) return null
            return when (type) {
                // Primitive fields get the bare adapter; boxed ones are wrapped in nullSafe, so a
                // JSON null reads as null.
                Int::class.javaPrimitiveType -> intAdapter
                Int::class.javaObjectType -> intAdapter.nullSafe()
                Long::class.javaPrimitiveType -> longAdapter
                Long::class.javaObjectType -> longAdapter.nullSafe()
                else -> null
            }
        }
    }
}
