package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [ReaderWelfareModel]. Absent keys take the constructor's defaults.
 */
class ReaderWelfareModelJsonAdapter(moshi: Moshi) : JsonAdapter<ReaderWelfareModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deep_link", "is_open")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "deepLink")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isOpen")

    @Volatile
    private var constructorRef: Constructor<ReaderWelfareModel>? = null

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("ReaderWelfareModel").append(')') }

    override fun fromJson(reader: JsonReader): ReaderWelfareModel {
        var deepLink: String? = null
        var isOpen: Boolean? = false
        // Bit i of mask<i / 32> stands for parameter i; reading a key clears its bit, and a bit still
        // set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    deepLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deepLink", "deep_link", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    isOpen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOpen", "is_open", reader)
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
            return ReaderWelfareModel(
                deepLink = deepLink as String,
                isOpen = isOpen as Boolean
            )
        } else {
            // Some keys were absent: the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<ReaderWelfareModel> = this.constructorRef
                ?: ReaderWelfareModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                deepLink,
                isOpen,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReaderWelfareModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deep_link")
        stringAdapter.toJson(writer, value_.deepLink)
        writer.name("is_open")
        booleanAdapter.toJson(writer, value_.isOpen)
        writer.endObject()
    }
}
