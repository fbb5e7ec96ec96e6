package io.mimi.sdk.ux.util

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.annotation.RawRes
import com.airbnb.lottie.LottieAnimationView

/** Opens a web page in the browser. */
object BrowserTab {
    fun open(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Starting an activity from a non-activity context needs a new task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            // Without a browser the call does nothing, and the user sees no feedback.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No browser on the device: nothing to open the page with.
        }
    }
}

/** A [TextWatcher] that only reports the new text. */
class TextWatcherAdapter(private val onChange: (String) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * A null text is reported as an empty string.
     */
    override fun afterTextChanged(s: Editable?) = onChange(s?.toString() ?: "")
}

/** Activity callbacks reduced to the one the SDK needs: saving instance state. */
class ActivityLifecycleObserver(
    private val onSaveInstanceState: (Activity, Bundle) -> Unit
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = onSaveInstanceState(activity, outState)
    override fun onActivityDestroyed(activity: Activity) {}
}

/**
 * Plays the given Lottie animation from the start. One that is already playing goes on: setting it
 * again would cancel it, a cancel ends it, and end listeners that restart it would recurse.
 */
internal fun LottieAnimationView.playAnimation(@RawRes res: Int) {
    // Only a running animation with the same resource is left alone. A stopped one, or a different
    // resource, restarts.
    if (isAnimating && getTag(io.mimi.sdk.ux.R.id.mimiAnimationRes) == res) return
    // The tag records which resource is loaded, for the check above.
    setTag(io.mimi.sdk.ux.R.id.mimiAnimationRes, res)
    setAnimation(res)
    playAnimation()
}

internal fun getPx(value: Int): Int = value.px

/**
 * Its own JVM name, since both forms would compile to a static getPx(int) in one file class.
 */
@JvmName("getPxOf")
internal fun Int.getPx(): Int = px

internal fun getScreenWidthDp(ctx: Context): Int = ctx.screenWidthDp

/** Plain-call form of [Context.colorForAttribute]. */
internal fun colorForAttribute(ctx: Context, attr: Int): Int = ctx.colorForAttribute(attr)
