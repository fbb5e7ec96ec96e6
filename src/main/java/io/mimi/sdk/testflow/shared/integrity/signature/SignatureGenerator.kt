/*
 * Contract for turning a model of type T into a string signature.
 */
package io.mimi.sdk.testflow.shared.integrity.signature

internal interface SignatureGenerator<T> {

    fun generateSignature(model: T): String

}
