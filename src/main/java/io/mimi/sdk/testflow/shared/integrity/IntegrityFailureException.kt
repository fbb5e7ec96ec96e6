/*
 * Signals a failed integrity check, carrying only a message and no cause.
 */
package io.mimi.sdk.testflow.shared.integrity

internal class IntegrityFailureException(msg: String) : Exception(msg)
