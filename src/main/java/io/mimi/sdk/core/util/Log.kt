/*
 * Wraps Android logging behind a global switch. Every call builds the message text, appending the
 * throwable's stack trace when one is given, and returns it as a LogMsg. The text is only printed
 * while enabled is true. If the Android calls throw, it falls back to printStackTrace into a
 * string and println to stdout.
 */
package io.mimi.sdk.core.util

import java.io.PrintWriter
import java.io.StringWriter
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Simple wrapper for Android's Log that can be switched off.
 */
class Log(private val tag: String = "") {
  
  companion object {
    var enabled = false
  
    /**
     * Lets a property declared by delegating to Log get an instance tagged after the class that
     * owns the property.
     */
    operator fun getValue(thisRef: Any, property: KProperty<*>): Log {
      return Log(thisRef::class)
    }
  
    private fun log(tag: String, priority: Int, msg: Any?, tr: Throwable?): LogMsg {
      val buildMsg = StringBuilder().apply {
        append(msg)
        tr?.let {
          val tString = try {
            android.util.Log.getStackTraceString(it)
          } catch (e: Exception) {
            val sw = StringWriter()
            it.printStackTrace(PrintWriter(sw))
            sw.toString()
          }
          append('\n')
          append(tString)
        }
      }
      val builtString = buildMsg.toString()
      if (enabled) {
        try {
          android.util.Log.println(priority, tag, builtString)
        } catch (e: Exception) {
          println("$tag ($priority) $builtString")
        }
      }
      return LogMsg(priority, tag, builtString)
    }
  }

  /**
   * The tag is the simple class name plus a literal "::class" suffix, for example "Foo::class".
   */
  constructor(cls: KClass<*>) : this("${cls.java.simpleName}::class")
  
  fun v(msg: Any?, tr: Throwable? = null): LogMsg = log(tag, android.util.Log.VERBOSE, msg, tr)
  
  fun d(msg: Any?, tr: Throwable? = null): LogMsg = log(tag, android.util.Log.DEBUG, msg, tr)
  
  fun i(msg: Any?, tr: Throwable? = null) = log(tag, android.util.Log.INFO, msg, tr)
  
  fun w(msg: Any?, tr: Throwable? = null) = log(tag, android.util.Log.WARN, msg, tr)
  
  fun e(msg: Any?, tr: Throwable? = null) = log(tag, android.util.Log.ERROR, msg, tr)
  
  fun wtf(msg: Any?, tr: Throwable? = null) = log(tag, android.util.Log.ASSERT, msg, tr)
}
