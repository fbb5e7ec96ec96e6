/*
 * Implements the (Int) -> String provider type by looking up string resources in a Context.
 */
package io.mimi.sdk.testflow.shared

import android.content.Context

class StringProviderImpl(private val context: Context) : ((Int) -> String) {
    override fun invoke(stringResId: Int): String {
        return context.getString(stringResId)
    }
}
