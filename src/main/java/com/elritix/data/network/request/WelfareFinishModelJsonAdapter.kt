/*
 * Converts WelfareFinishModel to and from a JSON object whose only known key is ids. fromJson
 * clears bit 1 of a mask when the key appears. It then calls the one-argument constructor, or
 * calls a cached reflective default-filling constructor when the key was missing. toJson always
 * writes the ids key.
 */
package com.elritix.data.network.request

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class WelfareFinishModelJsonAdapter(moshi: Moshi) : JsonAdapter<WelfareFinishModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("ids")

    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> = moshi.adapter(IntArray::class.java, emptySet(), "ids")

    /**
     * Looked up lazily on the first object that lacks ids. Volatile makes the cached value visible
     * across threads.
     */
    @Volatile
    private var constructorRef: Constructor<WelfareFinishModel>? = null

    override fun fromJson(reader: JsonReader): WelfareFinishModel {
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
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, so ids was present, even if its value was null.
        if (mask == (-2)) {
            return WelfareFinishModel(ids)
        } else {
            // the field was absent: use the synthetic constructor that fills in defaults
            var localConstructor: Constructor<WelfareFinishModel>? = this.constructorRef
            if (localConstructor == null) {
                localConstructor = WelfareFinishModel::class.java.getDeclaredConstructor(IntArray::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Passing -1 as the mask tells the constructor to use the declared default for ids
            // rather than the null in ids.
            val result: WelfareFinishModel = localConstructor!!.newInstance(ids, mask, null)
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: WelfareFinishModel?) {
        if (value_ == null) {
            // Null input is rejected, so callers needing null output wrap the adapter with
            // nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ids")
        this.nullableIntArrayAdapter.toJson(writer, value_.ids)
        writer.endObject()
    }

    override fun toString(): String {
        // 40 matches the label's length.
        return StringNumberHelpers.stringWithCapacity(40, "GeneratedJsonAdapter(WelfareFinishModel)")
    }
}
