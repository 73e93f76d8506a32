/*
 * Reads and writes ExtendInfoModel as a JSON object with optional "is_like" and "is_collect"
 * booleans. fromJson clears one bit of a mask for each key it finds. If both keys were seen, it
 * calls the ordinary constructor; otherwise it calls the Kotlin default-argument constructor,
 * which is found by reflection and cached, so absent keys take the class defaults. Explicit nulls
 * are rejected, and toJson always writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class ExtendInfoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExtendInfoModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("is_like", "is_collect")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isLike")

    /**
     * Cached after the first lookup; two threads may both look it up at first, and each then
     * stores the same constructor.
     */
    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<ExtendInfoModel>? = null

    override fun fromJson(reader: JsonReader): ExtendInfoModel {
        // These start at false, not null, because the reflective constructor takes primitive
        // booleans, and a null could not be unboxed into them.
        var isLike: Boolean? = false
        var isCollect: Boolean? = false
        // All bits set means every parameter still uses its default; for example, if only
        // "is_like" is present the mask ends as 0xfffffffe, so bit 1 makes isCollect default.
        var mask: Int = -1
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isLike = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLike", "is_like", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    isCollect = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCollect", "is_collect", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // Every property was read; otherwise the synthetic constructor fills in defaults by mask
        return if (mask == 0xfffffffc.toInt()) {
            ExtendInfoModel(
                isLike = isLike as Boolean,
                isCollect = isCollect as Boolean
            )
        } else {
            val localConstructor: Constructor<ExtendInfoModel> = constructorRef ?:
                ExtendInfoModel::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The final null fills the marker parameter that identifies the default-argument
            // constructor.
            localConstructor.newInstance(
                isLike, isCollect, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ExtendInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("is_like")
        booleanAdapter.toJson(writer, value.isLike)
        writer.name("is_collect")
        booleanAdapter.toJson(writer, value.isCollect)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ExtendInfoModel)"
}
