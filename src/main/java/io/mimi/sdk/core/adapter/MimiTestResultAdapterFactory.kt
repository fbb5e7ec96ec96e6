package io.mimi.sdk.core.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.core.model.tests.MimiTestResults

/**
 * Reads a v1 [MimiTestResult] as the MT or PTT class named by its "testType" ("mt"/"ptt").
 */
internal object MimiTestResultAdapterFactory {
    /**
     * Shares its key with the v2 factory. Without a default, a testType other than "mt" or "ptt"
     * fails the parse.
     */
    fun instance(): JsonAdapter.Factory =
        PolymorphicJsonAdapterFactory.of(MimiTestResult::class.java, MimiTestResultResponseAdapterFactory.TEST_TYPE_KEY)
            .withSubtype(MimiTestResults.MimiMTTestResult::class.java, "mt")
            .withSubtype(MimiTestResults.MimiPTTTestResult::class.java, "ptt")
}
