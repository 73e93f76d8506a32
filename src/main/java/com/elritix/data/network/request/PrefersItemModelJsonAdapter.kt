/*
 * Reads and writes PrefersItemModel as an object with tag_value and tag_type. fromJson records in
 * a bit mask which keys were present. When both were present, it calls the constructor directly.
 * Otherwise it calls the Kotlin default-arguments constructor through reflection, so the missing
 * fields take their empty-string defaults. That constructor is looked up once and cached in
 * constructorRef.
 */
package com.elritix.data.network.request

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader

import java.lang.reflect.Constructor

import app.reflect.JsonUtil

class PrefersItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<PrefersItemModel>() {

    /**
     * Volatile so a constructor cached by one thread is seen by others; two threads racing may
     * each look it up, which only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<PrefersItemModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("tag_value", "tag_type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tagValue")

    override fun toString(): String = StringNumberHelpers.stringWithCapacity(38, "GeneratedJsonAdapter(PrefersItemModel)")

    override fun fromJson(reader: JsonReader): PrefersItemModel {
        reader.beginObject()
        var tagValue: String? = null
        var tagType: String? = null
        // A set bit means the parameter was absent and takes its default value
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tagValue = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("tagValue", "tag_value", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    tagType = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("tagType", "tag_type", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 with the bits for 1 and 2 cleared is -4, so this branch runs only when both keys were
        // read. With only tag_value given, mask0 is -2, and the reflective path fills tag_type
        // with its default.
        if (mask0 == -4) {
            return PrefersItemModel(
                tagValue as String,
                tagType as String
            )
        }
        val localConstructor: Constructor<PrefersItemModel> = this.constructorRef
            ?: PrefersItemModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells the constructor which arguments to replace with defaults, and the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(tagValue, tagType, mask0, null)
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
}
