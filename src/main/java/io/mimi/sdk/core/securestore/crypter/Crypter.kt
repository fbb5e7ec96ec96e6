/*
 * Declares the byte-array encrypt/decrypt/reset contract and a factory that picks the API 23+
 * Keystore AES implementation or the older one that wraps its AES key with RSA.
 */
package io.mimi.sdk.core.securestore.crypter

import android.content.Context
import android.os.Build

internal interface Crypter {
  companion object {
    fun instance(ctx: Context): Crypter {
      return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) CrypterM()
        else CrypterPreM(ctx)
    }
  }

  fun encrypt(input: ByteArray): ByteArray
  fun decrypt(encrypted: ByteArray): ByteArray
  fun reset()
}
