/*
 * Small shared helpers: a main-thread guard, ear-side lookups that accept only LEFT or RIGHT, and
 * a JSON-to-map conversion through a lazily created Moshi adapter.
 */
package io.mimi.sdk.testflow.util

import android.content.Context
import android.os.Looper
import com.squareup.moshi.JsonAdapter
import io.mimi.hte.EarSideType
import io.mimi.sdk.testflow.R
import org.json.JSONObject

/**
 * Throws IllegalAccessException naming the action whenever the current thread's looper is not the
 * main looper, including threads with no looper.
 */
internal fun assertMainThread(action: String) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        throw IllegalAccessException("$action not called on main thread.")
    }
}

/**
 * Any side other than LEFT or RIGHT throws IllegalArgumentException.
 */
internal fun EarSideType.displayString(ctx: Context): String {
    return ctx.getString(
        when (this) {
            EarSideType.LEFT -> R.string.generic_ear_left
            EarSideType.RIGHT -> R.string.generic_ear_right
            else -> throw IllegalArgumentException()
        }
    )
}

/**
 * LEFT and RIGHT swap; other values throw as in displayString.
 */
internal fun EarSideType.oppositeEar(): EarSideType {
    return when (this) {
        EarSideType.LEFT -> EarSideType.RIGHT
        EarSideType.RIGHT -> EarSideType.LEFT
        else -> throw IllegalArgumentException()
    }
}

/**
 * Round-trips the object through its JSON text; a null parse result becomes an empty map.
 */
internal fun JSONObject.toMap(): Map<String, Any?> =
    mapAdapter.fromJson(toString()) ?: emptyMap()

private val mapAdapter: JsonAdapter<Map<String, Any?>> by lazy { Adapters.createMapAdapter() }
