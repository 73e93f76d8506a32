/*
 * Converts BookModel objects to and from JSON with Moshi, mapping 43 JSON keys onto the model's
 * properties. Reading walks the object once. selectName maps each key to an index in options, the
 * matching branch decodes through one of the shared per-type adapters, and the key is recorded in
 * mask0 or mask1. After the object closes, the masks decide between the plain constructor, used
 * when every key arrived, and a reflected defaults constructor cached in constructorRef. Writing
 * walks the same 43 keys in the same order, with helper calls chaining each value to the next key
 * name.
 */
package com.elritix.data.network.model

import androidx.room.util.SharedHelpers
import androidx.work.MiscHelpers
import app.reflect.JsonUtil
import app.util2.Util
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

/**
 * Moshi adapter for BookModel. Every sub-adapter is resolved once here from the supplied Moshi
 * instance, so an instance can be built once and reused for many reads and writes.
 */
class BookModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookModel>() {

    @Volatile
    private var constructorRef: Constructor<BookModel>? = null

    /**
     * Key table for selectName. A key's position here is its branch number in fromJson and picks
     * its mask bit: positions 0–31 use mask0, and positions 32–42 use mask1 at position minus 32.
     * A new key must be appended with a matching branch, mask bit, constructor slot and
     * completeness pattern; inserting one mid-list shifts every later index.
     */
    private val options = JsonReader.Options.of(
        "book_id",
        "section_id",
        "user_id",
        "book_name",
        "author_name",
        "book_label",
        "book_intro",
        "book_short_intro",
        "book_tags",
        "book_update",
        "book_chapters",
        "last_chapter_id",
        "last_chapter_title",
        "book_words",
        "book_status",
        "class_name",
        "subclass_name",
        "whole_subscribe",
        "vote_number",
        "read_num",
        "badge_text",
        "evaluation",
        "book_cover",
        "book_score",
        "book_addon_icon",
        "book_create_time",
        "copyright",
        "isOriginal",
        "age_class",
        "author_info",
        "total_pv",
        "vip_book_label",
        "book_vip",
        "is_vip_preempt",
        "rank_group_id",
        "rank_type",
        "data_id",
        "source_total_pv",
        "length",
        "cover_status",
        "trace_id",
        "book_ai_tags",
        "subclass_id"
    )

    /**
     * Non-null Int adapter shared by every required Int property, not just id. The string argument
     * is the property name the lookup is made for.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "id")

    /**
     * Shared by every required String property. A JSON null coming back from it ends in
     * unexpectedNull inside fromJson.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

    /**
     * Used for the two Long properties, book_update and book_create_time.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "updateTime")

    /**
     * whole_subscribe is the only Boolean property.
     */
    private val booleanAdapter =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "wholeSubscribe")

    /**
     * Nullable object adapter for book_cover. fromJson stores its result with no null check, so an
     * explicit JSON null leaves cover null while still counting as present.
     */
    private val nullableImageModelAdapter = moshi.adapter<ImageModel?>(
        ImageModel::class.java,
        emptySet(), "cover"
    )

    /**
     * Decodes book_score, which the model takes as a primitive float.
     */
    private val floatAdapter = moshi.adapter<Float>(Float::class.javaPrimitiveType, emptySet(), "score")

    /**
     * author_info decodes through this nullable adapter and, like cover, accepts null.
     */
    private val nullableAuthorModelAdapter = moshi.adapter<AuthorModel?>(
        AuthorModel::class.java,
        emptySet(), "author"
    )

    /**
     * Boxed Integer type, unlike intAdapter, so rank_group_id may be null both in JSON and in the
     * model. The reflected constructor lists Int::class.javaObjectType at that slot to match.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "rankGroupId")

    /**
     * Serves rank_type and data_id, the two string keys allowed to hold null.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "rankType")

    /**
     * BookAiTagModel is passed alongside List so the adapter is looked up for a list of that
     * model. A null list is rejected in fromJson.
     */
    private val listOfBookAiTagModelAdapter =
        moshi.adapter<List<BookAiTagModel>>(
            MiscHelpers.parameterizedType(
                List::class.java,
                BookAiTagModel::class.java
            ), emptySet(), "bookAiTags"
        )

    /**
     * Reads one JSON object into a BookModel. Keys may arrive in any order and unknown keys are
     * skipped. A required key holding null throws through JsonUtil.unexpectedNull, naming both the
     * Kotlin property and the JSON key. Absent keys fall back to the model's defaults through the
     * second constructor. A repeated key is decoded again and the later value wins, with its bit
     * simply staying cleared.
     */
    override fun fromJson(reader: JsonReader): BookModel {
        
        // Primitive-typed slots start at 0, 0L, false or 0.0f instead of null because the
        // reflected constructor unboxes them. A null handed to a primitive parameter makes
        // newInstance throw, even when the default bit tells the constructor to ignore that
        // argument. Reference-typed slots can start as null.
        var id: Int? = 0
        var sectionId: Int? = 0
        var userId: Int? = 0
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
        var score: Float? = 0.0f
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
        var rankGroupId: Int? = null
        var rankType: String? = null
        var dataId: String? = null
        var sourceTotalPv: Int? = 0
        var shortStoryFlag: Int? = 0
        var coverStatus: Int? = 0
        var traceId: String? = null
        var bookAiTags: List<BookAiTagModel>? = null
        var subclassId: Int? = 0
        // A cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        // mask0 covers key indices 0–31 and mask1 covers indices 32–42. Both start with every bit
        // set, so nothing counts as seen yet.
        var mask1 = -1
        // beginObject throws unless the next token opens an object, so a JSON array or primitive
        // never reaches the loop.
        reader.beginObject()
        // The loop ends when no names remain in this object. Nested values are consumed entirely
        // by their adapters or by skipValue, so the reader stays at this object's level.
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any key not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, both its name and its whole value, however deeply
                    // nested, are consumed so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // Every required branch follows the same pattern: decode, reject null, then clear
                // bit n of mask0 for index n. For example, index 0 clears 0x00000001, and index 5
                // (book_label) clears 0x00000020.
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw JsonUtil.unexpectedNull("id", "book_id", reader)
                    }
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    sectionId = intAdapter.fromJson(reader)
                    if (sectionId == null) {
                        throw JsonUtil.unexpectedNull("sectionId", "section_id", reader)
                    }
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    userId = intAdapter.fromJson(reader)
                    if (userId == null) {
                        throw JsonUtil.unexpectedNull("userId", "user_id", reader)
                    }
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw JsonUtil.unexpectedNull("name", "book_name", reader)
                    }
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    authorName = stringAdapter.fromJson(reader)
                    if (authorName == null) {
                        throw JsonUtil.unexpectedNull("authorName", "author_name", reader)
                    }
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null) {
                        throw JsonUtil.unexpectedNull("label", "book_label", reader)
                    }
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    intro = stringAdapter.fromJson(reader)
                    if (intro == null) {
                        throw JsonUtil.unexpectedNull("intro", "book_intro", reader)
                    }
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    shortIntro = stringAdapter.fromJson(reader)
                    if (shortIntro == null) {
                        throw JsonUtil.unexpectedNull("shortIntro", "book_short_intro", reader)
                    }
                    mask0 = mask0 and 0x00000080.toInt().inv()
                }
                8 -> {
                    tags = stringAdapter.fromJson(reader)
                    if (tags == null) {
                        throw JsonUtil.unexpectedNull("tags", "book_tags", reader)
                    }
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    // book_update is read as a Long, so values beyond the Int range are accepted.
                    updateTime = longAdapter.fromJson(reader)
                    if (updateTime == null) {
                        throw JsonUtil.unexpectedNull("updateTime", "book_update", reader)
                    }
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    chapterCount = intAdapter.fromJson(reader)
                    if (chapterCount == null) {
                        throw JsonUtil.unexpectedNull("chapterCount", "book_chapters", reader)
                    }
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    lastChapterId = intAdapter.fromJson(reader)
                    if (lastChapterId == null) {
                        throw JsonUtil.unexpectedNull("lastChapterId", "last_chapter_id", reader)
                    }
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    lastChapterTitle = stringAdapter.fromJson(reader)
                    if (lastChapterTitle == null) {
                        throw JsonUtil.unexpectedNull("lastChapterTitle", "last_chapter_title", reader)
                    }
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    wordCount = intAdapter.fromJson(reader)
                    if (wordCount == null) {
                        throw JsonUtil.unexpectedNull("wordCount", "book_words", reader)
                    }
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    status = intAdapter.fromJson(reader)
                    if (status == null) {
                        throw JsonUtil.unexpectedNull("status", "book_status", reader)
                    }
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    className = stringAdapter.fromJson(reader)
                    if (className == null) {
                        throw JsonUtil.unexpectedNull("className", "class_name", reader)
                    }
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    subclassName = stringAdapter.fromJson(reader)
                    if (subclassName == null) {
                        throw JsonUtil.unexpectedNull("subclassName", "subclass_name", reader)
                    }
                    mask0 = mask0 and 0x00010000.inv()
                }
                17 -> {
                    wholeSubscribe = booleanAdapter.fromJson(reader)
                    if (wholeSubscribe == null) {
                        throw JsonUtil.unexpectedNull("wholeSubscribe", "whole_subscribe", reader)
                    }
                    mask0 = mask0 and 0x00020000.inv()
                }
                18 -> {
                    voteNumber = intAdapter.fromJson(reader)
                    if (voteNumber == null) {
                        throw JsonUtil.unexpectedNull("voteNumber", "vote_number", reader)
                    }
                    mask0 = mask0 and 0x00040000.inv()
                }
                19 -> {
                    readNumber = intAdapter.fromJson(reader)
                    if (readNumber == null) {
                        throw JsonUtil.unexpectedNull("readNumber", "read_num", reader)
                    }
                    mask0 = mask0 and 0x00080000.inv()
                }
                20 -> {
                    badgeText = stringAdapter.fromJson(reader)
                    if (badgeText == null) {
                        throw JsonUtil.unexpectedNull("badgeText", "badge_text", reader)
                    }
                    mask0 = mask0 and 0x00100000.inv()
                }
                21 -> {
                    evaluation = stringAdapter.fromJson(reader)
                    if (evaluation == null) {
                        // The JSON key and the property share the name evaluation, so the error
                        // text reports the same word twice.
                        throw JsonUtil.unexpectedNull("evaluation", "evaluation", reader)
                    }
                    mask0 = mask0 and 0x00200000.inv()
                }
                22 -> {
                    // No null check here, since cover is nullable. An explicit null is stored and
                    // still marks the key present, so the primary constructor then receives null
                    // rather than the model's default.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00400000.inv()
                }
                23 -> {
                    score = floatAdapter.fromJson(reader)
                    if (score == null) {
                        throw JsonUtil.unexpectedNull("score", "book_score", reader)
                    }
                    mask0 = mask0 and 0x00800000.inv()
                }
                24 -> {
                    bookTag = stringAdapter.fromJson(reader)
                    if (bookTag == null) {
                        // The JSON key book_addon_icon fills the property bookTag, and the error
                        // text names both.
                        throw JsonUtil.unexpectedNull("bookTag", "book_addon_icon", reader)
                    }
                    mask0 = mask0 and 0x01000000.inv()
                }
                25 -> {
                    createTime = longAdapter.fromJson(reader)
                    if (createTime == null) {
                        throw JsonUtil.unexpectedNull("createTime", "book_create_time", reader)
                    }
                    mask0 = mask0 and 0x02000000.inv()
                }
                26 -> {
                    copyright = stringAdapter.fromJson(reader)
                    if (copyright == null) {
                        throw JsonUtil.unexpectedNull("copyright", "copyright", reader)
                    }
                    mask0 = mask0 and 0x04000000.inv()
                }
                27 -> {
                    isOriginal = intAdapter.fromJson(reader)
                    if (isOriginal == null) {
                        throw JsonUtil.unexpectedNull("isOriginal", "isOriginal", reader)
                    }
                    mask0 = mask0 and 0x08000000.inv()
                }
                28 -> {
                    ageClass = stringAdapter.fromJson(reader)
                    if (ageClass == null) {
                        throw JsonUtil.unexpectedNull("ageClass", "age_class", reader)
                    }
                    mask0 = mask0 and 0x10000000.inv()
                }
                29 -> {
                    // Same as cover: an explicit null is kept as null instead of triggering the
                    // default.
                    author = nullableAuthorModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000000.inv()
                }
                30 -> {
                    totalPv = stringAdapter.fromJson(reader)
                    if (totalPv == null) {
                        throw JsonUtil.unexpectedNull("totalPv", "total_pv", reader)
                    }
                    mask0 = mask0 and 0x40000000.inv()
                }
                31 -> {
                    vipBookLabel = intAdapter.fromJson(reader)
                    if (vipBookLabel == null) {
                        throw JsonUtil.unexpectedNull("vipBookLabel", "vip_book_label", reader)
                    }
                    // Index 31 uses the sign bit. As a literal, 0x80000000 exceeds Int.MAX_VALUE
                    // and is typed Long, so toInt() brings it back to the Int bit pattern before
                    // inversion.
                    mask0 = mask0 and 0x80000000.toInt().inv()
                }
                // From index 32 on, bits go to mask1 at position index−32, so book_vip clears bit
                // 0 of mask1.
                32 -> {
                    bookVip = intAdapter.fromJson(reader)
                    if (bookVip == null) {
                        throw JsonUtil.unexpectedNull("bookVip", "book_vip", reader)
                    }
                    mask1 = mask1 and 0x00000001.inv()
                }
                33 -> {
                    isVipPreempt = intAdapter.fromJson(reader)
                    if (isVipPreempt == null) {
                        throw JsonUtil.unexpectedNull("isVipPreempt", "is_vip_preempt", reader)
                    }
                    mask1 = mask1 and 0x00000002.inv()
                }
                34 -> {
                    // Nullable, like rank_type and data_id below: null is stored and still counts
                    // as present.
                    rankGroupId = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000004.inv()
                }
                35 -> {
                    rankType = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000008.inv()
                }
                36 -> {
                    dataId = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000010.inv()
                }
                37 -> {
                    sourceTotalPv = intAdapter.fromJson(reader)
                    if (sourceTotalPv == null) {
                        throw JsonUtil.unexpectedNull("sourceTotalPv", "source_total_pv", reader)
                    }
                    mask1 = mask1 and 0x00000020.inv()
                }
                38 -> {
                    shortStoryFlag = intAdapter.fromJson(reader)
                    if (shortStoryFlag == null) {
                        // The JSON key is length while the property is shortStoryFlag.
                        throw JsonUtil.unexpectedNull("shortStoryFlag", "length", reader)
                    }
                    mask1 = mask1 and 0x00000040.inv()
                }
                39 -> {
                    coverStatus = intAdapter.fromJson(reader)
                    if (coverStatus == null) {
                        throw JsonUtil.unexpectedNull("coverStatus", "cover_status", reader)
                    }
                    mask1 = mask1 and 0x00000080.toInt().inv()
                }
                40 -> {
                    traceId = stringAdapter.fromJson(reader)
                    if (traceId == null) {
                        throw JsonUtil.unexpectedNull("traceId", "trace_id", reader)
                    }
                    mask1 = mask1 and 0x00000100.inv()
                }
                41 -> {
                    // A null list is rejected, while an empty JSON array is accepted and yields an
                    // empty list.
                    bookAiTags = listOfBookAiTagModelAdapter.fromJson(reader)
                    if (bookAiTags == null) {
                        throw JsonUtil.unexpectedNull("bookAiTags", "book_ai_tags", reader)
                    }
                    mask1 = mask1 and 0x00000200.inv()
                }
                42 -> {
                    // Index 42 is the last key and clears the highest bit used in mask1, 0x400
                    // (bit 10).
                    subclassId = intAdapter.fromJson(reader)
                    if (subclassId == null) {
                        throw JsonUtil.unexpectedNull("subclassId", "subclass_id", reader)
                    }
                    mask1 = mask1 and 0x00000400.inv()
                }
            }
        }
        // endObject consumes the closing brace, leaving the reader positioned after this object
        // for whatever the caller reads next.
        reader.endObject()
        // All 32 bits of mask0 cleared, plus exactly the low 11 bits of mask1 (indices 32–42),
        // means every key arrived. 0xFFFFF800 is -1 with bits 0–10 cleared, and mask1's upper 21
        // bits are never touched, so they stay set. If only subclass_id is missing, mask1 is
        // 0xFFFFFC00 and the else path runs.
        if (mask0 == 0 && mask1 == 0xFFFFF800.toInt()) {
            
            // Every non-null assertion holds here, because each required key was present and its
            // branch already threw on null. cover, author, rankGroupId, rankType and dataId go in
            // unasserted because they may be null.
            return BookModel(
                id!!, sectionId!!, userId!!, name!!, authorName!!, label!!, intro!!, shortIntro!!,
                tags!!, updateTime!!, chapterCount!!, lastChapterId!!, lastChapterTitle!!,
                wordCount!!, status!!, className!!, subclassName!!, wholeSubscribe!!, voteNumber!!,
                readNumber!!, badgeText!!, evaluation!!, cover, score!!, bookTag!!, createTime!!,
                copyright!!, isOriginal!!, ageClass!!, author, totalPv!!, vipBookLabel!!,
                bookVip!!, isVipPreempt!!, rankGroupId, rankType, dataId, sourceTotalPv!!,
                shortStoryFlag!!, coverStatus!!, traceId!!, bookAiTags!!, subclassId!!
            )
        } else {
            // Some properties are missing: use the synthetic constructor that fills in defaults from the masks.
            val localConstructor: Constructor<BookModel> = this.constructorRef ?: run {
                // Looks up the defaults constructor: the 43 property types in declaration order,
                // then two int mask parameters (Integer::class.javaPrimitiveType is int) and the
                // marker type. Any change to BookModel's parameter list or types must be mirrored
                // here, or the lookup throws NoSuchMethodException on first use.
                BookModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    ImageModel::class.java, Float::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, String::class.java, AuthorModel::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Integer::class.javaPrimitiveType, Integer::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).apply {
                    // The cache is stored only after a successful lookup, so a failed lookup
                    // leaves it empty and is retried on the next call.
                    this@BookModelJsonAdapter.constructorRef = this
                    
                }
            }
            // Arguments follow the same order. Set bits in mask0 and mask1 tell the constructor
            // which slots to replace with their defaults, and the trailing null fills the marker
            // slot. For example, JSON lacking only book_tags gives mask0 = 0x00000100 and mask1 =
            // 0xFFFFF800, so only tags takes its default and the placeholder null in that slot is
            // ignored.
            return localConstructor.newInstance(
                id, sectionId, userId, name, authorName, label, intro, shortIntro, tags, updateTime,
                chapterCount, lastChapterId, lastChapterTitle, wordCount, status, className, subclassName,
                wholeSubscribe, voteNumber, readNumber, badgeText, evaluation, cover, score, bookTag,
                createTime, copyright, isOriginal, ageClass, author, totalPv, vipBookLabel, bookVip,
                isVipPreempt, rankGroupId, rankType, dataId, sourceTotalPv, shortStoryFlag, coverStatus,
                traceId, bookAiTags, subclassId, mask0, mask1, null
            )
        }
    }

    
    /**
     * Writes value_ as one JSON object whose keys follow the options order. A null value_ is
     * refused, and the message points callers to nullSafe() for nullable writes.
     */
    override fun toJson(writer: JsonWriter, value_: BookModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Several helpers below take a value, its adapter, the writer and a key. The line after
        // each one writes its value with no writer.name call of its own, so that trailing key is
        // the name the next value goes under. Keeping keys and values paired depends on this
        // chaining.
        writer.name("book_id")
        Util.writeIntAndString(value_.id,intAdapter,writer ,"section_id")
        Util.writeIntAndString(value_.sectionId,intAdapter,writer ,"user_id")
        Util.writeIntAndString(value_.userId,intAdapter,writer ,"book_name")
        // Written under book_name, the key handed to the previous helper call.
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
        // updateTime goes through longAdapter, and book_chapters is passed on as the key for
        // chapterCount on the next line.
        Util.writeLongAndString(value_.updateTime,longAdapter,writer ,"book_chapters")
        Util.writeIntAndString(value_.chapterCount,intAdapter,writer ,"last_chapter_id")
        Util.writeIntAndString(value_.lastChapterId,intAdapter,writer ,"last_chapter_title")
        stringAdapter.toJson(writer, value_.lastChapterTitle)
        writer.name("book_words")
        Util.writeIntAndString(value_.wordCount,intAdapter,writer ,"book_status")
        Util.writeIntAndString(value_.status,intAdapter,writer ,"class_name")
        stringAdapter.toJson(writer, value_.className)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value_.subclassName)
        writer.name("whole_subscribe")
        // whole_subscribe is the only Boolean. Its helper passes on vote_number as the next key.
        Util.writeBooleanAndString(value_.wholeSubscribe,booleanAdapter,writer ,"vote_number")
        Util.writeIntAndString(value_.voteNumber,intAdapter,writer ,"read_num")
        Util.writeIntAndString(value_.readNumber,intAdapter,writer ,"badge_text")
        stringAdapter.toJson(writer, value_.badgeText)
        writer.name("evaluation")
        stringAdapter.toJson(writer, value_.evaluation)
        writer.name("book_cover")
        // cover may be null, so it goes through the nullable adapter rather than a non-null one.
        nullableImageModelAdapter.toJson(writer, value_.cover)
        writer.name("book_score")
        // book_score uses a different helper. Going by the order of calls, it writes the float and
        // then supplies book_addon_icon as the key for bookTag on the next line.
        SharedHelpers.writeValueThenName(value_.score, floatAdapter, writer, "book_addon_icon")
        stringAdapter.toJson(writer, value_.bookTag)
        writer.name("book_create_time")
        Util.writeLongAndString(value_.createTime,longAdapter,writer ,"copyright")
        stringAdapter.toJson(writer, value_.copyright)
        writer.name("isOriginal")
        Util.writeIntAndString(value_.isOriginal,intAdapter,writer ,"age_class")
        stringAdapter.toJson(writer, value_.ageClass)
        writer.name("author_info")
        nullableAuthorModelAdapter.toJson(writer, value_.author)
        writer.name("total_pv")
        stringAdapter.toJson(writer, value_.totalPv)
        writer.name("vip_book_label")
        Util.writeIntAndString(value_.vipBookLabel,intAdapter,writer ,"book_vip")
        Util.writeIntAndString(value_.bookVip,intAdapter,writer ,"is_vip_preempt")
        Util.writeIntAndString(value_.isVipPreempt,intAdapter,writer ,"rank_group_id")
        // rank_group_id takes its key from the preceding helper and may be written as null.
        nullableIntAdapter.toJson(writer, value_.rankGroupId)
        writer.name("rank_type")
        nullableStringAdapter.toJson(writer, value_.rankType)
        writer.name("data_id")
        nullableStringAdapter.toJson(writer, value_.dataId)
        writer.name("source_total_pv")
        // The key length carries shortStoryFlag, matching the reading side.
        Util.writeIntAndString(value_.sourceTotalPv,intAdapter,writer ,"length")
        Util.writeIntAndString(value_.shortStoryFlag,intAdapter,writer ,"cover_status")
        Util.writeIntAndString(value_.coverStatus,intAdapter,writer ,"trace_id")
        stringAdapter.toJson(writer, value_.traceId)
        writer.name("book_ai_tags")
        // The whole list is written, with each element going through BookAiTagModel's adapter.
        listOfBookAiTagModelAdapter.toJson(writer, value_.bookAiTags)
        writer.name("subclass_id")
        // subclass_id is the last key, so this helper receives no following key name.
        Util.writeIntAndNull(value_.subclassId,intAdapter,writer)

    }

    /**
     * Overrides Object.toString so the adapter identifies itself by the model it handles when
     * printed or logged.
     */
    override fun toString(): String = StringNumberHelpers.stringWithCapacity(31, "GeneratedJsonAdapter(BookModel)")
}
