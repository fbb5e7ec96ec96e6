package io.mimi.sdk.core.util

import com.squareup.moshi.Json

/**
 * Gets the [Json.name] embedded in the field on [this].
 * If no [Json.name] was supplied, returns [this]'s name.
 */
val Enum<*>.jsonName: String
    get() = this.declaringJavaClass.getDeclaredField(this.name).getAnnotation(Json::class.java)?.name ?: this.name
