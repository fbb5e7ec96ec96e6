package io.mimi.sdk.core.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import io.mimi.sdk.core.model.tests.MimiMtTestResultResponse
import io.mimi.sdk.core.model.tests.MimiPttTestResultResponse
import io.mimi.sdk.core.model.tests.MimiTestResultResponse

/**
 * Reads a v2 [MimiTestResultResponse] as the MT or PTT class named by its [TEST_TYPE_KEY] ("mt"/"ptt").
 */
@Suppress("DEPRECATION")
internal object MimiTestResultResponseAdapterFactory {
    /**
     * The v1 factory uses this key too, so changing it changes both formats.
     */
    const val TEST_TYPE_KEY = "testType"

    /**
     * No default subtype is set, so an unknown testType fails the parse.
     */
    fun instance(): JsonAdapter.Factory =
        PolymorphicJsonAdapterFactory.of(MimiTestResultResponse::class.java, TEST_TYPE_KEY)
            .withSubtype(MimiMtTestResultResponse::class.java, "mt")
            .withSubtype(MimiPttTestResultResponse::class.java, "ptt")
}
