/*
 * Wraps one SharedPreferences as a string key-value store: writes go through the change extension,
 * and reads return null when a key is absent.
 */
package io.mimi.sdk.core.securestore

import android.content.Context
import android.content.SharedPreferences
import io.mimi.sdk.core.change

internal class DataStore(private val sharedPreferences: SharedPreferences) {

    fun set(key: String, value: String) = sharedPreferences.change { putString(key, value) }
    fun get(key: String): String? = sharedPreferences.getString(key, null)
    fun delete(key: String) = sharedPreferences.change { remove(key) }

    /**
     * Wipes every key in the preferences file, including keys not written through this class.
     */
    fun clear() = sharedPreferences.change { clear() }


    /**
     * ISO-8859-1 maps each byte 0–255 to exactly one char, so bytes saved by setBytes come back
     * unchanged.
     */
    private fun getBytes(key: String): ByteArray? =
        sharedPreferences.getString(key, null)?.toByteArray(CHARSET)

    private fun setBytes(key: String, bytes: ByteArray) {
        val str = String(bytes, CHARSET)
        sharedPreferences.change {
            putString(key, str)
        }
    }

    companion object {

        internal val CHARSET = Charsets.ISO_8859_1

        const val INTERNAL_PREFERENCES = "mimi_core"

        /**
         * Opens the app-private preferences file named by INTERNAL_PREFERENCES.
         */
        internal fun instance(ctx: Context) = DataStore(
            sharedPreferences = ctx.getSharedPreferences(INTERNAL_PREFERENCES, Context.MODE_PRIVATE),
        )
    }
}
