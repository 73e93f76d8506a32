/*
 * Converts PlaceholderListModel to and from a JSON object that holds one "list" array of
 * BookNameModel. The Kotlin class gives list a default empty list, so reading records in mask0
 * whether the key was seen. If it was, the primary constructor is called directly. If it was not,
 * the Kotlin defaults constructor is found by reflection, cached in constructorRef and invoked so
 * the declared default applies. Writing always emits the "list" key.
 */
package com.elritix.data.search.network.model

import com.elritix.data.network.model.BookNameModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import app.util2.Util
import app.util2.Util.unexpectedNull
import java.lang.reflect.Constructor

class PlaceholderListModelJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceholderListModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("list")

    private val listOfBookNameModelAdapter: JsonAdapter<List<BookNameModel>> =
        moshi.adapter(newParameterizedType(List::class.java, BookNameModel::class.java), emptySet(), "list")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PlaceholderListModel").append(')')
    }

    @Volatile
    private var constructorRef: Constructor<PlaceholderListModel>? = null

    override fun fromJson(reader: JsonReader): PlaceholderListModel {
        var list: List<BookNameModel>? = null
        // mask0 starts with every bit set (-1). Bit 0 stands for list and is cleared once list has
        // been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = listOfBookNameModelAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "list", "list", reader
                    )
                    // 4294967294.toInt() truncates to -2, which has every bit set except bit 0.
                    mask0 = 4294967294.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"list": []} leaves mask0 at -2 and returns here. {} keeps mask0 at -1 and
        // falls through to the reflective constructor.
        if (mask0 == 4294967294.toInt()) {
            return PlaceholderListModel(
                list = list as List<BookNameModel>
            )
        }
        // The field is copied into a local so the null check and the call below see the same
        // reference. The lookup result is stored back so later calls skip getDeclaredConstructor.
        var constructorRef = constructorRef
        if (constructorRef == null) {
            constructorRef = PlaceholderListModel::class.java.getDeclaredConstructor(
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        }
        // Passing null for list with bit 0 still set makes the defaults constructor substitute the
        // declared empty list. The trailing null fills the marker parameter.
        return constructorRef!!.newInstance(list, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: PlaceholderListModel?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("list")
        listOfBookNameModelAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
