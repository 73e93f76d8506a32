/*
 * Reads and writes DramaRecordListModel as a JSON object whose list key holds an array of
 * DramaRecordListItemModel. fromJson clears bit 0 of a mask when list appears. When list is
 * present it uses the primary constructor. Otherwise a reflectively found constructor receives the
 * mask and applies the default empty list. That constructor is looked up once and kept in
 * constructorRef.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class DramaRecordListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DramaRecordListModel>() {
    @Volatile
    private var constructorRef: Constructor<DramaRecordListModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("list")

    /**
     * Built from Types.newParameterizedType so that Moshi resolves an adapter for
     * List<DramaRecordListItemModel> rather than for a raw List.
     */
    private val listOfDramaRecordListItemModelAdapter: JsonAdapter<List<DramaRecordListItemModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DramaRecordListItemModel::class.java), setOf(),
            "list")

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun fromJson(reader: JsonReader): DramaRecordListModel {
        var list: List<DramaRecordListItemModel>? = null
        // A set bit marks a field that was not read and keeps its default value.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null array is an error, not an empty list.
                    list = listOfDramaRecordListItemModelAdapter.fromJson(reader) ?: throw
                        JsonUtil.unexpectedNull("list", "list", reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared and list was read; for {} the mask stays -1 and the
        // reflective path supplies emptyList().
        if (mask == -2) {
            return DramaRecordListModel(
                list = list as List<DramaRecordListItemModel>
            )
        }
        // The parameters are the list, the int mask and then the marker type; the null passed last
        // fills that marker slot.
        val localConstructor: Constructor<DramaRecordListModel> = this.constructorRef
            ?: DramaRecordListModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(list, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: DramaRecordListModel?) {
        // Null values are rejected; nullSafe() is the route for nullable writes.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("list")
        listOfDramaRecordListItemModelAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("DramaRecordListModel").append(')')
    }
}
