/*
 * Converts PrefersItemModel objects to and from a JSON object with the keys tag_value and
 * tag_type. fromJson walks the object's keys and reads each known value with one shared String
 * adapter. It records in a bitmask which keys were seen, then calls either the plain constructor
 * or a constructor found by reflection that also takes the mask and is cached for later calls.
 * toJson writes both keys in a fixed order.
 */
package com.elritix.data.preference.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class PrefersItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<PrefersItemModel>() {

    /**
     * selectName returns 0 for tag_value, 1 for tag_type and -1 for any other key, matching the
     * branches in fromJson.
     */
    private val options = JsonReader.Options.of("tag_value", "tag_type")

    /**
     * The single String adapter reads and writes both fields; "tagValue" is only the label passed
     * to Moshi for it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tagValue")

    /**
     * Filled in after the first reflective lookup. It is volatile so other threads see a stored
     * constructor, and two threads racing here only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PrefersItemModel>? = null

    override fun fromJson(reader: JsonReader): PrefersItemModel {
        // Starts with every bit set, and each key read clears its own bit: bit 0 for tag_value and
        // bit 1 for tag_type. A bit still set marks a key that never appeared.
        var mask0 = -1
        reader.beginObject()
        var tagValue: String? = null
        var tagType: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, name and value, so extra fields from the server
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws at once, naming both the property and the JSON key. A
                    // repeated key is simply read again, and the later value wins.
                    tagValue = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "tagValue",
                        "tag_value",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    tagType = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "tagType",
                        "tag_type",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Clearing both bits leaves 0xfffffffc. With only tag_value present the mask is
        // 0xfffffffe, so the reflective branch runs and receives that mask while tagType is still
        // null.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PrefersItemModel(
                tagValue = tagValue!!,
                tagType = tagType!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<PrefersItemModel>? = this.constructorRef
                ?: PrefersItemModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments follow the requested signature: both fields, then the mask, then null
            // in the marker slot.
            return localConstructor!!.newInstance(
                tagValue,
                tagType,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PrefersItemModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("tag_value")
        stringAdapter.toJson(writer, value_.tagValue)
        writer.name("tag_type")
        stringAdapter.toJson(writer, value_.tagType)
        writer.endObject()
    }

    /**
     * The 38 equals the character count of the label text.
     */
    override fun toString(): String = StringNumberHelpers.stringWithCapacity(38, "GeneratedJsonAdapter(PrefersItemModel)")
}
