/*
 * Turns a JSON object into RecentCollectModel and back with Moshi. fromJson reads id, name, title
 * and data in any order, skips other keys and tracks which were seen in a four-bit mask. A
 * complete object goes to the primary constructor, a partial one to a reflectively found synthetic
 * constructor kept in constructorRef. toJson writes all four keys.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Moshi adapter for RecentCollectModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class RecentCollectModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<RecentCollectModel>() {
    /**
     * Index order here fixes the bit numbers: id is bit 0, name 1, title 2, data 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "title", "data"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    /**
     * Shared by name and title.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Each element is read and written by the adapter Moshi supplies for ShelfRecentCollectModel.
     */
    private val listOfShelfRecentCollectModelAdapter: JsonAdapter<List<ShelfRecentCollectModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ShelfRecentCollectModel::class.java), emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<RecentCollectModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RecentCollectModel)"

    override fun fromJson(reader: JsonReader): RecentCollectModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        // id starts at 0 because an Int cannot hold null; when the id key is absent, the set mask
        // bit tells the synthetic constructor to ignore this value.
        var id: Int = 0
        var name: String? = null
        var title: String? = null
        var data: List<ShelfRecentCollectModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    data = listOfShelfRecentCollectModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("data", "data", reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // Four keys clear bits 0 to 3, giving 0xfffffff0. Example: an object holding only data
        // leaves 0xfffffff7, so id becomes 0 and name and title become empty strings, the model's
        // defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return RecentCollectModel(
                id,
                name as String,
                title as String,
                data as List<ShelfRecentCollectModel>
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: RecentCollectModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The mask follows the four property values, and null fills the final marker parameter.
        return localConstructor.newInstance(
            id, name, title, data, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RecentCollectModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order whatever their values, so a default such as an empty
        // title still appears in the output.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("data")
        listOfShelfRecentCollectModelAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
