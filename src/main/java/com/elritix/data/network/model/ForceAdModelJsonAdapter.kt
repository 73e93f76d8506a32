/*
 * Converts ForceAdModel to and from a JSON object with the keys read_min, duration and
 * probability, all parsed by one shared Int adapter. fromJson records in mask0 which keys it saw.
 * It then calls the plain constructor when all three were present, or otherwise the reflective
 * defaults constructor, which is looked up once and cached in constructorRef. toJson always writes
 * all three keys in the same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [ForceAdModel]. Absent keys take the constructor's defaults.
 */
class ForceAdModelJsonAdapter(moshi: Moshi) : JsonAdapter<ForceAdModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("read_min", "duration",
        "probability")

    /**
     * One adapter serves all three Int properties, though it is requested under the name readMin.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "readMin")

    /**
     * Cached defaults constructor. Concurrent first parses may each look it up and store it, and
     * any of those lookups serves equally.
     */
    @Volatile
    private var constructorRef: Constructor<ForceAdModel>? = null

    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("ForceAdModel").append(')') }

    override fun fromJson(reader: JsonReader): ForceAdModel {
        // These zeros are only placeholders: when a key is absent its mask bit stays set, and the
        // defaults constructor ignores the value passed for it.
        var readMin: Int? = 0
        var duration: Int? = 0
        var probability: Int? = 0
        // Bit i of mask<i / 32> stands for parameter i; reading a key clears its bit, and a bit still
        // set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws the error from Util.unexpectedNull instead of falling
                    // back to the default. A repeated key overwrites the earlier value, and
                    // clearing the same bit again changes nothing.
                    readMin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readMin", "read_min", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    probability = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("probability", "probability", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: if only duration is present, mask0 is -1 and 0xfffffffd = 0xfffffffd, which
        // differs from 0xfffffff8, so the defaults constructor supplies readMin and probability.
        if (mask0 == 0xfffffff8.toInt()) {
            // Every key with a default was present: call the constructor directly.
            return ForceAdModel(
                readMin = readMin as Int,
                duration = duration as Int,
                probability = probability as Int
            )
        } else {
            // Some keys were absent: the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<ForceAdModel> = this.constructorRef
                ?: ForceAdModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments are the three values, the mask, and a null for the final marker
            // parameter.
            return localConstructor.newInstance(
                readMin,
                duration,
                probability,
                mask0,
                null
            )
        }
    }

    /**
     * Null is rejected rather than written as JSON null; nullSafe() must wrap the adapter for
     * nullable use.
     */
    override fun toJson(writer: JsonWriter, value_: ForceAdModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("read_min")
        intAdapter.toJson(writer, value_.readMin)
        writer.name("duration")
        intAdapter.toJson(writer, value_.duration)
        writer.name("probability")
        intAdapter.toJson(writer, value_.probability)
        writer.endObject()
    }
}
