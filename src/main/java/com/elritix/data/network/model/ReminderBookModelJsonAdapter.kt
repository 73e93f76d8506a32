/*
 * Converts ReminderBookModel to and from a JSON object with nine snake_case keys. fromJson reads
 * the keys in any order and passes each value to a per-type delegate adapter taken from the Moshi
 * instance. Each key it finds clears one bit of a mask. The mask then decides between the plain
 * constructor and Kotlin's defaults-aware synthetic constructor, which is found by reflection once
 * and cached. toJson writes all nine keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor
import app.reflect.JsonUtil
import kotlin.jvm.internal.DefaultConstructorMarker

class ReminderBookModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReminderBookModel>() {
    /**
     * The position of a key in this list is what selectName returns and also the mask bit it
     * clears, so book_id is bit 0x1 and book_score is bit 0x100; any change here needs matching
     * changes to the when branches, the mask check and the reflected parameter list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id", "book_name", "section_id", "book_status", "book_chapters",
        "last_chapter_id", "last_chapter_title", "book_cover", "book_score"
    )

    /**
     * This one Int delegate serves all five Int properties, not just bookId.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "bookId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bookName")

    /**
     * This is the only nullable delegate, so an explicit JSON null for book_cover is stored
     * instead of rejected.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "bookCover")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "bookScore")

    /**
     * Filled the first time defaults are needed and reused after that; if two threads race, both
     * look the constructor up and either result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<ReminderBookModel>? = null

    override fun fromJson(reader: JsonReader): ReminderBookModel {
        // Primitive locals start at 0, not null, because on the defaults path they are still
        // passed to the reflected constructor, where a null could not be unboxed into an int or
        // float; the passed value is ignored while that property's bit stays set.
        var bookId: Int? = 0
        var bookName: String? = null
        var sectionId: Int? = 0
        var bookStatus: Int? = 0
        var bookChapters: Int? = 0
        var lastChapterId: Int? = 0
        var lastChapterTitle: String? = null
        var bookCover: ImageModel? = null
        var bookScore: Float? = 0.0f
        // Starts with all bits set, so any bit still set after the loop marks an absent key; a
        // repeated key keeps its later value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognised key is consumed with its value so the reader moves on to the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for a non-null property ends the whole parse with the exception
                    // built by JsonUtil.unexpectedNull.
                    bookId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "bookId", "book_id", reader
                    )
                    mask = mask and 0x00000001.inv()
                }

                1 -> {
                    bookName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "bookName", "book_name", reader
                    )
                    mask = mask and 0x00000002.inv()
                }

                2 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "sectionId", "section_id", reader
                    )
                    mask = mask and 0x00000004.inv()
                }

                3 -> {
                    bookStatus = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "bookStatus", "book_status", reader
                    )
                    mask = mask and 0x00000008.inv()
                }

                4 -> {
                    bookChapters = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "bookChapters", "book_chapters", reader
                    )
                    mask = mask and 0x00000010.inv()
                }

                5 -> {
                    lastChapterId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "lastChapterId", "last_chapter_id", reader
                    )
                    mask = mask and 0x00000020.inv()
                }

                6 -> {
                    lastChapterTitle =
                        stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                            "lastChapterTitle", "last_chapter_title", reader
                        )
                    mask = mask and 0x00000040.inv()
                }

                7 -> {
                    bookCover = nullableImageModelAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }

                8 -> {
                    bookScore = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "bookScore", "book_score", reader
                    )
                    mask = mask and 0x00000100.inv()
                }
            }
        }
        // Example: all nine keys clear bits 0 to 8 and leave 0xfffffe00, which selects the direct
        // constructor; only book_id and book_name leave 0xfffffffc, so the other seven parameters
        // take their declared defaults.
        reader.endObject()
        // Every property was read: the primary constructor can be used; otherwise defaults apply.
        return if (mask == 0xfffffe00.toInt()) {
            ReminderBookModel(
                bookId = bookId!!,
                bookName = bookName!!,
                sectionId = sectionId!!,
                bookStatus = bookStatus!!,
                bookChapters = bookChapters!!,
                lastChapterId = lastChapterId!!,
                lastChapterTitle = lastChapterTitle!!,
                bookCover = bookCover,
                bookScore = bookScore!!
            )
        } else {
            // The synthetic constructor takes the nine values, then the mask as an int in which
            // each set bit selects that parameter's default, then a DefaultConstructorMarker that
            // is passed as null.
            val localConstructor: Constructor<ReminderBookModel> =
                this.constructorRef ?: ReminderBookModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    ImageModel::class.java,
                    Float::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                bookId,
                bookName,
                sectionId,
                bookStatus,
                bookChapters,
                lastChapterId,
                lastChapterTitle,
                bookCover,
                bookScore,
                mask,
                null
            )
        }
    }

    /**
     * A null model is refused, not written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ReminderBookModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value_.bookName)
        writer.name("section_id")
        intAdapter.toJson(writer, value_.sectionId)
        writer.name("book_status")
        intAdapter.toJson(writer, value_.bookStatus)
        writer.name("book_chapters")
        intAdapter.toJson(writer, value_.bookChapters)
        writer.name("last_chapter_id")
        intAdapter.toJson(writer, value_.lastChapterId)
        writer.name("last_chapter_title")
        stringAdapter.toJson(writer, value_.lastChapterTitle)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value_.bookCover)
        writer.name("book_score")
        floatAdapter.toJson(writer, value_.bookScore)
        writer.endObject()
    }

    /**
     * A capacity of 39 fits exactly: 21 characters for "GeneratedJsonAdapter(", 17 for the type
     * name and 1 for ")".
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ReminderBookModel").append(')')
    }
}
