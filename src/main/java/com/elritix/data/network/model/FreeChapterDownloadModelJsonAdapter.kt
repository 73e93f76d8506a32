package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Moshi adapter for FreeChapterDownloadModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class FreeChapterDownloadModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<FreeChapterDownloadModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id", "free_num", "chapter_ids"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "bookId")

    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "chapterIds")

    @Volatile
    private var constructorRef: Constructor<FreeChapterDownloadModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FreeChapterDownloadModel)"

    override fun fromJson(reader: JsonReader): FreeChapterDownloadModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var bookId: Int = 0
        var freeNum: Int = 0
        var chapterIds: List<Int>? = null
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
                    freeNum = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("freeNum", "free_num", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    chapterIds = listOfIntAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("chapterIds", "chapter_ids", reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffff8.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return FreeChapterDownloadModel(
                bookId,
                freeNum,
                chapterIds as List<Int>
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: FreeChapterDownloadModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            List::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            bookId, freeNum, chapterIds, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: FreeChapterDownloadModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("free_num")
        intAdapter.toJson(writer, value_.freeNum)
        writer.name("chapter_ids")
        listOfIntAdapter.toJson(writer, value_.chapterIds)
        writer.endObject()
    }
}
