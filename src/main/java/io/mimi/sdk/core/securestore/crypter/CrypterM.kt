/*
 * Encrypts and decrypts bytes with AES-GCM under a single Android Keystore alias. Both directions
 * go through callCipher, whose getSecretKey creates the key whenever the alias is absent. Because
 * of that, reset only deletes the entry, and the next call silently makes a new key.
 */
package io.mimi.sdk.core.securestore.crypter

import android.annotation.TargetApi
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import java.security.Key
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec

@TargetApi(Build.VERSION_CODES.M)
@RequiresApi(Build.VERSION_CODES.M)
internal class CrypterM(private val keyStore: KeyStore = loadKeyStore()) : Crypter {

  override fun encrypt(input: ByteArray): ByteArray {
    return callCipher(Cipher.ENCRYPT_MODE, input)
  }

  override fun decrypt(encrypted: ByteArray): ByteArray {
    return callCipher(Cipher.DECRYPT_MODE, encrypted)
  }

  /**
   * Anything encrypted before this can no longer be decrypted, because the next call generates a
   * different key.
   */
  override fun reset() {
    keyStore.deleteEntry(KEY_ALIAS)
  }

  private fun callCipher(mode: Int, input: ByteArray): ByteArray {
    val cipher: Cipher = Cipher.getInstance(AES_MODE)
    // The tag length is 128 bits and the IV is the constant FIXED_IV, so decrypt rebuilds the same
    // parameters without any IV stored alongside the data.
    cipher.init(
      mode,
      getSecretKey(),
      GCMParameterSpec(128, FIXED_IV)
    )
    return cipher.doFinal(input)
  }

  private fun getSecretKey(): Key {

    if (!keyStore.containsAlias(KEY_ALIAS)) {

      val builder = KeyGenParameterSpec.Builder(
        KEY_ALIAS,
        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
      )
        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .setRandomizedEncryptionRequired(false)

      val kGen = KeyGenerator.getInstance(
        KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE_ID
      )

      kGen.init(builder.build())

      kGen.generateKey()
    }

    return keyStore.getKey(KEY_ALIAS, null)
  }

  companion object {
    private const val ANDROID_KEYSTORE_ID = "AndroidKeyStore"
    private const val KEY_ALIAS  = "KEY_ALIAS_M"
    private const val AES_MODE = "AES/GCM/NoPadding"
    private val FIXED_IV = "Y5w8YPltrx^0".toByteArray()

    private fun loadKeyStore(): KeyStore {
      return KeyStore.getInstance(ANDROID_KEYSTORE_ID).apply {
        load(null)
      }
    }

  }

}
