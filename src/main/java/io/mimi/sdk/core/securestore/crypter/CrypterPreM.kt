/*
 * Encrypts and decrypts bytes with AES using a random 16-byte key. That key is wrapped with an RSA
 * key pair held in the Android Keystore and stored Base64-encoded in private shared preferences.
 * Each encrypt or decrypt call goes through getSecretKey, which uses initAESEncryptedKey to read
 * the stored key or create it first, then unwraps it with rsaDecrypt. The keystore loads lazily
 * and generates the RSA pair on that first load if the alias is missing. reset clears only the
 * preferences, so the next call makes a new AES key under the same RSA pair.
 */
package io.mimi.sdk.core.securestore.crypter

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.annotation.RequiresApi
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStore.PrivateKeyEntry
import java.security.SecureRandom
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
internal class CrypterPreM(private val context: Context) : Crypter {

  /**
   * First access loads the keystore and creates the RSA pair if needed, so rsaEncrypt and
   * rsaDecrypt can assume the alias exists.
   */
  private val keyStore by lazy { loadKeyStore() }
  private val aesKeyPreferences: SharedPreferences by lazy {
    context.getSharedPreferences(ENCRYPTED_PREFERENCES, Context.MODE_PRIVATE)
  }

  private fun loadKeyStore(): KeyStore {
    val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE_ID).apply {
      load(null)
    }
    generateKeys(keyStore)
    return keyStore
  }

  @SuppressLint("NewApi")
  private fun generateKeys(keyStore: KeyStore) {
    if (!keyStore.containsAlias(KEY_ALIAS)) {

      val startDate = Calendar.getInstance()
      val endDate = Calendar.getInstance()
      // The self-signed certificate for the pair is valid from now until thirty years from now.
      endDate.add(Calendar.YEAR, 30)

      val spec = KeyPairGeneratorSpec.Builder(context)
        .setAlias(KEY_ALIAS)
        .setSubject(X500Principal("CN=$KEY_ALIAS"))
        .setSerialNumber(BigInteger.TEN)
        .setStartDate(startDate.time)
        .setEndDate(endDate.time)
        .build()

      val kpGenerator = KeyPairGenerator.getInstance(
        KeyProperties.KEY_ALGORITHM_RSA,
        ANDROID_KEY_STORE_ID
      )
      kpGenerator.initialize(spec)
      kpGenerator.generateKeyPair()
    }
  }

  @SuppressLint("NewApi")
  private fun rsaEncrypt(secret: ByteArray): ByteArray {
    val privateKeyEntry = keyStore.getEntry(KEY_ALIAS, null) as PrivateKeyEntry

    val inputCipher: Cipher = Cipher.getInstance(
      RSA_MODE,
      CIPHER_TRANSFORMATION_PROVIDER
    )

    // Wraps with the public key from the stored certificate, so only the private key held in the
    // Keystore can unwrap it.
    inputCipher.init(Cipher.ENCRYPT_MODE, privateKeyEntry.certificate.publicKey)
    val outputStream = ByteArrayOutputStream()
    val cipherOutputStream = CipherOutputStream(outputStream, inputCipher)
    cipherOutputStream.write(secret)
    // Closing flushes the cipher's final block into outputStream; reading the buffer before this
    // would return incomplete output.
    cipherOutputStream.close()

    return outputStream.toByteArray()
  }

  @SuppressLint("NewApi")
  private fun rsaDecrypt(encrypted: ByteArray): ByteArray {
    val privateKeyEntry = keyStore.getEntry(KEY_ALIAS, null) as PrivateKeyEntry

    val outputCipher: Cipher = Cipher.getInstance(
      RSA_MODE,
      CIPHER_TRANSFORMATION_PROVIDER
    ).apply {
      init(Cipher.DECRYPT_MODE, privateKeyEntry.privateKey)
    }

    val cipherInputStream = CipherInputStream(
      ByteArrayInputStream(encrypted),
      outputCipher
    )
    // Collects the plaintext one byte at a time until the stream reports -1, then copies the list
    // into an array below.
    val values = mutableListOf<Byte>()
    var nextByte: Int = cipherInputStream.read()

    while (nextByte != -1) {
      values.add(nextByte.toByte())
      nextByte = cipherInputStream.read()
    }

    val collectionSize = values.size
    val decryptedBytes = ByteArray(collectionSize)

    for (i in 0 until collectionSize) {
      decryptedBytes[i] = values[i]
    }

    return decryptedBytes
  }

  /**
   * Returns the Base64 wrapped key, generating and saving one on the first call.
   */
  private fun initAESEncryptedKey(): String {

    var encryptedKeyB64: String? = aesKeyPreferences.getString(ENCRYPTED_KEY, null)

    if (encryptedKeyB64 == null) {

      // Sixteen random bytes give an AES-128 key.
      val key = ByteArray(16)
      val secureRandom: SecureRandom = SecureRandom()
      secureRandom.nextBytes(key)

      // When a secret key is generated, encrypt the key using RSA key of Android Key Store and
      // store it in shared preferences
      val encryptedKey: ByteArray = rsaEncrypt(key)
      encryptedKeyB64 = Base64.encodeToString(encryptedKey, Base64.DEFAULT)
      val edit = aesKeyPreferences.edit()
      edit.putString(ENCRYPTED_KEY, encryptedKeyB64)
      edit.apply()
    }

    // Non-null here: the value was either read from preferences or assigned just above.
    return encryptedKeyB64!!
  }

  private fun getSecretKey(): Key {
    // Get encrypted key from preferences
    val encryptedKey = Base64.decode(initAESEncryptedKey(), Base64.DEFAULT)

    // Decrypt the Secret key using RSA key from Android Key Store and return the key
    val key: ByteArray = rsaDecrypt(encryptedKey)

    return SecretKeySpec(key, "AES")
  }

  override fun encrypt(input: ByteArray): ByteArray {
    val cipher: Cipher =
      Cipher.getInstance(AES_MODE, "BC")
    // No IV is passed because the mode in AES_MODE takes none, so the same key alone is enough to
    // decrypt.
    cipher.init(Cipher.ENCRYPT_MODE, getSecretKey())
    return cipher.doFinal(input)
  }

  override fun decrypt(encrypted: ByteArray): ByteArray {
    val cipher: Cipher = Cipher.getInstance(AES_MODE, "BC")
    cipher.init(Cipher.DECRYPT_MODE, getSecretKey())
    return cipher.doFinal(encrypted)
  }

  /**
   * The RSA pair stays in the keystore and only the wrapped AES key is removed, so data encrypted
   * earlier cannot be decrypted afterwards.
   */
  override fun reset() {
    aesKeyPreferences.edit().clear().apply()
  }

  companion object {
    private const val ANDROID_KEY_STORE_ID = "AndroidKeyStore"
    private const val KEY_ALIAS  = "KEY_ALIAS_PRE_M"
    private const val AES_MODE = "AES/ECB/PKCS7Padding"
    private const val RSA_MODE = "RSA/ECB/PKCS1Padding"
    private const val CIPHER_TRANSFORMATION_PROVIDER = "AndroidKeyStoreBCWorkaround"
    private const val ENCRYPTED_KEY = "KeyPreference"
    private const val ENCRYPTED_PREFERENCES = "keys"
  }

}
