/*
 * Converts JSON objects with a single words key to and from SearchHotModel. fromJson skips unknown
 * keys and records whether words was seen in a mask. With words present it calls the primary
 * constructor. Without words it uses the defaults constructor, looked up once by reflection and
 * cached, so words becomes its default.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

/**
 * Volatile makes the constructor cached by one thread visible to other threads.
 */
class SearchHotModelJsonAdapter(moshi: Moshi) : JsonAdapter<SearchHotModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("words")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "words")

    @Volatile
    private var constructorRef: Constructor<SearchHotModel>? = null

    override fun fromJson(reader: JsonReader): SearchHotModel {
        var words: List<String>? = null
        // Bit 0 stands for words; -1 means the key has not been seen yet.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws rather than yielding the empty default.
                    words = this.listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("words", "words", reader)
                    // With only one tracked field, assigning -2 gives the same result as clearing
                    // bit 0.
                    mask = -2
                }
            }
        }
        reader.endObject()
        // With an empty object {}, the mask stays -1, so the defaults constructor supplies words.
        if (mask == -2) {
            // All parameters present, call the primary constructor
            return SearchHotModel(words = words!!)
        } else {
            val localConstructor: Constructor<SearchHotModel> = this.constructorRef ?: SearchHotModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The null placeholder for words is ignored because mask bit 0 is still set.
            return localConstructor.newInstance(words,
                mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchHotModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("words")
        this.listOfStringAdapter.toJson(writer, value_.words)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(SearchHotModel)") }
}
