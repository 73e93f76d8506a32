/*
 * Converts SelectBookListModel to and from a JSON object whose only recognized key is list, parsed
 * by a Moshi adapter for List<SelectBookModel>. fromJson tracks in a mask whether list was read.
 * If it was, fromJson returns the primary constructor's result; otherwise it calls the reflective
 * default-argument constructor cached in constructorRef. toJson always writes the list key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

internal class SelectBookListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SelectBookListModel>() {

    // Private Fields --------------------------------------------------------------------------------

    @Volatile
    private var constructorRef: Constructor<SelectBookListModel>? = null

    private val options = JsonReader.Options.of("list")

    private val listOfSelectBookModelAdapter = moshi
        .adapter<List<SelectBookModel>>(
            Types.newParameterizedType(List::class.java, SelectBookModel::class.java),
            emptySet(),
            "list"
        )

    // JsonAdapter Override --------------------------------------------------------------------------------

    override fun fromJson(reader: JsonReader): SelectBookListModel {
        var list: List<SelectBookModel> = listOf()
        // A cleared bit marks a property that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for list throws instead of taking the default.
                    list =
                        listOfSelectBookModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "list", "list", reader
                        )
                    mask = mask and 0x1.inv()
                }
                -1 -> {
                    // Any other key is skipped, name and value, so the next loop step starts at
                    // the next property.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"list":[]} the mask ends at -2 and the direct path runs; for {"other":1} it stays
        // -1 and list takes its default empty list.
        if (mask == -2) {
            return SelectBookListModel(
                list = list
            )
        }
        // A missing property takes its default through the synthetic constructor
        val localConstructor = constructorRef
            ?: SelectBookListModel::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Mask bit 0x1, still set, tells the synthetic constructor to use the default instead of
        // the passed list; null fills the marker parameter.
        return localConstructor.newInstance(list, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: SelectBookListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The list key is written even when the list is empty.
        writer.beginObject()
        writer.name("list")
        listOfSelectBookModelAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SelectBookListModel)"
    }
}
