package io.mimi.sdk.core

import android.os.Build

import androidx.annotation.VisibleForTesting

/**
 * Default time, in milliseconds, that input is allowed to settle before parameters are delivered.
 */
@VisibleForTesting
const val DEFAULT_PARAMETER_DELIVERY_INPUT_SETTLE_MS: Int = 200

internal const val ANDROID_OS = "Android"

/**
 * Joins four build fields with "#", for example "Maker#dev#prod#Model".
 */
internal val DEVICE_MODEL_ID =
    Build.MANUFACTURER + "#" + Build.DEVICE + "#" + Build.PRODUCT + "#" + Build.MODEL

/**
 * Read once when the file loads, as the user-visible release name.
 */
internal val ANDROID_VERSION: String = Build.VERSION.RELEASE
