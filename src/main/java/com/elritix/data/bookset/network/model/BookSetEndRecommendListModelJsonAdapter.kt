/*
 * Converts BookSetEndRecommendListModel to and from JSON using the keys list and pos_id. fromJson
 * records which keys it saw in a two-bit mask and builds the model directly when both appear.
 * Otherwise it goes through a reflectively found constructor, cached in constructorRef, which
 * takes the model's defaults for the missing keys.
 */
package com.elritix.data.bookset.network.model

import androidx.work.MiscHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class BookSetEndRecommendListModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookSetEndRecommendListModel>() {
    @Volatile
    private var constructorRef: Constructor<BookSetEndRecommendListModel>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("list", "pos_id")
    private val listOfBookSetOtherBookModelAdapter: JsonAdapter<List<BookSetOtherBookModel>> = moshi.adapter(MiscHelpers.parameterizedType(List::class.java, BookSetOtherBookModel::class.java), emptySet(), "list")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "posId")

    override fun toJson(writer: JsonWriter, value_: BookSetEndRecommendListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfBookSetOtherBookModelAdapter.toJson(writer, value_.list)
        writer.name("pos_id")
        intAdapter.toJson(writer, value_.posId)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): BookSetEndRecommendListModel {
        var list: List<BookSetOtherBookModel>? = null
        // Starts at 0 so that reflection can unbox it into the primitive int parameter when pos_id
        // is absent.
        var posId: Int? = 0
        // Each property read clears its bit; untouched bits tell the synthetic constructor which defaults to use.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for list throws instead of falling back to
                    // emptyList(); only an absent key gets the default.
                    list = listOfBookSetOtherBookModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("list", "list", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    posId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("posId", "pos_id", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // -4 is 0xFFFFFFFC, meaning bits 0 and 1 were both cleared and both keys were read.
        if (mask == -4) {
            return BookSetEndRecommendListModel(
                    list as List<BookSetOtherBookModel>,
                    posId as Int)
        } else {
            // Example: {"pos_id": 5} clears only bit 1, giving mask -3. list is then passed as
            // null, and since bit 0 is still set the constructor uses emptyList(). The parameter
            // types are List, int, the int mask and then the marker type, matching the four
            // arguments below.
            val constructorRef = this.constructorRef ?: BookSetEndRecommendListModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return constructorRef.newInstance(
                    list,
                    posId,
                    mask,
                    null)
        }
    }

    override fun toString(): String {
        val sb = java.lang.StringBuilder(50)
        sb.append("GeneratedJsonAdapter(").append("BookSetEndRecommendListModel").append(')')
        return sb.toString()
    }
}
