package com.elritix.common.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [ImageModel]. Absent keys take the constructor's defaults.
 */
class ImageModelJsonAdapter(moshi: Moshi) : JsonAdapter<ImageModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("vert", "horz")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "vert")

    @Volatile
    private var constructorRef: Constructor<ImageModel>? = null

    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(").append("ImageModel").append(')') }

    override fun fromJson(reader: JsonReader): ImageModel {
        var vert: String? = null
        var horz: String? = null
        // Bit i of mask<i / 32> stands for parameter i; reading a key clears its bit, and a bit still
        // set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    vert = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vert", "vert", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    horz = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("horz", "horz", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            // Every key with a default was present: call the constructor directly.
            return ImageModel(
                vert = vert as String,
                horz = horz as String
            )
        } else {
            // Some keys were absent: the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<ImageModel> = this.constructorRef
                ?: ImageModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                vert,
                horz,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ImageModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vert")
        stringAdapter.toJson(writer, value_.vert)
        writer.name("horz")
        stringAdapter.toJson(writer, value_.horz)
        writer.endObject()
    }
}
