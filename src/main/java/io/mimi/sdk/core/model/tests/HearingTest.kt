/*
 * Models a hearing test as serialisable data: test-level metadata, a list of runs that each carry
 * headphone and sample-rate metadata with free-form result and noise maps, and optional embedded
 * results, with Moshi mapping the "_embedded" and "noise" keys. `timestamp` counts a run only when
 * its "timestamp" value is a Double, truncates it to Long, and returns the largest or null.
 * `fromRuns` builds a test from runs alone.
 */
package io.mimi.sdk.core.model.tests

import com.squareup.moshi.Json
import io.mimi.sdk.core.model.headphones.Headphone

data class HearingTest(
    val id: String?,

    val metadata: Metadata,

    val runs: List<TestRun>,

    @Json(name = "_embedded")
    val embedded: Embedded? = null,

    internal val signature: String? = null,
) {

    data class Metadata(
        val sdkVersion: String?,
        val host: Host?,
        val client: Client?,
        val engineVersion: String?
    ) {

        data class Host(
            val type: String?,
            val version: String?,
            val region: String?,
            val language: String?,
            val model: String?
        )


        data class Client(
            val id: String?,
            val version: String?
        )
    }

    /**
     * `results` is untyped, so callers such as `timestamp` must cast the values they read.
     */
    data class TestRun(
        val id: String? = null,

        val metadata: Metadata,

        val results: Map<String, Any?>,

        @Json(name = "noise")
        val noiseReport: Map<String, Any?>? = null,
    ) {

        data class Metadata(
            val headphone: HeadphoneInfo?,

            val sampleRate: Double?
        ) {

            data class HeadphoneInfo(
                val id: String?,

                val connected: Boolean?,

                val connectionType: Headphone.ConnectionType?
            )
        }
    }

    /**
     * Both fields default to null, so either or both may be absent when decoding.
     */
    data class Embedded(
        @Deprecated("Superseded by resultsV2")
        val results: EmbeddedTestResults? = null,

        val resultsV2: MimiTestResultResponse? = null

    )

    // Latest "timestamp" found in the runs' results, if any.
    fun timestamp(): Long? =
        runs.asSequence().mapNotNull { run ->
            run.results["timestamp"]?.let { it as? Double }?.toLong()
        }.sortedBy { it }.lastOrNull()

    companion object {

        /**
         * note: using default meta-data preparer.
         */
        fun fromRuns(
            runs: Collection<TestRun>,
            metaData: Metadata = defaultMetadata
        ): HearingTest {
            // The id, embedded results and signature are all left null, and the runs are copied
            // into a new list.
            return HearingTest(null, metaData, runs.toList())
        }
    }
}
