package io.mimi.sdk.core.util

import java.math.BigInteger
import java.security.MessageDigest

/**
 * Retrieves a 32-character hex hash of the string's contents using the requested hash algorithm
 */
fun String.hash32Bits(algorithm: Algorithm): String {
    val digest = MessageDigest.getInstance(algorithm.algorithmName)
    val bytes = digest.digest(this.toByteArray())
    return when(algorithm) {
        Algorithm.SHA256 -> doSHA256With32Bits(bytes)
        Algorithm.MD5 -> doMD5With32Bits(bytes)
    }
}

/**
 * Retrieves a 64-character hex hash of the string's contents using SHA-256
 */
fun String.hash64bits(): String {
    val digest = MessageDigest.getInstance(Algorithm.SHA256.algorithmName)
    return digest.digest(this.toByteArray()).fold("") { str, it -> str + "%02x".format(it) }
}

/**
 * Keeps the first 16 of SHA-256's 32 bytes, giving 32 hex characters.
 */
private fun doSHA256With32Bits(digest: ByteArray): String {
    return digest.sliceArray(0..15).fold("") { str, it -> str + "%02x".format(it) }
}

private fun doMD5With32Bits(digest: ByteArray): String {
    // Signum 1 keeps a digest whose top bit is set from turning negative.
    val bigInt = BigInteger(1, digest)
    val hashtext = bigInt.toString(16)
    // toString drops leading zeros, so a digest starting 0x0a would give 31 characters without
    // padding.
    return hashtext.padStart(32, '0');
}
