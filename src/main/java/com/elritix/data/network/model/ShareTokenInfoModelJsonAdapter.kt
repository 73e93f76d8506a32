/*
 * Converts ShareTokenInfoModel to and from a JSON object with a single url key. When url is
 * present, fromJson calls the constructor directly. When it is absent, fromJson calls a cached
 * reflective constructor that takes a mask, so the url default of an empty string applies. toJson
 * always writes url, even when it is empty.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class ShareTokenInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<ShareTokenInfoModel>() {
    @Volatile
    private var constructorRef: Constructor<ShareTokenInfoModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "url"
    )

    override fun fromJson(reader: JsonReader): ShareTokenInfoModel {
        reader.beginObject()
        var url: String? = null
        // A bit still set marks a property missing from the JSON, left to the constructor default
        var mask0 = -1
        // If url appears twice, the later value wins; unknown keys are skipped.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for url throws instead of defaulting to the empty string.
                    url = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("url", "url", reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, which means url was read. For {} mask0 stays -1, and the
        // result has url "".
        if (mask0 == -2) {
            return ShareTokenInfoModel(url = url as String)
        }
        val localConstructor: Constructor<ShareTokenInfoModel> = this.constructorRef
            ?: ShareTokenInfoModel::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(url, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ShareTokenInfoModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ShareTokenInfoModel)"
}
