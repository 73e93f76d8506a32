/*
 * Converts SearchHotModel to and from a JSON object with a single words key holding a list of
 * strings. fromJson clears the lowest mask bit when words is read and skips every other key. With
 * the key present it builds the model directly; otherwise it calls the default-argument
 * constructor found by reflection and cached in constructorRef. toJson always writes the words
 * key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

internal class SearchHotModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchHotModel>() {

    // Private Fields --------------------------------------------------------------------------------

    @Volatile
    private var constructorRef: Constructor<SearchHotModel>? = null

    private val options = JsonReader.Options.of("words")

    private val listOfStringAdapter = moshi
        .adapter<List<String>>(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "words"
        )

    // JsonAdapter Override --------------------------------------------------------------------------------

    override fun fromJson(reader: JsonReader): SearchHotModel {
        var words: List<String> = listOf()
        // A cleared bit marks a property that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws; only a missing key falls back to the default list.
                    words = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "words", "words", reader
                    )
                    mask = mask and 0x1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0x1 cleared, meaning words was read. For an empty object {} the mask
        // stays -1 and the reflective path gives words its default empty list.
        if (mask == -2) {
            return SearchHotModel(
                words = words
            )
        }
        // A missing property takes its default through the synthetic constructor
        val localConstructor = constructorRef
            ?: SearchHotModel::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // The set bit tells the synthetic constructor to ignore the passed list and use the
        // default; the trailing null fills the marker parameter.
        return localConstructor.newInstance(words, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: SearchHotModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // An empty list is still written, so the words key is always present.
        writer.beginObject()
        writer.name("words")
        listOfStringAdapter.toJson(writer, value.words)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SearchHotModel)"
    }
}
