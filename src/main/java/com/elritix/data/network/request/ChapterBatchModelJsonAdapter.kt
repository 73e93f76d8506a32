/*
 * Moshi adapter that converts ChapterBatchModel to and from a JSON object with the keys book_id,
 * chapter_id, spread_shield and batch. fromJson walks the keys and records in a bit mask which
 * fields arrived. If all four arrived it calls the constructor directly; if any is absent it uses
 * a reflective defaults constructor, cached in constructorRef. toJson writes all four keys in a
 * fixed order through the same per-type adapters.
 */
package com.elritix.data.network.request

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor
import app.reflect.JsonUtil
import app.util2.Util

class ChapterBatchModelJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<ChapterBatchModel>() {

    /**
     * Key order here fixes the indexes selectName returns, and each index maps to one bit of the
     * mask below.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("book_id", "chapter_id", "spread_shield", "batch")

    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "bookId")

    private val intArrayAdapter: com.squareup.moshi.JsonAdapter<IntArray> =
        moshi.adapter<IntArray>(IntArray::class.java, emptySet(), "chapterIds")

    private val nullableBooleanAdapter: com.squareup.moshi.JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "shield")

    private val nullableIntAdapter: com.squareup.moshi.JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "batch")

    /**
     * Looked up on the first use of the defaults path. If two threads race, each stores the same
     * constructor and either one is used.
     */
    @Volatile
    private var constructorRef: Constructor<ChapterBatchModel>? = null

    override fun fromJson(reader: JsonReader): ChapterBatchModel? {
        // Starts from the helper's result, so the primitive int slot of the reflective constructor
        // has a value even when book_id is absent. It is replaced when the key is read.
        var bookId: Int? = StringNumberHelpers.beginJsonObject(reader, "reader", 0)
        var chapterIds: IntArray? = null
        var shield: Boolean? = null
        var batch: Int? = null
        // All bits start set, and each field that is read clears its bit (book_id bit 0,
        // chapter_id bit 1, spread_shield bit 2, batch bit 3). Set bits therefore mark fields left
        // to their defaults.
        var mask: Int = -1
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            when (index) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bookId = intAdapter.fromJson(reader)
                    if (bookId == null) {
                        throw JsonUtil.unexpectedNull(
                            "bookId", "book_id", reader
                        )
                    } else {
                        mask = mask and 1.inv()
                    }
                }
                1 -> {
                    chapterIds = intArrayAdapter.fromJson(reader)
                    if (chapterIds == null) {
                        throw JsonUtil.unexpectedNull(
                            "chapterIds", "chapter_id", reader
                        )
                    } else {
                        mask = mask and 2.inv()
                    }
                }
                2 -> {
                    // An explicit null is kept and still clears the bit, so it overrides the
                    // default instead of falling back to it.
                    shield = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    batch = nullableIntAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF0 means all four low bits are clear, so every key was present. Example: a body
        // with only book_id and chapter_id gives 0xFFFFFFFC, leaving bits 2 and 3 set, and the
        // defaults constructor supplies shield and batch.
        return if (mask == 0xFFFFFFF0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            ChapterBatchModel(bookId!!, chapterIds!!, shield, batch)
        } else {
            val localConstructor = constructorRef ?: run {
                // Parameter list of Kotlin's defaults constructor: the four fields, the int mask,
                // then the marker type. The mask and null passed below fill the last two slots.
                val cs = arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!,
                    IntArray::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType!!,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                )
                ChapterBatchModel::class.java.getDeclaredConstructor(
                    *cs)
                    .also { constructorRef = it }
            }
            localConstructor.newInstance(
                bookId,
                chapterIds,
                shield,
                batch,
                mask,
                null
                           )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChapterBatchModel?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
                                            )
        writer.beginObject()
        writer.name("book_id")
        // The helper is handed the next key, chapter_id, and the array is written straight after
        // it with no separate name call.
        Util.writeIntThenName(value_.bookId, intAdapter, writer, "chapter_id")
        intArrayAdapter.toJson(writer, value_.chapterIds)
        writer.name("spread_shield")
        nullableBooleanAdapter.toJson(writer, value_.shield)
        writer.name("batch")
        nullableIntAdapter.toJson(writer, value_.batch)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 39 equals the label's length: 20 + 1 + 17 + 1.
        return StringNumberHelpers.stringWithCapacity(39, "GeneratedJsonAdapter(ChapterBatchModel)")
    }
}
