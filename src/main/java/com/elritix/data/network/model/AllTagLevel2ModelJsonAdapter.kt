/*
 * Maps AllTagLevel2Model to and from a JSON object whose children key holds an array of
 * level-three tags. Unlike the nine-field video adapter it needs no bit mask. Its locals begin at
 * the model's defaults, and the primary constructor is the only path out of fromJson, called with
 * whatever was read.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util.unexpectedNull
import java.io.IOException

class AllTagLevel2ModelJsonAdapter(moshi: Moshi) : JsonAdapter<AllTagLevel2Model>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "children")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Built with Types.newParameterizedType so that Moshi resolves the element type
     * AllTagLevel3Model rather than an untyped list.
     */
    private val listOfAllTagLevel3ModelAdapter: JsonAdapter<List<AllTagLevel3Model>> =
        moshi.adapter<List<AllTagLevel3Model>>(
            Types.newParameterizedType(
                List::class.java,
                AllTagLevel3Model::class.java
            ), emptySet(), "children"
        )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AllTagLevel2Model {
        var name: String = ""
        var children: List<AllTagLevel3Model> = listOf()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null name throws, while an absent name stays as the empty string.
                0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "name",
                    "name",
                    reader
                )
                1 -> children = listOfAllTagLevel3ModelAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "children", "children", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed in full so that the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AllTagLevel2Model(name, children)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: AllTagLevel2Model?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes name then children, the same order as options.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("children")
        listOfAllTagLevel3ModelAdapter.toJson(writer, value_.children)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AllTagLevel2Model)"
    }
}
