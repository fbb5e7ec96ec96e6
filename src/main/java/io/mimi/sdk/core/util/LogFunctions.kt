@file:JvmName("LogKt")

package io.mimi.sdk.core.util

/**
* Logs [obj] at assert priority under the tag "WTF", attaching it as the throwable when it is one.
*/
fun wtf(obj: Any?): LogMsg = Log("WTF").wtf(obj, obj as? Throwable)
