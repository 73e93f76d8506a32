/*
 * Maps DiscountDetailInfoModel to a four-key JSON object and back. fromJson reads keys in any
 * order through shared Int, String, Long and List<BookModel> adapters and marks each seen key in a
 * bit mask. It then chooses the primary constructor when all four keys are present, or otherwise a
 * cached reflective constructor that fills in defaults. toJson writes the four keys
 * unconditionally in a fixed order.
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
 * Moshi adapter for DiscountDetailInfoModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class DiscountDetailInfoModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<DiscountDetailInfoModel>() {
    /**
     * id, title, end_time and books map to indices and mask bits 0 through 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "end_time", "books"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "endTime")

    /**
     * Types.newParameterizedType keeps the BookModel element type, which List::class.java alone
     * would lose, so each array element is decoded as a BookModel.
     */
    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BookModel::class.java), emptySet(), "books")

    /**
     * Set on the first read that lacks a key and reused afterwards; concurrent first reads may
     * each look it up, and any stored result is equivalent.
     */
    @Volatile
    private var constructorRef: Constructor<DiscountDetailInfoModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DiscountDetailInfoModel)"

    override fun fromJson(reader: JsonReader): DiscountDetailInfoModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var id: Int = 0
        var title: String? = null
        var endTime: Long = 0L
        // An unread books stays null here; the constructor then replaces it with emptyList(), so
        // the model's list comes out empty rather than null.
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
                    id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    endTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("endTime", "end_time", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    books = listOfBookModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("books", "books", reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // With all four bits cleared the mask is -16. Example: {"id":3,"books":[]} leaves bits 1
        // and 2 set and mask0 at -10, so title becomes "" and endTime 0L through the constructor
        // below.
        if (mask0 == 0xfffffff0.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return DiscountDetailInfoModel(
                id,
                title as String,
                endTime,
                books as List<BookModel>
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: DiscountDetailInfoModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            Long::class.javaPrimitiveType,
            List::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The JVM signature erases List<BookModel> to List, which is why the lookup above names
        // List::class.java; the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            id, title, endTime, books, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: DiscountDetailInfoModel?) {
        // Rejects a null model; nullable call sites need the nullSafe() wrapper named in the
        // message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("end_time")
        longAdapter.toJson(writer, value_.endTime)
        writer.name("books")
        // An empty list is written as [] rather than being omitted.
        listOfBookModelAdapter.toJson(writer, value_.books)
        writer.endObject()
    }
}
