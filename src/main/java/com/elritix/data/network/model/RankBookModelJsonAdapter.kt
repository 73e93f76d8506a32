/*
 * Converts JSON objects to and from RankBookModel with Moshi, mapping 21 snake_case keys onto the
 * model's properties. fromJson accepts the keys in any order through the shared Options table and
 * records which ones arrived in a bit mask. If every key arrived, it calls the primary
 * constructor. If any key was missing, it calls a defaults constructor that is found by reflection
 * and cached in constructorRef. The Int, String, Double and nullable ImageModel adapters are
 * looked up once from the Moshi instance and are used by both fromJson and toJson.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor
import com.elritix.common.network.model.ImageModel

/**
 * [JsonAdapter] for [RankBookModel]. Absent keys take the constructor's defaults.
 */
class RankBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<RankBookModel>() {
    /**
     * The position of each name here is both the index that selectName returns and the mask bit
     * that fromJson clears: book_id is 0 and trace_id is 20. Reordering this list without changing
     * the when branches and the mask constants would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_id", "section_id",
        "book_name", "book_words", "read_num", "book_status", "book_intro", "class_name",
        "book_cover", "subclass_name", "book_tags", "book_short_intro", "author_name", "book_score",
        "total_pv", "vip_book_label", "data_id", "rank_group_id", "rank_type", "source_total_pv",
        "trace_id")

    /**
     * This adapter is shared by the eight Int properties. The ?: throw branches in fromJson turn a
     * null result into an error that names both the property and its JSON key.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bookId")

    /**
     * This adapter is used for the eleven String properties. Each of their branches in fromJson
     * throws if it yields null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * This is the only adapter whose null result fromJson keeps.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "bookCover")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "score")

    @Volatile
    private var constructorRef: Constructor<RankBookModel>? = null

    /**
     * The capacity 35 is the exact length of the result, GeneratedJsonAdapter(RankBookModel).
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("RankBookModel").append(')') }

    override fun fromJson(reader: JsonReader): RankBookModel {
        // The 0 and 0.0 starting values are placeholders for the reflective call, which cannot
        // take null for a primitive parameter. When a key is absent its mask bit stays set, and
        // the defaults constructor uses the model's default instead of the placeholder.
        var bookId: Int? = 0
        var sectionId: Int? = 0
        var name: String? = null
        var wordCount: Int? = 0
        var readNum: Int? = 0
        var bookStatus: Int? = 0
        var intro: String? = null
        var category: String? = null
        var bookCover: ImageModel? = null
        var subCategory: String? = null
        var bookTags: String? = null
        var shortIntro: String? = null
        var authorName: String? = null
        var score: Double? = 0.0
        var totalPv: String? = null
        var vipBookLabel: Int? = 0
        var dataId: String? = null
        var rankGroupId: Int? = 0
        var rankType: String? = null
        var sourceTotalPv: Int? = 0
        var traceId: String? = null
        // Bit i of mask<i / 32> stands for parameter i; reading a key clears its bit, and a bit still
        // set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the next name in options, or -1 for a name not in
            // the list. A key that appears twice is read twice, and the later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "book_id", reader)
                    // Each branch clears one bit: 0xfffffffe clears bit 0 for book_id, 0xfffffffd
                    // clears bit 1, and so on up to 0xffefffff for bit 20. Clearing an already
                    // cleared bit for a repeated key changes nothing.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sectionId", "section_id", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "book_name", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    wordCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wordCount", "book_words", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    readNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readNum", "read_num", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    bookStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookStatus", "book_status", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    intro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intro", "book_intro", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category", "class_name", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // There is no null check here. An explicit null stores null and still clears
                    // bit 8, so the constructor receives that null instead of the model's default
                    // cover.
                    bookCover = nullableImageModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    subCategory = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subCategory", "subclass_name", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    bookTags = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookTags", "book_tags", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    shortIntro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortIntro", "book_short_intro", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    authorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorName", "author_name", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    // book_score is the only key read as a Double; its bit is 13.
                    score = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "book_score", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    totalPv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPv", "total_pv", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    vipBookLabel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipBookLabel", "vip_book_label", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    dataId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataId", "data_id", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    rankGroupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rankGroupId", "rank_group_id", reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    rankType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rankType", "rank_type", reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    sourceTotalPv = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceTotalPv", "source_total_pv", reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    traceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("traceId", "trace_id", reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        // endObject moves the reader past the closing brace. This matters when the adapter reads
        // each element of a list, as the list adapter in RankingBookListModelJsonAdapter does for
        // RankBookModel.
        reader.endObject()
        // Bits 21 to 31 have no key and stay set, so when all 21 keys were read the mask is
        // exactly 0xffe00000. An object with only book_id and book_name leaves 0xfffffffa, which
        // fails this test and takes the reflective branch. In the direct branch each cast only
        // drops the nullable type, because every branch that cleared a bit has already rejected
        // null.
        if (mask0 == 0xffe00000.toInt()) {
            // Every key with a default was present: call the constructor directly.
            return RankBookModel(
                bookId = bookId as Int,
                sectionId = sectionId as Int,
                name = name as String,
                wordCount = wordCount as Int,
                readNum = readNum as Int,
                bookStatus = bookStatus as Int,
                intro = intro as String,
                category = category as String,
                bookCover = bookCover,
                subCategory = subCategory as String,
                bookTags = bookTags as String,
                shortIntro = shortIntro as String,
                authorName = authorName as String,
                score = score as Double,
                totalPv = totalPv as String,
                vipBookLabel = vipBookLabel as Int,
                dataId = dataId as String,
                rankGroupId = rankGroupId as Int,
                rankType = rankType as String,
                sourceTotalPv = sourceTotalPv as Int,
                traceId = traceId as String
            )
        } else {
            // Some keys were absent: the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<RankBookModel> = this.constructorRef
                ?: RankBookModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    ImageModel::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Double::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments follow the 21 property parameters in order, then the mask as the extra
            // Int that selects which parameters get defaults, then null for the marker slot. The
            // getDeclaredConstructor call above must list the same types in the same order, or the
            // lookup fails.
            return localConstructor.newInstance(
                bookId,
                sectionId,
                name,
                wordCount,
                readNum,
                bookStatus,
                intro,
                category,
                bookCover,
                subCategory,
                bookTags,
                shortIntro,
                authorName,
                score,
                totalPv,
                vipBookLabel,
                dataId,
                rankGroupId,
                rankType,
                sourceTotalPv,
                traceId,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all 21 keys every time, including properties that still hold default values. A null
     * model is rejected outright, while fromJson never returns null.
     */
    override fun toJson(writer: JsonWriter, value_: RankBookModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("section_id")
        intAdapter.toJson(writer, value_.sectionId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("book_words")
        intAdapter.toJson(writer, value_.wordCount)
        writer.name("read_num")
        intAdapter.toJson(writer, value_.readNum)
        writer.name("book_status")
        intAdapter.toJson(writer, value_.bookStatus)
        writer.name("book_intro")
        stringAdapter.toJson(writer, value_.intro)
        writer.name("class_name")
        stringAdapter.toJson(writer, value_.category)
        writer.name("book_cover")
        // bookCover is the one property that may be null. How a null is written is left to
        // nullableImageModelAdapter.
        nullableImageModelAdapter.toJson(writer, value_.bookCover)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value_.subCategory)
        writer.name("book_tags")
        stringAdapter.toJson(writer, value_.bookTags)
        writer.name("book_short_intro")
        stringAdapter.toJson(writer, value_.shortIntro)
        writer.name("author_name")
        stringAdapter.toJson(writer, value_.authorName)
        writer.name("book_score")
        doubleAdapter.toJson(writer, value_.score)
        writer.name("total_pv")
        stringAdapter.toJson(writer, value_.totalPv)
        writer.name("vip_book_label")
        intAdapter.toJson(writer, value_.vipBookLabel)
        writer.name("data_id")
        stringAdapter.toJson(writer, value_.dataId)
        writer.name("rank_group_id")
        intAdapter.toJson(writer, value_.rankGroupId)
        writer.name("rank_type")
        stringAdapter.toJson(writer, value_.rankType)
        writer.name("source_total_pv")
        intAdapter.toJson(writer, value_.sourceTotalPv)
        writer.name("trace_id")
        stringAdapter.toJson(writer, value_.traceId)
        writer.endObject()
    }
}
