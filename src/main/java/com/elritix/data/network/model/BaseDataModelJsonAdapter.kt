/*
 * Converts between JSON objects with "code", "data" and "desc" keys and BaseDataModel<T>, using
 * one Moshi adapter per field. The adapter for "data" is built from the single type argument
 * passed in. Reading fills three locals as keys arrive, in any order, and skips unknown keys. It
 * builds the model only after the object ends and all three keys were seen with non-null values.
 * Writing rejects a null model.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Type

class BaseDataModelJsonAdapter<T : Any>(moshi: Moshi, types: Array<Type>) :
    JsonAdapter<BaseDataModel<T>>() {
    /**
     * types holds the actual type for T, so exactly one entry is needed; for
     * BaseDataModel<List<Foo>> it holds the List<Foo> type, and any other count fails here before
     * any adapter is looked up.
     */
    init {
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
    }

    /**
     * Indices match the when branches in fromJson: 0 is code, 1 is data, 2 is desc.
     */
    private val options = JsonReader.Options.of("code", "data", "desc")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * Built from types[0], so the payload is decoded by whatever adapter Moshi resolves for T.
     */
    private val tNullableAnyAdapter: JsonAdapter<T> =
        moshi.adapter(types[0], emptySet(), "data")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "desc")

    override fun fromJson(reader: JsonReader): BaseDataModel<T> {
        var code: Int? = null
        var data: T? = null
        var desc: String? = null
        reader.beginObject()
        // A key that appears twice overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the three fields throws right away instead of counting as
                // absent.
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "code", "code",
                    reader
                )
                1 -> data = tNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "data_", "data",
                    reader
                )
                2 -> desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "desc", "desc",
                    reader
                )
                -1 -> {
                    // Names outside options are dropped together with their values, so extra
                    // fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three fields are required; a body such as {"code":0,"desc":""} with no "data" key
        // throws here.
        return BaseDataModel(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            data = data ?: throw Util.missingProperty("data_", "data", reader),
            desc = desc ?: throw Util.missingProperty("desc", "desc", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BaseDataModel<T>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        Util.writeIntAndString(value.code, intAdapter, writer, "data")
        tNullableAnyAdapter.toJson(writer, value.data)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.endObject()
    }

    /**
     * Capacity 35 is the exact length of "GeneratedJsonAdapter(BaseDataModel)": 21 + 13 + 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("BaseDataModel").append(')')
    }
}
