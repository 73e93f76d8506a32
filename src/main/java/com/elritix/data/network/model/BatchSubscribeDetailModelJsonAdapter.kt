/*
 * Reads and writes BatchSubscribeDetailModel under the keys book_id, chapter_id, cost_time and
 * chapter_title. Reading clears one bit of mask0 for each key it finds. If all four keys were
 * found, it calls the constructor directly. Otherwise it passes the mask to the synthetic defaults
 * constructor, which is looked up by reflection on first need and cached in constructorRef.
 * Writing rejects a null model.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class BatchSubscribeDetailModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BatchSubscribeDetailModel>() {
    /**
     * Indices 0 to 3 match the when branches and the mask bits 0x1, 0x2, 0x4 and 0x8, in that
     * order.
     */
    private val options = JsonReader.Options.of(
        "book_id",
        "chapter_id",
        "cost_time",
        "chapter_title"
    )

    /**
     * Used for both book_id and chapter_id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bookId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "time")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "chapterTitle")

    /**
     * Filled on the first decode that misses a key, so later such decodes skip the reflective
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BatchSubscribeDetailModel>? = null

    override fun fromJson(reader: JsonReader): BatchSubscribeDetailModel {
        // An absent field is set by the mask and the constructor default, not by these starting
        // values; chapterTitle starts null even though its default is "".
        var bookId: Int? = 0
        var chapterId: Int? = 0
        var time: Long? = 0L
        var chapterTitle: String? = null
        // -1 has every bit set; any bit still set after the loop marks a parameter that takes its
        // declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookId", "book_id",
                        reader
                    )
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    chapterId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "chapterId", "chapter_id",
                        reader
                    )
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // A JSON null here throws; only an absent cost_time key falls back to 0L.
                    time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "time", "cost_time",
                        reader
                    )
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    chapterTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "chapterTitle",
                        "chapter_title", reader
                    )
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 4294967280.toInt() is -16, which is -1 with the low four bits cleared, so all four keys
        // must have been read; {"book_id":7,"chapter_title":"x"} gives -1 & ~0x1 & ~0x8 = -10 and
        // takes the reflective path.
        if (mask0 == 4294967280.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return BatchSubscribeDetailModel(
                bookId = bookId!!,
                chapterId = chapterId!!,
                time = time!!,
                chapterTitle = chapterTitle as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BatchSubscribeDetailModel> =
                this.constructorRef ?:
                    BatchSubscribeDetailModel::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // With mask -10, bookId 7 and chapterTitle "x" are kept, while set bits 0x2 and 0x4
            // make chapterId 0 and time 0L; a null chapterTitle passed for an absent key becomes
            // "" the same way. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                bookId,
                chapterId,
                time,
                chapterTitle,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BatchSubscribeDetailModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("book_id")
        Util.writeIntAndString(value.bookId, intAdapter, writer, "chapter_id")
        Util.writeIntAndString(value.chapterId, intAdapter, writer, "cost_time")
        Util.writeLongAndString(value.time, longAdapter, writer, "chapter_title")
        stringAdapter.toJson(writer, value.chapterTitle)
        writer.endObject()
    }

    /**
     * Capacity 47 is 21 + 25 + 1, the length of the produced name.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("BatchSubscribeDetailModel").append(')')
    }
}
