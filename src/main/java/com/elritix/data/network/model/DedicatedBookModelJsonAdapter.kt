/*
 * Reads and writes a DedicatedBookModel as a JSON object with five keys. fromJson walks the object
 * once and routes each key, by its index in options, to a String, Int or Float adapter. It records
 * in a bit mask which keys it saw, and the mask then decides between the primary constructor and a
 * cached reflective one. toJson writes every property back in a fixed order.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for DedicatedBookModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class DedicatedBookModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<DedicatedBookModel>() {
    /**
     * The order is the contract with fromJson: selectName returns a matched key's index, which is
     * both its when branch and its mask bit, so moving a key here without moving its branch and
     * bit puts values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_name", "book_id", "book_cover", "book_intro", "book_score"
    )

    /**
     * One adapter serves bookName, cover and intro; the last argument only names the property in
     * lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bookName")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "bookId")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "score")

    /**
     * Looked up on the first read that misses a key; threads racing past the null check may each
     * store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<DedicatedBookModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DedicatedBookModel)"

    override fun fromJson(reader: JsonReader): DedicatedBookModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var bookName: String? = null
        var bookId: Int = 0
        var cover: String? = null
        var intro: String? = null
        var score: Float = 0f
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value; its bit is already clear, so
                    // the mask is unchanged.
                    bookName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookName", "book_name", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookId", "book_id", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    cover = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("cover", "book_cover", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    intro = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("intro", "book_intro", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    score = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("score", "book_score", reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // The Long literal 0xffffffe0 becomes -32 after toInt, which is -1 with the five low bits
        // cleared. Example: JSON with only book_name and book_score leaves mask0 at -18
        // (0xffffffee), so the reflective path runs.
        if (mask0 == 0xffffffe0.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return DedicatedBookModel(
                bookName as String,
                bookId,
                cover as String,
                intro as String,
                score
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: DedicatedBookModel::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Float::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The null or 0 placeholders for unread keys are replaced: each bit still set in mask0
        // makes the constructor use that parameter's default, and the trailing null fills the
        // marker parameter.
        return localConstructor.newInstance(
            bookName, bookId, cover, intro, score, mask0, null
        )
    }

    /**
     * Writes all five keys even if some were absent on read, so a round trip makes the defaults
     * explicit.
     */
    override fun toJson(writer: JsonWriter, value_: DedicatedBookModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_name")
        stringAdapter.toJson(writer, value_.bookName)
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("book_cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("book_intro")
        stringAdapter.toJson(writer, value_.intro)
        writer.name("book_score")
        floatAdapter.toJson(writer, value_.score)
        writer.endObject()
    }
}
