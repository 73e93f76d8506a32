/*
 * Converts a JSON object to a BookUrgeUpdateInfoModel and back with Moshi. fromJson reads the
 * object's keys once, matching each to its index in options and reading its value through the
 * shared int or string adapter. Each key read clears one bit of a mask, and the final mask decides
 * between the primary constructor and a reflective defaults constructor, which is looked up once
 * and then cached. toJson writes all four keys in the same order as options.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for BookUrgeUpdateInfoModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class BookUrgeUpdateInfoModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BookUrgeUpdateInfoModel>() {
    /**
     * The position of each name is both the index selectName returns and the bit number cleared in
     * fromJson, so reordering this list means renumbering the when branches and the masks too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id", "urge_num", "is_urged", "desc"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "bookId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "desc")

    /**
     * Volatile so a constructor cached by one thread is seen by others; if two first calls race,
     * each looks up the same constructor and nothing else changes.
     */
    @Volatile
    private var constructorRef: Constructor<BookUrgeUpdateInfoModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BookUrgeUpdateInfoModel)"

    override fun fromJson(reader: JsonReader): BookUrgeUpdateInfoModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var bookId: Int = 0
        var urgeNum: Int = 0
        var isUrged: Int = 0
        // desc stays null until its key is read. The int locals hold 0 only as placeholders,
        // because a bit still set makes the defaults constructor ignore that argument.
        var desc: String? = null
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
                    urgeNum = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("urgeNum", "urge_num", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    isUrged = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isUrged", "is_urged", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 has exactly bits 0 to 3 clear, meaning all four keys were seen; a repeated
        // key overwrites its value and clears the same bit again. Example: with only book_id and
        // desc present, -1 ends as 0xfffffff6, so the reflective path runs and urgeNum and isUrged
        // take 0.
        if (mask0 == 0xfffffff0.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return BookUrgeUpdateInfoModel(
                bookId,
                urgeNum,
                isUrged,
                desc as String
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: BookUrgeUpdateInfoModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The arguments are the four values in declaration order, then the mask, then null for the
        // trailing marker parameter of the synthetic signature.
        return localConstructor.newInstance(
            bookId, urgeNum, isUrged, desc, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BookUrgeUpdateInfoModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("urge_num")
        intAdapter.toJson(writer, value_.urgeNum)
        writer.name("is_urged")
        intAdapter.toJson(writer, value_.isUrged)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.endObject()
    }
}
