/*
 * Reads and writes PreferenceModel as a JSON object with one list key, using a child adapter for
 * the BookLabelModel list. fromJson records in a one-bit mask whether that key arrived. It uses
 * the primary constructor when the key arrived and a cached, reflectively found default-arguments
 * constructor when it did not.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

internal class PreferenceModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreferenceModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("list")

    private val listOfBookLabelModelAdapter: JsonAdapter<List<BookLabelModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BookLabelModel::class.java),
            emptySet(), "list")

    override fun toString(): String = buildString(37) {
                append("GeneratedJsonAdapter(").append("PreferenceModel").append(')')
            }

    @Volatile
    private var constructorRef: Constructor<PreferenceModel>? = null

    override fun fromJson(reader: JsonReader): PreferenceModel {
        var list: List<BookLabelModel>? = null
        // Bit 0 stays set until a non-null list has been read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list =
                            listOfBookLabelModelAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("list", "list", reader)
                    mask = mask and 0x0001.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, which means the list arrived. Otherwise, for
        // example with {}, the mask stays -1 and the default empty list is used.
        if (mask == 0xfffffffe.toInt()) {
            // Every parameter was read, so the constructor can be called directly.

            return PreferenceModel(list!!)
        } else {
            val localConstructor: Constructor<PreferenceModel> = this.constructorRef ?:
 PreferenceModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
 Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The list argument may be null here, because the set mask bit makes the constructor
            // use the default instead.
            return localConstructor.newInstance(list, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PreferenceModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("list")
        listOfBookLabelModelAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
