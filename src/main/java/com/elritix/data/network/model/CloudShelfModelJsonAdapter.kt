/*
 * Converts between the server's shelf JSON object and CloudShelfModel in both directions. fromJson
 * walks the object once, matching each name against options, storing the value in a local and
 * clearing that key's bit in a mask. After the object closes, the mask picks either the primary
 * constructor or a reflected defaults constructor, which is looked up once and kept in
 * constructorRef. toJson writes all twelve keys in the options order through the same shared value
 * adapters.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for CloudShelfModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class CloudShelfModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<CloudShelfModel>() {
    /**
     * The position of each name here is the index selectName returns, and fromJson clears mask bit
     * 1 shl index for it. Reordering names therefore means changing the when branches and bit
     * constants together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tid", "section_id", "book_update", "book_id", "marked_chapter_id", "is_update", "book_cover", "last_chapter_id", "name", "book_status", "referer", "book_words"
    )

    /**
     * One adapter instance serves all eight Int keys, not only tid.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "updateTime")

    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<CloudShelfModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CloudShelfModel)"

    /**
     * A JSON null for any key except book_cover throws through unexpectedNull, naming both the
     * property and the JSON key; a key that appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): CloudShelfModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var id: Int = 0
        var sectionId: Int = 0
        var updateTime: Long = 0L
        var bookId: Int = 0
        var markedChapterId: Int = 0
        var isUpdated: Int = 0
        var cover: ImageModel? = null
        var newestChapterId: Int = 0
        // title and referer start as null rather than the model's empty string. They reach the
        // constructor as null only when their mask bit is still set, and then the default replaces
        // them.
        var title: String? = null
        var isCompleted: Int = 0
        var referer: String? = null
        var wordCount: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    // selectName leaves an unmatched name unread when it returns -1, so the name
                    // must be skipped before its value.
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "tid", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("sectionId", "section_id", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    updateTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("updateTime", "book_update", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookId", "book_id", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    markedChapterId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("markedChapterId", "marked_chapter_id", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    isUpdated = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isUpdated", "is_update", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    // The nullable adapter lets an explicit null through, so a null book_cover
                    // still clears bit 6 and is passed on as null.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    newestChapterId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("newestChapterId", "last_chapter_id", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title", "name", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    isCompleted = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isCompleted", "book_status", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    referer = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("referer", "referer", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    wordCount = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("wordCount", "book_words", reader)
                    mask0 = mask0 and 0x800.inv()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffff000 only when all twelve low bits are cleared. Example: an object
        // with just tid and name gives -1 and not 0x1 and not 0x100 = 0xfffffefe, so this branch
        // is skipped.
        if (mask0 == 0xfffff000.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return CloudShelfModel(
                id,
                sectionId,
                updateTime,
                bookId,
                markedChapterId,
                isUpdated,
                cover,
                newestChapterId,
                title as String,
                isCompleted,
                referer as String,
                wordCount
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: CloudShelfModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            ImageModel::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The mask goes in the extra Int slot, where each low bit still set tells the defaults
        // constructor to use that parameter's default; the trailing null fills the marker
        // parameter.
        return localConstructor.newInstance(
            id, sectionId, updateTime, bookId, markedChapterId, isUpdated, cover, newestChapterId, title, isCompleted, referer, wordCount, mask0, null
        )
    }

    /**
     * Writes every key even when it holds the default, so the output always has twelve names;
     * value_ itself must be non-null.
     */
    override fun toJson(writer: JsonWriter, value_: CloudShelfModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tid")
        intAdapter.toJson(writer, value_.id)
        writer.name("section_id")
        intAdapter.toJson(writer, value_.sectionId)
        writer.name("book_update")
        longAdapter.toJson(writer, value_.updateTime)
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("marked_chapter_id")
        intAdapter.toJson(writer, value_.markedChapterId)
        writer.name("is_update")
        intAdapter.toJson(writer, value_.isUpdated)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value_.cover)
        writer.name("last_chapter_id")
        intAdapter.toJson(writer, value_.newestChapterId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.title)
        writer.name("book_status")
        intAdapter.toJson(writer, value_.isCompleted)
        writer.name("referer")
        stringAdapter.toJson(writer, value_.referer)
        writer.name("book_words")
        intAdapter.toJson(writer, value_.wordCount)
        writer.endObject()
    }
}
