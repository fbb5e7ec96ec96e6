/*
 * Builds the default test metadata once, lazily on first access, from the system locale, device
 * model and Android version, plus fixed SDK and client identifiers.
 */
@file:JvmName("HearingTestKt")

package io.mimi.sdk.core.model.tests

import io.mimi.sdk.core.ANDROID_VERSION
import io.mimi.sdk.core.DEVICE_MODEL_ID
import java.util.Locale

internal val defaultMetadata by lazy {
    // Because of `lazy`, a later locale change is not reflected; an empty country or language
    // becomes null.
    val locale = Locale.getDefault()
    val deviceModelId = DEVICE_MODEL_ID
    val androidVersion = ANDROID_VERSION

    HearingTest.Metadata(
        sdkVersion = "4.5.3",
        host = HearingTest.Metadata.Host(
            type = "Android",
            version = androidVersion,
            region = locale.country.takeIf { it.isNotEmpty() },
            language = locale.language.takeIf { it.isNotEmpty() },
            model = deviceModelId
        ),
        client = HearingTest.Metadata.Client(
            id = "io.mimi.sdk.core",
            version = "4.5.3"
        ),
        engineVersion = "TODO"
    )
}
