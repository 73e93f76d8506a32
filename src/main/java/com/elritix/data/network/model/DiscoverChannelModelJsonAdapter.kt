/*
 * Reads and writes DiscoverChannelModel as a JSON object with the keys channel_id and name, using
 * one shared String adapter for both. fromJson records in a bit mask which keys arrived. When both
 * keys are present it calls the primary constructor. Otherwise it passes the mask to a
 * reflectively found constructor, so Kotlin fills the missing fields with their declared defaults.
 * That constructor is looked up on first need and kept in constructorRef, and toJson writes both
 * keys in a fixed order.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class DiscoverChannelModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DiscoverChannelModel>() {
    /**
     * Volatile so that a constructor cached by one thread is seen by others; it stays null until
     * the first object with a missing key is read.
     */
    @Volatile
    private var constructorRef: Constructor<DiscoverChannelModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("channel_id", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "channelId")

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun fromJson(reader: JsonReader): DiscoverChannelModel {
        var channelId: String? = null
        var name: String? = null
        // A set bit marks a field that was not read and keeps its default value.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is not accepted; the null result is turned into the
                    // exception from JsonUtil.unexpectedNull and thrown.
                    channelId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("channelId",
                        "channel_id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name", "name", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 are both clear, so no default is needed; for example, reading only
        // channel_id leaves mask at -2 with bit 1 set, and the reflective path below gives name
        // its default empty string.
        if (mask == -4) {
            return DiscoverChannelModel(
                channelId = channelId as String,
                name = name as String
            )
        }
        val localConstructor: Constructor<DiscoverChannelModel> = this.constructorRef
            ?: DiscoverChannelModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask tells the constructor which arguments to replace with defaults, and the
        // trailing null fills the marker parameter requested in the lookup above.
        return localConstructor.newInstance(channelId, name, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: DiscoverChannelModel?) {
        // Null values are rejected rather than written as JSON null; nullSafe() is the route for
        // nullable writes.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("channel_id")
        stringAdapter.toJson(writer, value.channelId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    /**
     * The capacity of 42 equals the length of the text built here.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("DiscoverChannelModel").append(')')
    }
}
