/*
 * Pairs each supported hash choice with its MessageDigest algorithm name.
 */
package io.mimi.sdk.core.util

enum class Algorithm(val algorithmName: String) {
    SHA256("SHA-256"),
    MD5("MD5")
}
