/*
 * an Exception subclass carrying just a message and no cause.
 */
package io.mimi.sdk.core.controller.processing

class HandlerException(message: String) : Exception(message)
