/*
 * Converts TortBookInfoModel to and from a JSON object with four string keys, all handled by one
 * shared String adapter. fromJson clears a mask bit for each key it reads. If every key appeared
 * it uses the plain constructor. If not, it uses the cached default-arguments constructor, which
 * fills the missing keys with empty strings. toJson writes all four keys, in the same order.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class TortBookInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<TortBookInfoModel>() {
    /**
     * The position in this list is the selectName index: title 0, intro 1, type 2, url 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "intro", "type", "url")
    /**
     * One adapter serves all four keys because each property is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    @Volatile
    private var constructorRef: Constructor<TortBookInfoModel>? = null
    override fun fromJson(reader: JsonReader): TortBookInfoModel {
        reader.beginObject()
        // A cleared bit marks a property read from JSON; set bits take their default value.
        var mask = -1
        var title: String? = null
        var intro: String? = null
        var type: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            // An unknown key returns -1 and is skipped together with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("title", "title", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    // A JSON null for any of the four keys throws, even though each property has a
                    // default.
                    intro = stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("intro", "intro", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    type = stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("type", "type", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    url = stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("url", "url", reader)
                    mask = mask and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with its low four bits cleared, so every key appeared.
        return if (mask == -16) {
            TortBookInfoModel(
                    title = title as String,
                    intro = intro as String,
                    type = type as String,
                    url = url as String
            )
        } else {
            // Example: if only title and url arrive, the mask is -1 & ~1 & ~8 = -10. Bits 1 and 2
            // stay set, so the constructor gives intro and type the value "". The last argument,
            // null, fills the marker parameter.
            val localConstructor: Constructor<TortBookInfoModel> = this.constructorRef
                    ?: TortBookInfoModel::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    title,
                    intro,
                    type,
                    url,
                    mask,

                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TortBookInfoModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including empty defaults, so the output always contains all
        // four keys.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("intro")
        stringAdapter.toJson(writer, value_.intro)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * The capacity of 39 is exactly the length of the string built here.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("TortBookInfoModel").append(')')
    }
}
