/*
 * Moshi adapter for DLBatchMessageModel's single field, read from and written to the key ids as an
 * int array. When ids is missing, fromJson builds the object through a cached reflective defaults
 * constructor, so the field gets its empty-array default. Otherwise it calls the constructor
 * directly.
 */
package com.elritix.data.network.request

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class DLBatchMessageModelJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<DLBatchMessageModel>() {

    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("ids")

    private val intArrayAdapter: com.squareup.moshi.JsonAdapter<IntArray> =
        moshi.adapter<IntArray>(IntArray::class.java, emptySet(), "sections")

    @Volatile
    private var constructorRef: Constructor<DLBatchMessageModel>? = null

    override fun fromJson(reader: JsonReader): DLBatchMessageModel? {
        var sections: IntArray? = null
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            when (index) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown key, so both the name and
                    // its value are skipped before the loop continues.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    sections = intArrayAdapter.fromJson(reader)
                    if (sections == null) {
                        throw JsonUtil.unexpectedNull(
                            "sections", "ids", reader
                        )
                    } else {
                        // The mask is assigned outright here rather than cleared bit by bit. With
                        // only one field, the result equals -1 with bit 0 cleared.
                        mask = 0xFFFFFFFE.toInt()
                    }
                }
            }
        }
        reader.endObject()
        // If ids never appeared, the mask is still -1, and the defaults constructor receives bit 0
        // set and uses an empty array.
        return if (mask == 0xFFFFFFFE.toInt()) {
            @Suppress("UNCHECKED_CAST")
            DLBatchMessageModel(sections!!)
        } else {
            val localConstructor = constructorRef ?: run {
                // IntArray for the field, int for the mask and the marker type last, matching the
                // three arguments passed below.
                val cs = arrayOf<Class<*>>(
                    IntArray::class.java,
                    Int::class.javaPrimitiveType!!,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                )
                DLBatchMessageModel::class.java.getDeclaredConstructor(
                    *cs)
                    .also { constructorRef = it }
            }
            localConstructor.newInstance(
                sections,
                mask,
                null
                           )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DLBatchMessageModel?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
                                            )
        writer.beginObject()
        writer.name("ids")
        intArrayAdapter.toJson(writer, value_.sections)
        writer.endObject()
    }

    override fun toString(): String {
        // 41 matches the label's length: 20 + 1 + 19 + 1.
        return StringNumberHelpers.stringWithCapacity(41, "GeneratedJsonAdapter(DLBatchMessageModel)")
    }
}
