/*
 * Converts between JSON objects with five keys and ItemModel. Every property is required: fromJson
 * collects values into nullable local variables and, once the object ends, throws for the first
 * absent one in constructor order. Because ItemModel declares no defaults, there is no bitmask or
 * reflective constructor. One int adapter and one string adapter are shared by all fields of those
 * types, and toJson always writes all five keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<ItemModel>() {

    /**
     * Position in this list is the index selectName returns and must match the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "is_select", "section_id", "tag_title", "tag_type", "tag_value"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "isSelect"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "tagTitle"
    )

    override fun fromJson(reader: JsonReader): ItemModel {
        // A null here means the key has not been seen yet, which is how missing keys are detected
        // after the loop.
        var isSelect: Int? = null
        var sectionId: Int? = null
        var tagTitle: String? = null
        var tagType: Int? = null
        var tagValue: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for any key throws unexpectedNull at once, while an absent key
                // throws missingProperty after the loop; a repeated key keeps its last value.
                0 -> isSelect = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isSelect", "is_select", reader)
                1 -> sectionId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sectionId", "section_id", reader)
                2 -> tagTitle = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tagTitle", "tag_title", reader)
                3 -> tagType = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tagType", "tag_type", reader)
                4 -> tagValue =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tagValue", "tag_value", reader)
            }
        }
        reader.endObject()
        // For {"is_select":1,"tag_title":"a"} the loop ends with sectionId null, so
        // missingProperty for sectionId is thrown before tagType or tagValue are checked.
        return ItemModel(
            isSelect = isSelect ?: throw Util.missingProperty(
                "isSelect", "is_select", reader
            ),
            sectionId = sectionId ?: throw Util.missingProperty(
                "sectionId", "section_id", reader
            ),
            tagTitle = tagTitle ?: throw Util.missingProperty(
                "tagTitle", "tag_title", reader
            ),
            tagType = tagType ?: throw Util.missingProperty(
                "tagType", "tag_type", reader
            ),
            tagValue = tagValue ?: throw Util.missingProperty(
                "tagValue", "tag_value", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: ItemModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_select")
        intAdapter.toJson(writer, value.isSelect)
        writer.name("section_id")
        intAdapter.toJson(writer, value.sectionId)
        writer.name("tag_title")
        stringAdapter.toJson(writer, value.tagTitle)
        writer.name("tag_type")
        intAdapter.toJson(writer, value.tagType)
        writer.name("tag_value")
        stringAdapter.toJson(writer, value.tagValue)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ItemModel)"
    }

}
