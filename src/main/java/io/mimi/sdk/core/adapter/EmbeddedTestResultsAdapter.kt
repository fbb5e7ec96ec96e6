package io.mimi.sdk.core.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.mimi.sdk.core.model.tests.EmbeddedTestResults
import io.mimi.sdk.core.model.tests.MimiTestResults
import java.lang.reflect.Type

/**
 * v1 embedded results: an object holding the result under "mt" or under "ptt".
 */
@Suppress("DEPRECATION")
internal class EmbeddedTestResultsAdapter(
    private val mtAdapter: JsonAdapter<MimiTestResults.MimiMTTestResult>,
    private val pttAdapter: JsonAdapter<MimiTestResults.MimiPTTTestResult>
) : JsonAdapter<EmbeddedTestResults>() {

    override fun fromJson(reader: JsonReader): EmbeddedTestResults? {
        // A JSON null is consumed and gives null without opening an object.
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        var mt: MimiTestResults.MimiMTTestResult? = null
        var ptt: MimiTestResults.MimiPTTTestResult? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped. If both keys appear, both results are kept, and a repeated
            // key keeps its last value.
            when (reader.nextName()) {
                "mt" -> mt = mtAdapter.fromJson(reader)
                "ptt" -> ptt = pttAdapter.fromJson(reader)
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Either result is null when its key is absent.
        return EmbeddedTestResults(mt, ptt)
    }

    override fun toJson(writer: JsonWriter, value: EmbeddedTestResults?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        // A missing result writes no key at all rather than a JSON null.
        value.mtTestResult?.let { mtAdapter.toJson(writer.name("mt"), it) }
        value.pttTestResult?.let { pttAdapter.toJson(writer.name("ptt"), it) }
        writer.endObject()
    }

    class Factory : JsonAdapter.Factory {
        override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
            // Annotated uses and every other type fall through to the next factory.
            if (annotations.isNotEmpty() || Types.getRawType(type) != EmbeddedTestResults::class.java) return null
            return EmbeddedTestResultsAdapter(
                moshi.adapter(MimiTestResults.MimiMTTestResult::class.java),
                moshi.adapter(MimiTestResults.MimiPTTTestResult::class.java)
            )
        }
    }
}
