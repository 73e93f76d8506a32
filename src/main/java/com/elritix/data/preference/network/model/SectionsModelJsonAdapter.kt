/*
 * Converts SectionsModel to and from a JSON object whose section_ids key maps to the sections
 * property. fromJson marks in a bitmask whether section_ids was read. When it was, the plain
 * constructor runs. When it was not, a cached synthetic constructor found by reflection supplies
 * the empty-array default. toJson always writes section_ids.
 */
package com.elritix.data.preference.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class SectionsModelJsonAdapter(moshi: Moshi) : JsonAdapter<SectionsModel>() {

    private val options = JsonReader.Options.of("section_ids")

    private val intArrayAdapter: JsonAdapter<IntArray> = moshi.adapter(IntArray::class.java, emptySet(), "sections")

    /**
     * Holds the synthetic constructor after its first lookup; volatile so other threads see it.
     */
    @Volatile
    private var constructorRef: Constructor<SectionsModel>? = null

    override fun fromJson(reader: JsonReader): SectionsModel {
        // Bit 0 starts set and is cleared once section_ids is read, so the mask ends as -1 when
        // the key is absent.
        var mask0 = -1
        reader.beginObject()
        var sections: IntArray? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws rather than falling back to IntArray(0).
                    sections = intArrayAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "sections",
                        "section_ids",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SectionsModel(
                sections = sections!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<SectionsModel>? = this.constructorRef
                ?: SectionsModel::class.java.getDeclaredConstructor(
                    IntArray::class.java,
                    Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // With bit 0 still set, the constructor discards the null sections argument and uses
            // the default empty array.
            return localConstructor!!.newInstance(
                sections,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SectionsModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("section_ids")
        intArrayAdapter.toJson(writer, value_.sections)
        writer.endObject()
    }

    /**
     * The 35 equals the character count of the label text.
     */
    override fun toString(): String = StringNumberHelpers.stringWithCapacity(35, "GeneratedJsonAdapter(SectionsModel)")
}
