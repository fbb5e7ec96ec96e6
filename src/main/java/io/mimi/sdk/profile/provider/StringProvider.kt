package io.mimi.sdk.profile.provider

import androidx.annotation.StringRes

/** Gives texts by resource id, so view models need no Context. */
fun interface StringProvider {
    /**
     * A fun interface, so a lambda such as { ctx.getString(it) } implements it.
     */
    fun getString(@StringRes id: Int): String
}
