/*
 * Turns a JSON object with "auto_read" and "audiobook" keys into a ConsumeModel and back, reading
 * both nested values through one shared ConsumeItemModel adapter. fromJson records which keys it
 * saw in a bitmask. When both keys were present it calls the normal constructor. Otherwise it
 * looks up, by reflection, the constructor that takes an extra Int mask and marker, caches it, and
 * passes the mask so that missing parameters get their defaults. toJson always writes both keys in
 * a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class ConsumeModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConsumeModel>() {

    /**
     * Index 0 and 1 here are the values selectName returns in fromJson, so this order must match
     * the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "auto_read",
        "audiobook"
    )

    private val consumeItemModelAdapter: JsonAdapter<ConsumeItemModel> =
        moshi.adapter(ConsumeItemModel::class.java, emptySet(), "autoRead")

    /**
     * Volatile so a constructor cached by one thread is seen by others; if two threads race, both
     * just do the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ConsumeModel>? = null

    override fun fromJson(reader: JsonReader): ConsumeModel {
        // Starts with all bits set; reading auto_read clears bit 1 and reading audiobook clears
        // bit 2, so any bit still set marks a parameter that was never read.
        var i: Int = -1

        var autoRead: ConsumeItemModel? = null
        var audioBook: ConsumeItemModel? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws rather than falling back to a default; only a
                    // missing key is left to the mask.
                    autoRead = consumeItemModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "autoRead",
                        "auto_read", reader
                    )
                    i = i and 1.inv()
                }
                1 -> {
                    audioBook = consumeItemModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "audioBook",
                        "audiobook", reader
                    )
                    i = i and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 & ~1 & ~2 = -4, which means both keys were read and both locals are non-null.
        if (i == -4) {
            return ConsumeModel(
                autoRead = autoRead!!,
                audioBook = audioBook!!
            )
        }
        val localConstructor = this.constructorRef
            ?: ConsumeModel::class.java.getDeclaredConstructor(
                ConsumeItemModel::class.java,
                ConsumeItemModel::class.java,
                Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // A missing value is passed as null with its mask bit still set, and the trailing null
        // fills the marker parameter.
        return localConstructor.newInstance(
            autoRead,
            audioBook,
            i, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConsumeModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("auto_read")
        consumeItemModelAdapter.toJson(writer, value_.autoRead)
        writer.name("audiobook")
        consumeItemModelAdapter.toJson(writer, value_.audioBook)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ConsumeModel").append(')')
    }
}
