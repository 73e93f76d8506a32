/*
 * Converts CloudBookDataModel to and from JSON with the keys is_first_pull and list through Moshi.
 * List elements are handled by the adapter Moshi returns for a List of CloudBookModel. A two-bit
 * mask records which keys were read, and a cached reflective constructor fills any gap from the
 * class defaults of false and an empty list.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil
import java.lang.reflect.Constructor

class CloudBookDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CloudBookDataModel>() {
    @Volatile
    private var constructorRef: Constructor<CloudBookDataModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("is_first_pull", "list")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(), "isFirstPull")
    /**
     * The JSON key list maps to the books property, and decoding of each element is left entirely
     * to this delegate adapter.
     */
    private val listOfCloudBookModelAdapter: JsonAdapter<List<CloudBookModel>> = moshi.adapter(MiscHelpers.parameterizedType(
        List::class.java, CloudBookModel::class.java), emptySet(), "books")

    override fun fromJson(reader: JsonReader): CloudBookDataModel {
        var isFirstPull: Boolean? = false
        var books: List<CloudBookModel>? = null
        // A set bit marks a property missing from the JSON, which then takes its default value
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isFirstPull = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "isFirstPull", "is_first_pull", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A null list in the JSON throws; only a missing list key leads to the empty
                    // default.
                    books = listOfCloudBookModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("books", "list", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both keys were present. If only list is present,
        // the mask is -3 with bit 0 still set, and the reflective path gives isFirstPull the value
        // false.
        if (mask0 == -4) {
            return CloudBookDataModel(
                isFirstPull = isFirstPull as Boolean,
                books = books as List<CloudBookModel>
            )
        }
        val localConstructor = constructorRef ?: CloudBookDataModel::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // books may be null here when list was absent; the set bit 1 makes the constructor ignore
        // it and use emptyList instead.
        return localConstructor.newInstance(isFirstPull, books, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: CloudBookDataModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_first_pull")
        booleanAdapter.toJson(writer, value.isFirstPull)
        writer.name("list")
        listOfCloudBookModelAdapter.toJson(writer, value.books)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CloudBookDataModel")
        append(')')
    }
}
