/*
 * Converts a book's subscription JSON object to a BookSubscriptionModel and back. fromJson reads
 * the three int keys through one int adapter and the chapter ids through a list adapter, and
 * clears one mask bit per key it reads. When any bit stays set after the object closes, a
 * reflectively found constructor substitutes the Kotlin defaults for the keys that were not read.
 * toJson writes all four keys unconditionally, in the same order as options.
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
 * Moshi adapter for BookSubscriptionModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class BookSubscriptionModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BookSubscriptionModel>() {
    /**
     * The list order assigns the bits: book_id is 0, auto_subscribe is 1, subscribe_chapter_ids is
     * 2 and whole_subscribe is 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id", "auto_subscribe", "subscribe_chapter_ids", "whole_subscribe"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "bookId")

    /**
     * The elements are asked for as boxed Integer (javaObjectType), because a generic List cannot
     * hold primitive int.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "subscribeChapterIds")

    /**
     * Looked up once, on the first payload with a missing key, and kept after that; a concurrent
     * first use only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BookSubscriptionModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BookSubscriptionModel)"

    override fun fromJson(reader: JsonReader): BookSubscriptionModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var bookId: Int = 0
        var autoSubscribe: Int = 0
        // Only the list starts as null. If it is missing it is passed as null, and the empty-list
        // default replaces it.
        var subscribeChapterIds: List<Int>? = null
        var wholeSubscribe: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookId", "book_id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    autoSubscribe = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("autoSubscribe", "auto_subscribe", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    subscribeChapterIds = listOfIntAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("subscribeChapterIds", "subscribe_chapter_ids", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    wholeSubscribe = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("wholeSubscribe", "whole_subscribe", reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // Reading all four keys leaves 0xfffffff0. For example, {"book_id":7} leaves 0xfffffffe,
        // which yields bookId 7, autoSubscribe 0, an empty chapter list and wholeSubscribe 0.
        if (mask0 == 0xfffffff0.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return BookSubscriptionModel(
                bookId,
                autoSubscribe,
                subscribeChapterIds as List<Int>,
                wholeSubscribe
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: BookSubscriptionModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            List::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Argument order must match the parameter types above: four values, then the mask, then
        // null for the marker.
        return localConstructor.newInstance(
            bookId, autoSubscribe, subscribeChapterIds, wholeSubscribe, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BookSubscriptionModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Defaults are written as well, so an empty chapter list is sent as an empty array.
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("auto_subscribe")
        intAdapter.toJson(writer, value_.autoSubscribe)
        writer.name("subscribe_chapter_ids")
        listOfIntAdapter.toJson(writer, value_.subscribeChapterIds)
        writer.name("whole_subscribe")
        intAdapter.toJson(writer, value_.wholeSubscribe)
        writer.endObject()
    }
}
