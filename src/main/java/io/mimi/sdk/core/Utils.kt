/*
 * Gathers small helpers shared across the SDK core: JSON parsing setup, background task launching,
 * preference edits and QR rendering. The Moshi instance built here is the one getMoshi returns.
 * executeTask runs work off the caller's dispatcher and then hands the outcome back to callbacks.
 */
package io.mimi.sdk.core

import android.content.SharedPreferences
import android.graphics.Bitmap

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import io.mimi.sdk.core.adapter.EmbeddedTestResultsAdapter
import io.mimi.sdk.core.adapter.EnumJsonAdapterFactory
import io.mimi.sdk.core.adapter.MimiTestResultAdapterFactory
import io.mimi.sdk.core.adapter.MimiTestResultResponseAdapterFactory
import io.mimi.sdk.core.adapter.RationalNumberAdapters
import io.mimi.sdk.core.model.auth.DeviceAuthorizationRequest
import io.mimi.sdk.core.util.BarcodeEncoder

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

/**
 * Keeps only the part before the first hyphen, so a value such as 4.5.3-rc1 would become 4.5.3. A
 * string with no hyphen is kept whole.
 */
val SANITIZED_SDK_VERSION = "4.5.3".split("-")[0]

/**
 * Moshi tries adapters in the order they were added, so the custom factories take precedence over
 * KotlinJsonAdapterFactory for the types they handle.
 */
@get:JvmName("moshiInstance")
internal val moshi = Moshi.Builder()
    .add(Date::class.java, Rfc3339DateJsonAdapter())
    .add(MimiTestResultResponseAdapterFactory.instance())
    .add(MimiTestResultAdapterFactory.instance())
    .add(EmbeddedTestResultsAdapter.Factory())
    .add(KotlinJsonAdapterFactory())
    .add(EnumJsonAdapterFactory())
    .add(RationalNumberAdapters.Factory())
    .build()

internal inline fun <T> CoroutineScope.executeTask(
    crossinline task: suspend CoroutineScope.() -> T,
    crossinline success: (T) -> Unit,
    crossinline failure: (Exception) -> Unit,
    context: CoroutineContext = Dispatchers.IO
) = launch {
    // The task runs on context, which defaults to Dispatchers.IO, while success and failure run in
    // the launching scope's own context.
    val taskResult = try {
        withContext(context) { task() }
    } catch (exception: Exception) {
        failure(exception)
        return@launch
    }
    // An exception thrown by success is also passed to failure. An exception thrown by failure
    // itself is not caught here.
    try {
        success(taskResult)
    } catch (exception: Exception) {
        failure(exception)
        return@launch
    }
}

fun getMoshi(): Moshi = moshi

internal fun SharedPreferences.change(block: SharedPreferences.Editor.() -> Unit) {
    val editor = this.edit()
    editor.block()
    // apply updates the in-memory preferences at once and writes them to disk in the background.
    editor.apply()
}

/** Creates a QR code bitmap encoding the user code */
fun DeviceAuthorizationRequest.createQrCode(width: Int, height: Int, contrastLow: Int? = null, contrastHigh: Int? = null): Bitmap {
    val hints = mapOf(
        EncodeHintType.MARGIN to 0
    )
    return BarcodeEncoder.encodeBitmap(
        userCode,
        BarcodeFormat.QR_CODE,
        width,
        height,
        contrastLow,
        contrastHigh,
        hints
    )
}
