/*
 * Converts UpdateBookListModel to and from a JSON object with the keys title and list. fromJson
 * records each key it reads by clearing a mask bit. With both keys present it calls the primary
 * constructor. Otherwise it calls the cached default-arguments constructor, which supplies "" or
 * an empty list. toJson writes both keys, with title first.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class UpdateBookListModelJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateBookListModel>() {
    /**
     * selectName returns 0 for title and 1 for list, following this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "list")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * This adapter is built for the parameterized type List<BookModel>, so each element is
     * converted by the adapter the same Moshi provides for BookModel.
     */
    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, BookModel::class.java), emptySet(), "list")
    @Volatile
    private var constructorRef: Constructor<UpdateBookListModel>? = null
    override fun fromJson(reader: JsonReader): UpdateBookListModel {
        reader.beginObject()
        // A cleared bit marks a property read from JSON; set bits take their default value.
        var mask = -1
        var title: String? = null
        var list: List<BookModel>? = null
        while (reader.hasNext()) {
            // An unknown key returns -1 and is skipped along with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("title", "title", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    // An empty JSON array is accepted and gives an empty list. A JSON null throws
                    // instead.
                    list = listOfBookModelAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("list", "list", reader)
                    mask = mask and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 were both cleared, so the non-null casts below hold.
        return if (mask == -4) {
            UpdateBookListModel(
                    title = title as String,
                    list = list as List<BookModel>
            )
        } else {
            // Example: JSON carrying only list leaves the mask at -2. Bit 0 stays set, so the
            // constructor replaces the null title with "".
            val localConstructor: Constructor<UpdateBookListModel> = this.constructorRef
                    ?: UpdateBookListModel::class.java.getDeclaredConstructor(String::class.java, List::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    title,
                    list,
                    mask,

                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpdateBookListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("list")
        listOfBookModelAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    /**
     * The capacity of 41 is exactly the length of the string built here.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("UpdateBookListModel").append(')')
    }
}
