package io.mimi.sdk.ux.util.extension

import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.view.children
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

/** Enables or disables this view and every view inside it. */
fun View.setEnabledRecursively(enabled: Boolean) {
    isEnabled = enabled
    if (this is ViewGroup) forEachChild { it.setEnabledRecursively(enabled) }
}

fun ViewGroup.forEachChild(action: (View) -> Unit) = children.forEach(action)

/**
 * Shows the image at [url]; the [fallback] drawable shows while it loads and when there is no url or
 * it cannot be loaded.
 */
fun ImageView.loadImage(url: String?, @DrawableRes fallback: Int) {
    setImageResource(fallback)
    tag = url
    if (url.isNullOrBlank()) return
    GlobalScope.launch(Dispatchers.Main) {
        val bitmap = withContext(Dispatchers.IO) {
            try {
                URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
        }
        // The view may have been rebound to another url meanwhile.
        if (bitmap != null && tag == url) setImageBitmap(bitmap)
    }
}
