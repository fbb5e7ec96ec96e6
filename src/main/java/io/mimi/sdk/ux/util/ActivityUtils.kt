/*
 * Helpers for starting activities: passing a theme id from one activity to the next through an
 * intent extra, and opening a browser, an email composer or the Gmail app. intentWithTheme copies
 * the caller's theme extra into the new intent, and applyThemeFromIntent in the started activity
 * applies it.
 */
package io.mimi.sdk.ux.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.core.content.ContextCompat

import kotlin.reflect.KClass

/** Key for saving the theme id to an intent. */
private const val EXTRA_THEME_ID = "theme_id"

internal fun intentWithTheme(activity: Activity, cls: KClass<*>): Intent {
    val intent = Intent(activity, cls.java)
    // Copies -1 when the caller had no theme extra; applyThemeFromIntent ignores any value not
    // above zero.
    intent.putExtra(EXTRA_THEME_ID, activity.intent.getIntExtra(EXTRA_THEME_ID, -1))
    return intent
}

internal fun Activity.applyThemeFromIntent() =
    intent.getIntExtra(EXTRA_THEME_ID, -1).takeIf { it > 0 }?.let { setTheme(it) }

internal fun gmailIntent(context: Context) =
    context.packageManager.getLaunchIntentForPackage("com.google.android.gm") ?: Intent()

internal fun openBrowser(context: Context, url: String) =
    ContextCompat.startActivity(
        context,
        Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)),
        null
    )

internal fun openEmail(ctx: Context, mailto: String, subject: String, body: String) {
    // Building the query on an empty Uri percent-encodes subject and body, e.g. "Hi there" becomes
    // Hi%20there; the address is inserted as given.
    val uri = Uri.EMPTY.buildUpon()
        .appendQueryParameter("subject", subject)
        .appendQueryParameter("body", body)
        .build()
        .let { "mailto:${mailto}?${it.encodedQuery}" }
        .toUri()

    ctx.startActivity(Intent(Intent.ACTION_SENDTO, uri))
}

internal fun String.toUri(): Uri = Uri.parse(this)

/**
 * Tries to open the Gmail app and invokes [onSuccess] once it has been started.
 *
 * @param context Context used to look up and start the Gmail app
 */
internal fun openEmailInbox(context: Context, onSuccess: (() -> Unit)? = null) {
    try {
        ContextCompat.startActivity(context, gmailIntent(context), null)
        // Runs only if startActivity did not throw.
        onSuccess?.invoke()
    } catch (ex: ActivityNotFoundException) {
        Log.w("io.mimi.sdk", "Could not open GMail app", ex)
    }
}
