/*
 * Converts the leaf AllTagLevel3Model to and from JSON, mapping the Kotlin property name to the
 * key tag_name and status to itself. Fields missing from the input keep the empty-string and zero
 * defaults. The constructor is called directly once the object ends.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util.unexpectedNull
import java.io.IOException

class AllTagLevel3ModelJsonAdapter(moshi: Moshi) : JsonAdapter<AllTagLevel3Model>() {
    /**
     * Index 0 is tag_name, not name, so a JSON key called name is treated as unknown and skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tag_name", "status")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "status")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AllTagLevel3Model {
        var name = ""
        var status = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "name",
                    "tag_name",
                    reader
                )
                // A JSON null status throws, and the error names both the property and the key.
                1 -> status =
                    intAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AllTagLevel3Model(name, status)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: AllTagLevel3Model?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the key tag_name back, so the output of toJson reads back through fromJson with
        // the same name.
        writer.beginObject()
        writer.name("tag_name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AllTagLevel3Model)"
    }
}
