/*
 * Maps BookModel to and from a JSON object of 38 keys, whose names often differ from the property
 * names: book_addon_icon feeds bookTag, author_info feeds author and read_num feeds readNumber.
 * fromJson gathers values in local variables and records each key it reads in two bit masks. It
 * then builds the model one of two ways: with the plain constructor when every key arrived, or
 * with Kotlin's synthetic defaults constructor, found by reflection and cached, which fills in the
 * absent ones. toJson writes all 38 keys in the options order, through the same shared adapters.
 */
package com.elritix.data.useraction.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor
import com.elritix.data.network.model.AuthorModel
import com.elritix.common.network.model.ImageModel

/**
 * [JsonAdapter] for [BookModel]. Absent keys take the constructor's defaults.
 */
class BookModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookModel>() {
    /**
     * selectName gives 0 for book_id up to 37 for trace_id, or -1 for anything else. That index
     * picks the when branch and also the mask bit, so inserting or moving a name shifts every
     * later branch, every bit constant, the mask1 check and the reflective parameter list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_id", "section_id",
        "user_id", "book_name", "author_name", "book_label", "book_intro", "book_short_intro",
        "book_tags", "book_update", "book_chapters", "last_chapter_id", "last_chapter_title",
        "book_words", "book_status", "class_name", "subclass_name", "whole_subscribe",
        "vote_number", "read_num", "badge_text", "evaluation", "book_cover", "book_score",
        "book_addon_icon", "book_create_time", "copyright", "isOriginal", "age_class",
        "author_info", "total_pv", "vip_book_label", "book_vip", "is_vip_preempt", "rank_group_id",
        "rank_type", "data_id", "trace_id")

    /**
     * One adapter serves every non-null Int key. A JSON null on any of those keys makes fromJson
     * fail instead of falling back to the default.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Reads both book_update and book_create_time.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "updateTime")

    /**
     * whole_subscribe must be a JSON boolean; a null fails like the other non-null keys.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "wholeSubscribe")

    /**
     * fromJson stores this adapter's result without a null check, so book_cover can end up null.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "score")

    private val nullableAuthorModelAdapter: JsonAdapter<AuthorModel?> =
        moshi.adapter(AuthorModel::class.java, emptySet(), "author")

    /**
     * The boxed Integer type lets rank_group_id hold null, which the primitive-typed intAdapter
     * above does not allow.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "rankGroupId")

    /**
     * This asks Moshi for the same String type as stringAdapter. The difference is on the Kotlin
     * side: rank_type and data_id keep a null, while the stringAdapter keys throw on it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "rankType")

    @Volatile
    private var constructorRef: Constructor<BookModel>? = null

    /**
     * The capacity of 31 equals the result length: 21 prefix characters, 9 for BookModel and one
     * parenthesis.
     */
    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(").append("BookModel").append(')') }

    override fun fromJson(reader: JsonReader): BookModel {
        // Primitive-typed parameters start at zero rather than null. newInstance must unbox every
        // primitive argument, even one whose mask bit tells the constructor to use the default,
        // and unboxing a null would make reflection throw.
        var id: Int? = 0
        var sectionId: Int? = 0
        var userId: Int? = 0
        // Object-typed values may start as null. On the defaults path the constructor replaces any
        // whose bit stays set, and the direct path runs only when each one was actually read.
        var name: String? = null
        var authorName: String? = null
        var label: String? = null
        var intro: String? = null
        var shortIntro: String? = null
        var tags: String? = null
        var updateTime: Long? = 0L
        var chapterCount: Int? = 0
        var lastChapterId: Int? = 0
        var lastChapterTitle: String? = null
        var wordCount: Int? = 0
        var status: Int? = 0
        var className: String? = null
        var subclassName: String? = null
        var wholeSubscribe: Boolean? = false
        var voteNumber: Int? = 0
        var readNumber: Int? = 0
        var badgeText: String? = null
        var evaluation: String? = null
        var cover: ImageModel? = null
        var score: Float? = 0f
        var bookTag: String? = null
        var createTime: Long? = 0L
        var copyright: String? = null
        var isOriginal: Int? = 0
        var ageClass: String? = null
        var author: AuthorModel? = null
        var totalPv: String? = null
        var vipBookLabel: Int? = 0
        var bookVip: Int? = 0
        var isVipPreempt: Int? = 0
        // rankGroupId starts as null rather than 0 because its reflective parameter type is the
        // boxed Integer, which accepts null.
        var rankGroupId: Int? = null
        var rankType: String? = null
        var dataId: String? = null
        var traceId: String? = null
        // Bit i of mask<i / 32> stands for parameter i; reading a key clears its bit, and a bit still
        // set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        // Both masks start with every bit set. With 38 parameters, mask1 uses only bits 0 to 5, so
        // its upper 26 bits never clear.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws here; only an absent key gets the default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "book_id", reader)
                    // Kotlin reads this literal as a Long, so toInt() takes its low 32 bits,
                    // giving ~(1 shl 0). Each later branch clears bit (index mod 32); for example,
                    // index 9 uses 0xfffffdff, which is ~0x200. A repeated key overwrites the
                    // earlier value and clears the same bit again, which changes nothing.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sectionId", "section_id", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "book_name", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    authorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorName", "author_name", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "book_label", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    intro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intro", "book_intro", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    shortIntro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortIntro", "book_short_intro", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    tags = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "book_tags", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    // book_update is read as a Long, so values past the Int range survive.
                    updateTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateTime", "book_update", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    chapterCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterCount", "book_chapters", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    lastChapterId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastChapterId", "last_chapter_id", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    lastChapterTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastChapterTitle", "last_chapter_title", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    wordCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wordCount", "book_words", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "book_status", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    className = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("className", "class_name", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    subclassName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subclassName", "subclass_name", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    wholeSubscribe = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wholeSubscribe", "whole_subscribe", reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    voteNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("voteNumber", "vote_number", reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    readNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readNumber", "read_num", reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    badgeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badgeText", "badge_text", reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    evaluation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("evaluation", "evaluation", reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    // book_cover has no null check: an explicit null is kept and still clears the
                    // bit, so it counts as present.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    score = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "book_score", reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    // The JSON key book_addon_icon feeds bookTag, and the error names both.
                    bookTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookTag", "book_addon_icon", reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    createTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTime", "book_create_time", reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    copyright = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("copyright", "copyright", reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    isOriginal = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOriginal", "isOriginal", reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    ageClass = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ageClass", "age_class", reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    // Like book_cover, an explicit null for author_info is stored and marks the
                    // key as read.
                    author = nullableAuthorModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                30 -> {
                    totalPv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPv", "total_pv", reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }
                31 -> {
                    vipBookLabel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipBookLabel", "vip_book_label", reader)
                    // Index 31 clears the sign bit. Once all of keys 0 to 31 have been read, mask0
                    // is exactly 0.
                    mask0 = mask0 and 0x7fffffff.toInt()
                }
                32 -> {
                    // Index 32 is the first key kept in mask1, at bit 32 - 32 = 0.
                    bookVip = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookVip", "book_vip", reader)
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                33 -> {
                    isVipPreempt = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isVipPreempt", "is_vip_preempt", reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                34 -> {
                    // rank_group_id, rank_type and data_id store whatever they read, null
                    // included.
                    rankGroupId = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                35 -> {
                    rankType = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffff7.toInt()
                }
                36 -> {
                    dataId = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffef.toInt()
                }
                37 -> {
                    // Unlike the three keys before it, trace_id rejects an explicit null.
                    traceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("traceId", "trace_id", reader)
                    mask1 = mask1 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    // skipValue passes over a whole nested object or array, so an unknown key with
                    // a structured value is skipped completely.
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, leaving the caller's reader just past this object.
        reader.endObject()
        // mask1 is compared with 0xffffffc0, where bits 0 to 5 are clear, not with 0, because its
        // unused upper bits stay set. For example, a body lacking only trace_id leaves mask1 at
        // 0xffffffe0 and takes the defaults path.
        if (mask0 == 0x00000000.toInt() && mask1 == 0xffffffc0.toInt()) {
            // Every key with a default was present: call the constructor directly.
            return BookModel(
                id = id as Int,
                sectionId = sectionId as Int,
                userId = userId as Int,
                name = name as String,
                authorName = authorName as String,
                label = label as String,
                intro = intro as String,
                shortIntro = shortIntro as String,
                tags = tags as String,
                updateTime = updateTime as Long,
                chapterCount = chapterCount as Int,
                lastChapterId = lastChapterId as Int,
                lastChapterTitle = lastChapterTitle as String,
                wordCount = wordCount as Int,
                status = status as Int,
                className = className as String,
                subclassName = subclassName as String,
                wholeSubscribe = wholeSubscribe as Boolean,
                voteNumber = voteNumber as Int,
                readNumber = readNumber as Int,
                badgeText = badgeText as String,
                evaluation = evaluation as String,
                cover = cover,
                score = score as Float,
                bookTag = bookTag as String,
                createTime = createTime as Long,
                copyright = copyright as String,
                isOriginal = isOriginal as Int,
                ageClass = ageClass as String,
                author = author,
                totalPv = totalPv as String,
                vipBookLabel = vipBookLabel as Int,
                bookVip = bookVip as Int,
                isVipPreempt = isVipPreempt as Int,
                rankGroupId = rankGroupId,
                rankType = rankType,
                dataId = dataId,
                traceId = traceId as String
            )
        } else {
            // Some keys were absent: the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<BookModel> = this.constructorRef
                ?: BookModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    ImageModel::class.java,
                    Float::class.javaPrimitiveType,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    AuthorModel::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The constructor found above must match BookModel's parameter types exactly:
            // primitives where the property is non-null, the boxed Integer for rankGroupId, then
            // one Int per mask and the marker type. The 38 values go in parameter order, followed
            // by mask0, mask1 and null for the marker. For the input {}, both masks stay -1, so
            // every parameter takes its default and the zeros and nulls set at the top are
            // ignored.
            return localConstructor.newInstance(
                id,
                sectionId,
                userId,
                name,
                authorName,
                label,
                intro,
                shortIntro,
                tags,
                updateTime,
                chapterCount,
                lastChapterId,
                lastChapterTitle,
                wordCount,
                status,
                className,
                subclassName,
                wholeSubscribe,
                voteNumber,
                readNumber,
                badgeText,
                evaluation,
                cover,
                score,
                bookTag,
                createTime,
                copyright,
                isOriginal,
                ageClass,
                author,
                totalPv,
                vipBookLabel,
                bookVip,
                isVipPreempt,
                rankGroupId,
                rankType,
                dataId,
                traceId,
                mask0,
                mask1,
                null
            )
        }
    }

    /**
     * Every key is written, even when its value equals a default. Reading this output back takes
     * the direct constructor path unless the writer drops a key whose value is null.
     */
    override fun toJson(writer: JsonWriter, value_: BookModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value_.id)
        writer.name("section_id")
        intAdapter.toJson(writer, value_.sectionId)
        writer.name("user_id")
        intAdapter.toJson(writer, value_.userId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("author_name")
        stringAdapter.toJson(writer, value_.authorName)
        writer.name("book_label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("book_intro")
        stringAdapter.toJson(writer, value_.intro)
        writer.name("book_short_intro")
        stringAdapter.toJson(writer, value_.shortIntro)
        writer.name("book_tags")
        stringAdapter.toJson(writer, value_.tags)
        writer.name("book_update")
        longAdapter.toJson(writer, value_.updateTime)
        writer.name("book_chapters")
        intAdapter.toJson(writer, value_.chapterCount)
        writer.name("last_chapter_id")
        intAdapter.toJson(writer, value_.lastChapterId)
        writer.name("last_chapter_title")
        stringAdapter.toJson(writer, value_.lastChapterTitle)
        writer.name("book_words")
        intAdapter.toJson(writer, value_.wordCount)
        writer.name("book_status")
        intAdapter.toJson(writer, value_.status)
        writer.name("class_name")
        stringAdapter.toJson(writer, value_.className)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value_.subclassName)
        writer.name("whole_subscribe")
        booleanAdapter.toJson(writer, value_.wholeSubscribe)
        writer.name("vote_number")
        intAdapter.toJson(writer, value_.voteNumber)
        writer.name("read_num")
        intAdapter.toJson(writer, value_.readNumber)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value_.badgeText)
        writer.name("evaluation")
        stringAdapter.toJson(writer, value_.evaluation)
        writer.name("book_cover")
        // book_cover, author_info, rank_group_id, rank_type and data_id go through the nullable
        // adapters. Whether a null value appears as a JSON null or the key is left out depends on
        // the writer's serializeNulls setting.
        nullableImageModelAdapter.toJson(writer, value_.cover)
        writer.name("book_score")
        floatAdapter.toJson(writer, value_.score)
        writer.name("book_addon_icon")
        stringAdapter.toJson(writer, value_.bookTag)
        writer.name("book_create_time")
        longAdapter.toJson(writer, value_.createTime)
        writer.name("copyright")
        stringAdapter.toJson(writer, value_.copyright)
        writer.name("isOriginal")
        intAdapter.toJson(writer, value_.isOriginal)
        writer.name("age_class")
        stringAdapter.toJson(writer, value_.ageClass)
        writer.name("author_info")
        nullableAuthorModelAdapter.toJson(writer, value_.author)
        writer.name("total_pv")
        stringAdapter.toJson(writer, value_.totalPv)
        writer.name("vip_book_label")
        intAdapter.toJson(writer, value_.vipBookLabel)
        writer.name("book_vip")
        intAdapter.toJson(writer, value_.bookVip)
        writer.name("is_vip_preempt")
        intAdapter.toJson(writer, value_.isVipPreempt)
        writer.name("rank_group_id")
        nullableIntAdapter.toJson(writer, value_.rankGroupId)
        writer.name("rank_type")
        nullableStringAdapter.toJson(writer, value_.rankType)
        writer.name("data_id")
        nullableStringAdapter.toJson(writer, value_.dataId)
        writer.name("trace_id")
        // trace_id is written with the non-null stringAdapter, matching the null check in
        // fromJson.
        stringAdapter.toJson(writer, value_.traceId)
        writer.endObject()
    }
}
