package io.mimi.sdk.testflow.shared.integrity.signature.serialization

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mimi.sdk.core.model.tests.HearingTest
import okio.Buffer
import org.json.JSONObject

internal interface JsonSerializer<T> {
    fun serialize(model: T): String
}

/**
 * Canonical JSON of a model, the input of its signature: the model's JSON with the keys of every
 * object sorted, no white space, numbers as written, and without the top-level "signature".
 */
internal open class SortingSerializer<T>(private val moshi: Moshi, private val type: Class<T>) : JsonSerializer<T> {

    override fun serialize(model: T): String {
        val json = moshi.adapter(type).toJson(model)
        // Re-reading the adapter output makes the result independent of the adapter's key order.
        val reader = JsonReader.of(Buffer().writeUtf8(json))
        return StringBuilder().also { write(reader, it, topLevel = true) }.toString()
    }

    private fun write(reader: JsonReader, out: StringBuilder, topLevel: Boolean = false) {
        when (reader.peek()) {
            JsonReader.Token.BEGIN_OBJECT -> {
                // Keys sort by String order, so upper case comes before lower case ("B" before
                // "a"). A repeated key keeps its last value.
                val entries = sortedMapOf<String, String>()
                reader.beginObject()
                while (reader.hasNext()) {
                    val name = reader.nextName()
                    // Only the top-level signature is left out. A nested "signature" key stays in
                    // the signed text.
                    if (topLevel && name == SIGNATURE) {
                        reader.skipValue()
                    } else {
                        // Each value goes into its own builder because output starts only after
                        // all keys are sorted.
                        entries[name] = StringBuilder().also { write(reader, it) }.toString()
                    }
                }
                reader.endObject()
                // For example, {"b":1,"a":[true,null]} becomes {"a":[true,null],"b":1}.
                entries.entries.joinTo(out, ",", "{", "}") { JSONObject.quote(it.key) + ":" + it.value }
            }
            JsonReader.Token.BEGIN_ARRAY -> {
                val items = mutableListOf<String>()
                reader.beginArray()
                while (reader.hasNext()) items += StringBuilder().also { write(reader, it) }.toString()
                reader.endArray()
                items.joinTo(out, ",", "[", "]")
            }
            JsonReader.Token.STRING -> out.append(JSONObject.quote(reader.nextString()))
            // Numbers keep their text, so 1.50 stays 1.50 instead of passing through a double.
            JsonReader.Token.NUMBER -> out.append(reader.nextString())
            JsonReader.Token.BOOLEAN -> out.append(reader.nextBoolean())
            else -> out.append(reader.nextNull<Any>().let { "null" })
        }
    }

    private companion object {
        const val SIGNATURE = "signature"
    }
}

internal class HearingTestSortingSerializer(moshi: Moshi) : SortingSerializer<HearingTest>(moshi, HearingTest::class.java)

/** For server results that carry their own signature. */
internal class SelfSignedSortingSerializer<T>(moshi: Moshi, type: Class<T>) : SortingSerializer<T>(moshi, type)
