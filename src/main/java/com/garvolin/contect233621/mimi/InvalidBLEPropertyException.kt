/*
 * Exception subclass carrying only a message, handed straight to Exception.
 */
package com.garvolin.contect233621.mimi

class InvalidBLEPropertyException(message: String)
    : Exception(message) {
}
