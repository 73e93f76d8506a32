/*
 * Converts between a JSON object and EndPageBookModel, a flat record of 25 keys. The keys mix
 * ints, strings, a float, a nullable ImageModel and a list of EndPageChapterModel. fromJson reads
 * keys in any order through a shared int adapter, a shared string adapter and one adapter per
 * other type, clearing bit i of mask0 for the key at options index i; all 25 bits fit in one Int.
 * With every key present it calls the primary constructor; otherwise it uses the reflective
 * defaults constructor cached in constructorRef. cover is the one property that accepts JSON null,
 * and toJson writes the 25 keys in options order.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Moshi adapter for EndPageBookModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class EndPageBookModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<EndPageBookModel>() {
    /**
     * This order fixes the branch indexes 0 to 24 and the mask bits 0x1 to 0x1000000, and through
     * them the defaults constructor. Several JSON names differ from their properties, such as
     * class_name for category and read_num for readCount.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id", "section_id", "book_name", "word_count", "chapter_count", "intro", "short_intro", "book_status", "class_id", "class_name", "subclass_name", "book_tags", "author_name", "last_chapter_title", "vip_book_label", "book_cover", "subclass_id", "read_num", "source_total_pv", "total_pv", "trace_id", "chapters", "book_score", "badge_text", "tag_names"
    )

    /**
     * Serves all ten Int properties, from bookId to sourceTotalPv.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "bookId")

    /**
     * Serves all twelve String properties, including total_pv, which is a String here while
     * source_total_pv is an Int.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bookName")

    /**
     * Typed as nullable, so its result is stored without a null check.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    /**
     * Parameterized so each array element is decoded as EndPageChapterModel.
     */
    private val listOfEndPageChapterModelAdapter: JsonAdapter<List<EndPageChapterModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, EndPageChapterModel::class.java), emptySet(), "chapters")

    /**
     * Used only for book_score, the model's one Float.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "score")

    /**
     * Looked up on the first object missing any key, then reused by later calls.
     */
    @Volatile
    private var constructorRef: Constructor<EndPageBookModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EndPageBookModel)"

    /**
     * Reads exactly one JSON object. The reader must sit at its start, since beginObject fails on
     * any other token.
     */
    override fun fromJson(reader: JsonReader): EndPageBookModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var bookId: Int = 0
        var sectionId: Int = 0
        // Like every String local and chapters, this stays null until its branch runs. Each such
        // branch throws on JSON null, so a cleared bit means a non-null value for the casts below.
        var bookName: String? = null
        var wordCount: Int = 0
        var chapterCount: Int = 0
        var intro: String? = null
        var shortIntro: String? = null
        var bookStatus: Int = 0
        var classId: Int = 0
        var category: String? = null
        var subCategory: String? = null
        var bookTags: String? = null
        var authorName: String? = null
        var lastChapterTitle: String? = null
        var vipBookLabel: Int = 0
        // Unlike the other object locals, cover can still be null after its key is read.
        var cover: ImageModel? = null
        var subclassId: Int = 0
        var readCount: Int = 0
        var sourceTotalPv: Int = 0
        var totalPv: String? = null
        var traceId: String? = null
        var chapters: List<EndPageChapterModel>? = null
        // Primitive locals start at 0. For a missing key that 0 is passed but ignored, because its
        // bit stays set.
        var score: Float = 0f
        var badgeText: String? = null
        var tagNames: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not listed in options, which sends it to the skip
            // branch.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Every branch repeats two steps: decode, throwing with the property and JSON
                    // names on null, then clear the key's bit.
                    bookId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookId", "book_id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("sectionId", "section_id", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    bookName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookName", "book_name", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    wordCount = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("wordCount", "word_count", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    chapterCount = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("chapterCount", "chapter_count", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    intro = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("intro", "intro", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    shortIntro = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("shortIntro", "short_intro", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    bookStatus = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookStatus", "book_status", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    classId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("classId", "class_id", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    category = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("category", "class_name", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    subCategory = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("subCategory", "subclass_name", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    bookTags = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookTags", "book_tags", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    authorName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("authorName", "author_name", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    lastChapterTitle = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("lastChapterTitle", "last_chapter_title", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    vipBookLabel = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("vipBookLabel", "vip_book_label", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    // There is no null check here. A JSON null is stored and clears the bit, so
                    // cover ends up null whether the key holds null or is missing.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    subclassId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("subclassId", "subclass_id", reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    readCount = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("readCount", "read_num", reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    sourceTotalPv = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("sourceTotalPv", "source_total_pv", reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    totalPv = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("totalPv", "total_pv", reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    traceId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("traceId", "trace_id", reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    // An explicit null array throws, while an empty array [] gives an empty list
                    // with bit 21 cleared.
                    chapters = listOfEndPageChapterModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("chapters", "chapters", reader)
                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    score = floatAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("score", "book_score", reader)
                    mask0 = mask0 and 0x400000.inv()
                }
                23 -> {
                    badgeText = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("badgeText", "badge_text", reader)
                    mask0 = mask0 and 0x800000.inv()
                }
                24 -> {
                    // Key 24 uses the highest bit in use, 0x1000000. A 26th key would take
                    // 0x2000000 and change the all-read constant.
                    tagNames = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("tagNames", "tag_names", reader)
                    mask0 = mask0 and 0x1000000.inv()
                }
            }
        }
        // The loop ends only when no names remain, so this consumes the closing brace.
        reader.endObject()
        // 0xfe000000 is -1 with bits 0 to 24 cleared, leaving bits 25 to 31 set. Example: a
        // payload lacking only book_cover clears every bit but 0x8000, so mask0 = 0xfe008000 and
        // the defaults constructor supplies cover = null.
        if (mask0 == 0xfe000000.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return EndPageBookModel(
                bookId,
                sectionId,
                bookName as String,
                wordCount,
                chapterCount,
                intro as String,
                shortIntro as String,
                bookStatus,
                classId,
                category as String,
                subCategory as String,
                bookTags as String,
                authorName as String,
                lastChapterTitle as String,
                vipBookLabel,
                cover,
                subclassId,
                readCount,
                sourceTotalPv,
                totalPv as String,
                traceId as String,
                chapters as List<EndPageChapterModel>,
                score,
                badgeText as String,
                tagNames as String
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: EndPageBookModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            ImageModel::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            List::class.java,
            Float::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Arguments follow the model's parameter order: 25 values, then the mask and a null
        // marker. Reordering this list without the type list above passes values to the wrong
        // parameters or fails the reflective call.
        return localConstructor.newInstance(
            bookId, sectionId, bookName, wordCount, chapterCount, intro, shortIntro, bookStatus, classId, category, subCategory, bookTags, authorName, lastChapterTitle, vipBookLabel, cover, subclassId, readCount, sourceTotalPv, totalPv, traceId, chapters, score, badgeText, tagNames, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: EndPageBookModel?) {
        // A null model throws here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including those holding defaults, in the same order as
        // options.
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("section_id")
        intAdapter.toJson(writer, value_.sectionId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value_.bookName)
        writer.name("word_count")
        intAdapter.toJson(writer, value_.wordCount)
        writer.name("chapter_count")
        intAdapter.toJson(writer, value_.chapterCount)
        writer.name("intro")
        stringAdapter.toJson(writer, value_.intro)
        writer.name("short_intro")
        stringAdapter.toJson(writer, value_.shortIntro)
        writer.name("book_status")
        intAdapter.toJson(writer, value_.bookStatus)
        writer.name("class_id")
        intAdapter.toJson(writer, value_.classId)
        writer.name("class_name")
        stringAdapter.toJson(writer, value_.category)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value_.subCategory)
        writer.name("book_tags")
        stringAdapter.toJson(writer, value_.bookTags)
        writer.name("author_name")
        stringAdapter.toJson(writer, value_.authorName)
        writer.name("last_chapter_title")
        stringAdapter.toJson(writer, value_.lastChapterTitle)
        writer.name("vip_book_label")
        intAdapter.toJson(writer, value_.vipBookLabel)
        writer.name("book_cover")
        // A null cover is handed to the adapter as is. No other property here can be null.
        nullableImageModelAdapter.toJson(writer, value_.cover)
        writer.name("subclass_id")
        intAdapter.toJson(writer, value_.subclassId)
        writer.name("read_num")
        intAdapter.toJson(writer, value_.readCount)
        writer.name("source_total_pv")
        intAdapter.toJson(writer, value_.sourceTotalPv)
        writer.name("total_pv")
        stringAdapter.toJson(writer, value_.totalPv)
        writer.name("trace_id")
        stringAdapter.toJson(writer, value_.traceId)
        writer.name("chapters")
        listOfEndPageChapterModelAdapter.toJson(writer, value_.chapters)
        writer.name("book_score")
        // The Float goes out through floatAdapter, the same adapter that reads book_score.
        floatAdapter.toJson(writer, value_.score)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value_.badgeText)
        writer.name("tag_names")
        stringAdapter.toJson(writer, value_.tagNames)
        // Closes the object started above. Each name call before this is followed by exactly one
        // value.
        writer.endObject()
    }
}
