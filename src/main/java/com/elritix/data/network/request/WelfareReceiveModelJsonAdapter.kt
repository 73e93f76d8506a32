/*
 * Converts WelfareReceiveModel to and from JSON, mapping the ids property to the key id in both
 * directions. fromJson marks the key's presence by clearing bit 1 in a mask. It chooses the direct
 * constructor when the key was seen, and otherwise a cached reflective constructor that fills the
 * default.
 */
package com.elritix.data.network.request

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class WelfareReceiveModelJsonAdapter(moshi: Moshi) : JsonAdapter<WelfareReceiveModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id")

    /**
     * The final argument labels the property ids, not the JSON key id.
     */
    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> = moshi.adapter(IntArray::class.java, emptySet(), "ids")

    @Volatile
    private var constructorRef: Constructor<WelfareReceiveModel>? = null

    override fun fromJson(reader: JsonReader): WelfareReceiveModel {
        var ids: IntArray? = null
        // a cleared bit marks a field that was present in the JSON
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    ids = this.nullableIntArrayAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    // selectName returns -1 without consuming the name, so both skips are needed
                    // to advance past an unrecognised entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Mask -2 means the id key appeared. An explicit null still counts as present and is
        // passed through as null.
        if (mask == (-2)) {
            return WelfareReceiveModel(ids)
        } else {
            // the field was absent: use the synthetic constructor that fills in defaults
            var localConstructor: Constructor<WelfareReceiveModel>? = this.constructorRef
            if (localConstructor == null) {
                localConstructor = WelfareReceiveModel::class.java.getDeclaredConstructor(IntArray::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Mask -1 keeps bit 0 set, so the constructor ignores the null ids and applies the
            // declared default.
            val result: WelfareReceiveModel = localConstructor!!.newInstance(ids, mask, null)
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: WelfareReceiveModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key must stay id to match options, or written output would no longer read back.
        writer.name("id")
        this.nullableIntArrayAdapter.toJson(writer, value_.ids)
        writer.endObject()
    }

    override fun toString(): String {
        // 41 equals the label's length.
        return StringNumberHelpers.stringWithCapacity(41, "GeneratedJsonAdapter(WelfareReceiveModel)")
    }
}
