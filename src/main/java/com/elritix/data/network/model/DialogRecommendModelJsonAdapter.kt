package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Moshi adapter for DialogRecommendModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class DialogRecommendModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<DialogRecommendModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "premium", "days", "books"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "premium")

    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BookModel::class.java), emptySet(), "books")

    @Volatile
    private var constructorRef: Constructor<DialogRecommendModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DialogRecommendModel)"

    override fun fromJson(reader: JsonReader): DialogRecommendModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var premium: Int = 0
        var days: Int = 0
        var books: List<BookModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    premium = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("premium", "premium", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    days = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("days", "days", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    books = listOfBookModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("books", "books", reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffff8.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return DialogRecommendModel(
                premium,
                days,
                books as List<BookModel>
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: DialogRecommendModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            List::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            premium, days, books, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: DialogRecommendModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("premium")
        intAdapter.toJson(writer, value_.premium)
        writer.name("days")
        intAdapter.toJson(writer, value_.days)
        writer.name("books")
        listOfBookModelAdapter.toJson(writer, value_.books)
        writer.endObject()
    }
}
