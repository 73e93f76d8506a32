package com.elritix.data.network.request

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for SnsModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class SnsModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SnsModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "platform"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "platform")

    @Volatile
    private var constructorRef: Constructor<SnsModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SnsModel)"

    override fun fromJson(reader: JsonReader): SnsModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var platform: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    platform = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("platform", "platform", reader)
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return SnsModel(
                platform as String
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: SnsModel::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            platform, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: SnsModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        writer.endObject()
    }
}
