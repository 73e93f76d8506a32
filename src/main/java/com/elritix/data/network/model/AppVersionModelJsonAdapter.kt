/*
 * Converts AppVersionModel to and from a four-key JSON object. fromJson seeds each local with the
 * class default and overwrites it for each key matched by its index in options. It builds the
 * model only after the object ends, so missing keys keep their defaults. One string adapter serves
 * all three text properties, and one int adapter serves the version code. toJson writes the keys
 * in the same order as options.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil.unexpectedNull
import app.util2.Util.writeIntAndString

class AppVersionModelJsonAdapter(moshi: Moshi) : JsonAdapter<AppVersionModel>() {
    /**
     * Indices 0 to 3 follow this order and must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "content", "version_code",
        "version", "title"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "content")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "versionCode")

    /**
     * 37 = 21 characters of prefix + 15 for AppVersionModel + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AppVersionModel").append(')')
    }

    override fun fromJson(reader: JsonReader): AppVersionModel {
        var content: String? = ""
        var versionCode: Int? = 1
        var versionName: String? = ""
        var title: String? = ""
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> content = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "content",
                        "content", reader
                    )

                // A value read as null here throws rather than falling back to 1; only an absent
                // key keeps the seeded 1.
                1 -> versionCode = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "versionCode",
                        "version_code", reader
                    )

                2 -> versionName = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "versionName",
                        "version", reader
                    )

                3 -> title = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "title",
                        "title", reader
                    )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AppVersionModel(
            content = content ?: "",
            versionCode = versionCode ?: 1,
            versionName = versionName ?: "",
            title = title ?: ""
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppVersionModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("version_code")
        // writes the int value, then the name of the next property
        writeIntAndString(value_.versionCode, intAdapter, writer, "version")
        // No writer.name call precedes this value, so it depends on the helper call just above to
        // emit the version key.
        stringAdapter.toJson(writer, value_.versionName)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
