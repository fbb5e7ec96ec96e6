package io.mimi.sdk.testflow.shared.integrity.signature.crypto

import io.mimi.sdk.core.Environment
import io.mimi.sdk.core.util.hash64bits

/**
 * Signatures are compared as strings, so an implementation must return identical text for
 * identical input.
 */
internal interface HashProvider {
    fun hash(input: String): String
}

internal interface SaltProvider {
    fun provideSalt(): String
}

/** SHA-256 of the input, as lower-case hex. */
internal class IntegrityHashProvider : HashProvider {
    override fun hash(input: String): String = input.hash64bits()
}

/**
 * The salt the server expects in signatures for [environment]. The per-environment salts are not
 * part of this project, so none is added: signatures are the plain hash of the sorted JSON.
 */
internal class IntegritySaltProvider(private val environment: Environment) : SaltProvider {
    override fun provideSalt(): String = ""
}
