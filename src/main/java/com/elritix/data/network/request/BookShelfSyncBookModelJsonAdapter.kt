/*
 * Converts BookShelfSyncBookModel to and from a JSON object with five numeric keys. fromJson reads
 * each known key through the int or float adapter and clears that key's bit in mask0, skipping
 * unknown keys. After the object ends, the mask decides whether to call the constructor directly
 * or the reflective defaults constructor, which is cached in constructorRef. toJson always writes
 * all five keys.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [BookShelfSyncBookModel]. Absent keys take the constructor's defaults.
 */
class BookShelfSyncBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookShelfSyncBookModel>() {
    /**
     * The index of each name here is what selectName returns, and it fixes both the when branch
     * and the mask bit of that key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tid", "order", "order_file",
        "top", "book_type")

    /**
     * Shared by tid, top and book_type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tid")

    /**
     * Shared by order and order_file, which are read and written as floats.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "order")

    @Volatile
    private var constructorRef: Constructor<BookShelfSyncBookModel>? = null

    /**
     * 44 is the exact length of "GeneratedJsonAdapter(BookShelfSyncBookModel)".
     */
    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(").append("BookShelfSyncBookModel").append(')') }

    override fun fromJson(reader: JsonReader): BookShelfSyncBookModel {
        // These locals start at zero rather than null, so an absent key still passes a zero to the
        // defaults constructor. Its set mask bit makes the constructor use the declared default
        // instead.
        var tid: Int? = 0
        var order: Float? = 0f
        var orderFile: Float? = 0f
        var top: Int? = 0
        var bookType: Int? = 0
        // Bit i of mask<i / 32> stands for parameter i; reading a key clears its bit, and a bit still
        // set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        // A non-object value at this position makes the reader throw.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws rather than taking the default. A repeated key keeps
                    // its last value.
                    tid = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tid", "tid", reader)
                    // Bit 0 cleared; the other branches clear bits 1 to 4 in options order.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    order = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    orderFile = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderFile", "order_file", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    top = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("top", "top", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    bookType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookType", "book_type", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means the low five bits are all cleared. If only top was missing, bit 3 stays
        // set, giving 0xffffffe8, and the reflective path runs.
        if (mask0 == 0xffffffe0.toInt()) {
            // Every key with a default was present: call the constructor directly.
            return BookShelfSyncBookModel(
                tid = tid as Int,
                order = order as Float,
                orderFile = orderFile as Float,
                top = top as Int,
                bookType = bookType as Int
            )
        } else {
            // Some keys were absent: the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<BookShelfSyncBookModel> = this.constructorRef
                ?: BookShelfSyncBookModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The five values are followed by mask0, whose set bits choose defaults, and by null
            // for the marker parameter. The parameter types must match the getDeclaredConstructor
            // list above.
            return localConstructor.newInstance(
                tid,
                order,
                orderFile,
                top,
                bookType,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BookShelfSyncBookModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written in options order, each through the adapter its type uses in
        // fromJson.
        writer.beginObject()
        writer.name("tid")
        intAdapter.toJson(writer, value_.tid)
        writer.name("order")
        floatAdapter.toJson(writer, value_.order)
        writer.name("order_file")
        floatAdapter.toJson(writer, value_.orderFile)
        writer.name("top")
        intAdapter.toJson(writer, value_.top)
        writer.name("book_type")
        intAdapter.toJson(writer, value_.bookType)
        writer.endObject()
    }
}
