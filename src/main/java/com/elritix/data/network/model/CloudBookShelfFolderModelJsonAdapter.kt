/*
 * Converts CloudBookShelfFolderModel to and from a five-key JSON object through Moshi. tid and
 * name are read by one shared string adapter, and items is delegated to the adapter for a List of
 * CloudBookShelfModel. fromJson clears one mask bit for each key it reads and calls the primary
 * constructor when all five arrived. Otherwise it calls a cached reflective constructor that
 * substitutes the data class defaults for the absent keys. toJson writes the five keys back in
 * options order.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil
import java.lang.reflect.Constructor

class CloudBookShelfFolderModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CloudBookShelfFolderModel>() {
    @Volatile
    private var constructorRef: Constructor<CloudBookShelfFolderModel>? = null

    /**
     * The indexes 0 to 4 returned by selectName follow this key order and match the mask bits 1,
     * 2, 4, 8 and 0x10 cleared below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tid", "name", "order", "top",
        "items")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "tid")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!,
        emptySet(), "order")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet(), "top")
    private val listOfCloudBookShelfModelAdapter: JsonAdapter<List<CloudBookShelfModel>> = moshi.adapter(MiscHelpers.parameterizedType(
        List::class.java, CloudBookShelfModel::class.java), emptySet(), "books")

    override fun fromJson(reader: JsonReader): CloudBookShelfFolderModel {
        // The missing strings and the list stay null until read; the default path replaces them
        // with an empty string and an empty list.
        var tid: String? = null
        var folderName: String? = null
        var order: Float? = 0f
        var top: Int? = 0
        var books: List<CloudBookShelfModel>? = null
        // A set bit marks a property missing from the JSON, which then takes its default value
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any key throws, even though each property has a default.
                    tid = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "tid", "tid", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    folderName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("folderName", "name", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    order = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "order", "order", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    top = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("top", "top",
                        reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    books = listOfCloudBookShelfModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("books", "items", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared. For {"tid":"a","name":"b"} the mask ends at
        // -4, so the constructor below yields order 0f, top 0 and an empty books list.
        if (mask0 == -32) {
            return CloudBookShelfFolderModel(
                tid = tid as String,
                folderName = folderName as String,
                order = order as Float,
                top = top as Int,
                books = books as List<CloudBookShelfModel>
            )
        }
        // The parameter types must mirror the data class order String, String, Float, Int, List,
        // followed by the int mask and the marker, or getDeclaredConstructor throws.
        val localConstructor = constructorRef ?: CloudBookShelfFolderModel::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            List::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return localConstructor.newInstance(tid, folderName, order, top, books, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: CloudBookShelfFolderModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // name and items are the keys for folderName and books, matching what fromJson selects.
        writer.beginObject()
        writer.name("tid")
        stringAdapter.toJson(writer, value.tid)
        writer.name("name")
        stringAdapter.toJson(writer, value.folderName)
        writer.name("order")
        floatAdapter.toJson(writer, value.order)
        writer.name("top")
        intAdapter.toJson(writer, value.top)
        writer.name("items")
        listOfCloudBookShelfModelAdapter.toJson(writer, value.books)
        writer.endObject()
    }

    /**
     * 47 is the exact length of the produced text.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("CloudBookShelfFolderModel")
        append(')')
    }
}
