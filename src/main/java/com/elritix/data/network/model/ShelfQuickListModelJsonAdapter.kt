/*
 * Converts ShelfQuickListModel to and from JSON with data and total keys, where data goes through
 * a List adapter for PopupActModel. fromJson tracks found keys in a two-bit mask. With both keys
 * found it calls the constructor directly; otherwise it uses a cached reflective constructor that
 * applies the defaults of an empty list and zero. toJson writes the list and then the total
 * through Util.writeIntAndNull.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil
import app.util2.Util

class ShelfQuickListModelJsonAdapter(moshi: Moshi) : JsonAdapter<ShelfQuickListModel>() {
    @Volatile
    private var constructorRef: Constructor<ShelfQuickListModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("data", "total")

    private val listOfPopupActModelAdapter: JsonAdapter<List<PopupActModel>> = moshi.adapter(
        MiscHelpers.parameterizedType(
            List::class.java,
            PopupActModel::class.java
        ),
        emptySet(), "data"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "total"
    )

    override fun fromJson(reader: JsonReader): ShelfQuickListModel {
        reader.beginObject()
        // total starts at 0 because it is a non-null Int passed to either constructor. When the
        // key is missing, the mask bit makes the constructor use its default instead.
        var total: Int = 0
        var data: List<PopupActModel>? = null
        // A bit still set marks a property missing from the JSON, left to the constructor default
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    data = listOfPopupActModelAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    total = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("total", "total", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 are both cleared. For {"total":5}, mask0 is -3 and data is null,
        // so the constructor substitutes emptyList().
        if (mask0 == -4) {
            return ShelfQuickListModel(data = data as List<PopupActModel>, total = total)
        }
        val localConstructor: Constructor<ShelfQuickListModel> = this.constructorRef
            ?: ShelfQuickListModel::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The arguments follow the constructor lookup: data, total, the mask, then null for the
        // marker.
        return localConstructor.newInstance(data, total, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ShelfQuickListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfPopupActModelAdapter.toJson(writer, value_.data)
        writer.name("total")
        Util.writeIntAndNull(value_.total, intAdapter, writer)
    }

    override fun toString(): String = "GeneratedJsonAdapter(ShelfQuickListModel)"
}
