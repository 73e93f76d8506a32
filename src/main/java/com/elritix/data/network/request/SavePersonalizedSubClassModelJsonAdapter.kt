/*
 * Converts SavePersonalizedSubClassModel to and from a JSON object with two required keys, section
 * and subclass_ids. fromJson accepts the keys in any order and stores each decoded value in a
 * nullable local. It checks for absent keys only after the object closes, and it skips unknown
 * keys. toJson writes section first and then the id list through the list adapter.
 */
package com.elritix.data.network.request

import androidx.work.MiscHelpers
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil
import app.util2.Util

class SavePersonalizedSubClassModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SavePersonalizedSubClassModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("section", "subclass_ids")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "section")
    /**
     * The adapter is built for List<Integer> because list elements must be boxed.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(MiscHelpers.parameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "ids")

    override fun fromJson(reader: JsonReader): SavePersonalizedSubClassModel {
        var section: Int? = null
        var ids: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> section = intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("section", "section", reader)
                // A JSON null list fails here. An empty array is accepted and yields an empty
                // list.
                1 -> ids = listOfIntAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("ids", "subclass_ids", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If either local is still null at this point, its key never appeared, and missingProperty
        // reports it with both the property name and the JSON name.
        return SavePersonalizedSubClassModel(
            section ?: throw JsonUtil.missingProperty("section", "section", reader),
            ids ?: throw JsonUtil.missingProperty("ids", "subclass_ids", reader)
        )
    }

    /**
     * A null model throws, so use nullSafe() where nulls must be written.
     */
    override fun toJson(writer: JsonWriter, value: SavePersonalizedSubClassModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("section")
            Util.writeIntThenName(value.section, intAdapter, writer, "subclass_ids")
            listOfIntAdapter.toJson(writer, value.ids)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // 51 is the length of the returned text.
        return StringNumberHelpers.stringWithCapacity(51, "GeneratedJsonAdapter(SavePersonalizedSubClassModel)")
    }
}
