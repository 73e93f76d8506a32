/*
 * Converts ItemModel to and from a JSON object keyed is_select, section_id, tag_title, tag_type
 * and tag_value. fromJson reads each matched key through intAdapter or stringAdapter and clears
 * that key's bit in a mask. With all five keys present it calls the plain constructor. Otherwise
 * it passes the mask to a default-argument constructor cached in constructorRef, so absent fields
 * take ItemModel's defaults. toJson writes all five keys in the same order.
 */
package com.elritix.data.preference.network.model

import app.reflect.JsonUtil
import app.util2.Util
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<ItemModel>() {

    /**
     * selectName returns a key's position here, 0 for is_select through 4 for tag_value, and the
     * when branches below depend on that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("is_select", "section_id", "tag_title", "tag_type", "tag_value")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(), "isSelect"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tagTitle")

    /**
     * Volatile so a cached constructor is visible across threads; racing threads may each look it
     * up, and they get the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ItemModel>? = null

    override fun fromJson(reader: JsonReader): ItemModel {
        // sectionId and tagType start from the same value as isSelect; a field whose key never
        // appears is taken from defaults instead.
        var isSelect: Int? = StringNumberHelpers.beginJsonObject(reader, "reader", 0)
        var sectionId: Int? = isSelect
        var tagTitle: String? = null
        var tagType: Int? = isSelect
        var tagValue: String? = null
        // Bits 1, 2, 4, 8 and 16 mark the five fields, in options order, as still missing.
        var mask = -1

        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their values. A repeated key
            // overwrites the earlier value, and an explicit null for a known key throws.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isSelect =
                        intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isSelect", "is_select", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "sectionId", "section_id", reader
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    tagTitle = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "tagTitle", "tag_title", reader
                    )
                    mask = mask and 4.inv()
                }
                3 -> {
                    tagType =
                        intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("tagType", "tag_type", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    tagValue =
                        stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("tagValue", "tag_value", reader)
                    mask = mask and 16.inv()
                }
            }
        }

        reader.endObject()
        // -32 means the low five bits are all clear. Example: only is_select and tag_title present
        // leaves -6, so sectionId, tagType and tagValue fall back to defaults.
        if (mask == -32) {
            return ItemModel(
                isSelect = isSelect!!,
                sectionId = sectionId!!,
                tagTitle = tagTitle as String,
                tagType = tagType!!,
                tagValue = tagValue as String
            )
        }
        // Some fields were absent: the synthetic constructor applies defaults for the bits still set in mask.
        val constructor = constructorRef ?: ItemModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return constructor.newInstance(isSelect, sectionId, tagTitle, tagType, tagValue, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ItemModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_select")
        // Each helper call takes a field's value and the key that follows it, which keeps names
        // and values interleaved in options order.
        Util.writeIntThenName(value.isSelect, intAdapter, writer, "section_id")
        Util.writeIntThenName(value.sectionId, intAdapter, writer, "tag_title")
        stringAdapter.toJson(writer, value.tagTitle)
        writer.name("tag_type")
        Util.writeIntThenName(value.tagType, intAdapter, writer, "tag_value")
        stringAdapter.toJson(writer, value.tagValue)
        writer.endObject()
    }

    /**
     * 31 is the length of the text passed with it.
     */
    override fun toString(): String = StringNumberHelpers.stringWithCapacity(31, "GeneratedJsonAdapter(ItemModel)")
}
