/*
 * Converts ReadPrefersModel to and from a JSON object that holds class_ids as an integer array.
 * fromJson uses a bitmask to note whether class_ids was read. If it was, it calls the constructor
 * directly. Otherwise it uses reflection to call the Kotlin synthetic constructor that fills in
 * the empty-array default, and caches that constructor. toJson always writes class_ids.
 */
package com.elritix.data.preference.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class ReadPrefersModelJsonAdapter(moshi: Moshi) : JsonAdapter<ReadPrefersModel>() {

    private val options = JsonReader.Options.of("class_ids")

    private val intArrayAdapter: JsonAdapter<IntArray> = moshi.adapter(IntArray::class.java, emptySet(), "classIds")

    /**
     * Filled in on the first read that lacks class_ids; volatile so other threads see the stored
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ReadPrefersModel>? = null

    override fun fromJson(reader: JsonReader): ReadPrefersModel {
        // All bits are set at first, and reading class_ids clears bit 0. After the loop, -1 means
        // the key was absent and 0xfffffffe means it was present.
        var mask0 = -1
        reader.beginObject()
        var classIds: IntArray? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for class_ids throws instead of falling back to the default;
                    // only a missing key gets the default.
                    classIds = intArrayAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "classIds",
                        "class_ids",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ReadPrefersModel(
                classIds = classIds!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ReadPrefersModel>? = this.constructorRef
                ?: ReadPrefersModel::class.java.getDeclaredConstructor(
                    IntArray::class.java,
                    Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // With the mask still -1, bit 0 tells the synthetic constructor to ignore the null
            // classIds and use IntArray(0). The trailing null fills the marker parameter.
            return localConstructor!!.newInstance(
                classIds,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReadPrefersModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("class_ids")
        intArrayAdapter.toJson(writer, value_.classIds)
        writer.endObject()
    }

    /**
     * The 38 equals the character count of the label text.
     */
    override fun toString(): String = StringNumberHelpers.stringWithCapacity(38, "GeneratedJsonAdapter(ReadPrefersModel)")
}
