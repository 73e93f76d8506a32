/*
 * Converts CommentModel objects to and from JSON objects with snake_case keys using Moshi.
 * fromJson reads the object once and matches each key against a fixed option list. It decodes each
 * value through one of six delegate adapters built in the constructor and clears one bit of a mask
 * for each recognised key. After the object closes, the mask decides between calling the primary
 * constructor with every argument and calling, through reflection, the constructor that fills in
 * defaults for keys that never appeared; that reflective constructor is looked up once and cached
 * in a volatile field. toJson writes all 28 keys in the same order as the option list.
 */
package com.elritix.common.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

/**
 * Uses the Moshi instance only to obtain the delegate adapters at construction; it is not kept as
 * a property afterwards.
 */
class CommentModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommentModel>() {
    /**
     * The position of each name in this list is the index selectName returns, so the when branches
     * and the mask bits depend on this order: index n is handled by branch n, which clears bit n.
     * For example "chapter" is index 19, handled by branch 19 with mask 0xfff7ffff. Inserting a
     * key anywhere but the end shifts every later branch and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("comment_id", "comment_type",
            "comment_target", "comment_top", "comment_good", "parent_id", "user_id",
            "comment_title", "comment_content", "comment_timeseconds", "comment_time",
            "comment_sender", "vote_num", "is_vote", "user_nick", "user_avatar", "is_vip",
            "is_author", "discount_vip", "chapter", "reply", "books", "user_vip_level",
            "user_vip_type", "is_vote_author", "reply_count", "reply_user_nick", "reply_user_id")

    /**
     * Serves all 16 Int keys, even though it was requested under the name commentId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "commentId")

    /**
     * Serves all 6 String keys; its results are treated as non-null, so a JSON null for any of
     * them ends parsing with an exception.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "commentTitle")

    /**
     * Serves is_vip, is_author and discount_vip; a JSON null for them is rejected rather than
     * mapped to false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isVip")

    /**
     * The three object-valued keys are read through nullable adapters and skip the null check, so
     * a JSON null there is stored as null.
     */
    private val nullableCommentChapterModelAdapter: JsonAdapter<CommentChapterModel?> =
            moshi.adapter(CommentChapterModel::class.java, emptySet(), "chapter")

    /**
     * The reply key holds an array of CommentModel, so the element type is built with
     * Types.newParameterizedType; the result is stored in the replay property.
     */
    private val nullableListOfCommentModelAdapter: JsonAdapter<List<CommentModel>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CommentModel::class.java),
            emptySet(), "replay")

    private val nullableCommentBookModelAdapter: JsonAdapter<CommentBookModel?> =
            moshi.adapter(CommentBookModel::class.java, emptySet(), "commentBook")

    /**
     * Holds the reflective defaults constructor once it has been found. Volatile makes a value
     * stored by one thread visible to the others; on first use two threads may both perform the
     * lookup, and each stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CommentModel>? = null

    /**
     * Reads one JSON object into a CommentModel. Unknown keys are skipped, and a repeated key
     * keeps its last value. A JSON null for any Int, String or Boolean key throws. A key that is
     * absent leaves its bit in mask0 set, so the model's declared default applies instead of the
     * local starting value.
     */
    override fun fromJson(reader: JsonReader): CommentModel {
        // These starting values are only placeholders for the reflective call: where a key is
        // absent its bit stays set and the constructor substitutes the declared default, so the 0,
        // false or null written here never reaches the model.
        var commentId: Int? = 0
        var commentType: Int? = 0
        var commentTarget: Int? = 0
        var commentTop: Int? = 0
        var commentGood: Int? = 0
        var parentId: Int? = 0
        var userId: Int? = 0
        var commentTitle: String? = null
        var commentContent: String? = null
        var commentTimeSeconds: Int? = 0
        var commentTime: String? = null
        var commentSender: Int? = 0
        var voteNum: Int? = 0
        var isVote: Int? = 0
        var userNick: String? = null
        var userAvatar: String? = null
        var isVip: Boolean? = false
        var isAuthor: Boolean? = false
        var discountVip: Boolean? = false
        var chapter: CommentChapterModel? = null
        var replay: List<CommentModel>? = null
        var commentBook: CommentBookModel? = null
        var userVipLevel: Int? = 0
        var userVipType: Int? = 0
        var isAuthorVote: Int? = 0
        var replyCount: Int? = 0
        var replyUserNick: String? = null
        var replyUserId: Int? = 0
        // Bit n set means key n of options has not been seen. Starting at -1 (all 32 bits set)
        // marks every key absent, and each branch clears only its own bit with an AND mask that
        // has just that bit at zero.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes the name and returns its index in options, or -1 for a name not
            // in the list, so each branch only has to read the value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed; skipping only the name would
                    // leave the reader on the value, and the next selectName would misread the
                    // stream.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null gives null from the adapter, and the elvis throws so that a
                    // non-null property never receives it; every Int, String and Boolean branch
                    // below repeats this pattern.
                    commentId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentId",
                            "comment_id", reader)

                    // 0xfffffffe has only bit 0 clear, so this marks comment_id as seen; a
                    // repeated comment_id clears the already-clear bit again with no further
                    // effect.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    commentType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "comment_type", reader)

                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    commentTarget = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target",
                            "comment_target", reader)

                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    commentTop = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("top",
                            "comment_top", reader)

                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    commentGood = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("good",
                            "comment_good", reader)

                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    parentId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentId",
                            "parent_id", reader)

                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                            "user_id", reader)

                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    commentTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentTitle", "comment_title", reader)

                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    commentContent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentContent", "comment_content", reader)

                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    commentTimeSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentTimeSeconds", "comment_timeseconds", reader)

                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    commentTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentTime", "comment_time", reader)

                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    commentSender = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sender",
                            "comment_sender", reader)

                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    voteNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("voteNum",
                            "vote_num", reader)

                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    isVote = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isVote",
                            "is_vote", reader)

                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    userNick = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userNick", "user_nick", reader)

                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    userAvatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userAvatar", "user_avatar", reader)

                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    isVip = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isVip",
                            "is_vip", reader)

                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    isAuthor = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAuthor", "is_author", reader)

                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    discountVip = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountVip", "discount_vip", reader)

                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    // No null check here: an explicit JSON null for chapter is stored and its bit
                    // is still cleared, so the model receives null rather than its declared
                    // default.
                    chapter = nullableCommentChapterModelAdapter.fromJson(reader)

                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    // The JSON key is reply, but the value goes to replay.
                    replay = nullableListOfCommentModelAdapter.fromJson(reader)

                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    // The JSON key is books; the value goes to commentBook.
                    commentBook = nullableCommentBookModelAdapter.fromJson(reader)

                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    userVipLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userVipLevel", "user_vip_level", reader)

                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    userVipType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userVipType", "user_vip_type", reader)

                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    isAuthorVote = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAuthorVote", "is_vote_author", reader)

                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    replyCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("replyCount", "reply_count", reader)

                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    replyUserNick = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("replyUserNick", "reply_user_nick", reader)

                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    replyUserId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("replyUserId", "reply_user_id", reader)

                    // Bit 27 is the last bit in use, so bits 28 to 31 are never cleared.
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
            }
        }
        reader.endObject()
        // With all 28 keys seen, bits 0 to 27 are clear and only the untouched top four remain,
        // giving 0xf0000000. The casts below then hold because each bit is cleared only right
        // after a non-null value is stored. A missing key leaves a lower bit set: an object
        // without reply_user_id gives 0xf8000000 and takes the reflective path.
        if (mask0 == 0xf0000000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CommentModel(
                    commentId = commentId as Int,
                    type = commentType as Int,
                    target = commentTarget as Int,
                    top = commentTop as Int,
                    good = commentGood as Int,
                    parentId = parentId as Int,
                    userId = userId as Int,
                    commentTitle = commentTitle as String,
                    commentContent = commentContent as String,
                    commentTimeSeconds = commentTimeSeconds as Int,
                    commentTime = commentTime as String,
                    sender = commentSender as Int,
                    voteNum = voteNum as Int,
                    isVote = isVote as Int,
                    userNick = userNick as String,
                    userAvatar = userAvatar as String,
                    isVip = isVip as Boolean,
                    isAuthor = isAuthor as Boolean,
                    discountVip = discountVip as Boolean,
                    chapter = chapter,
                    replay = replay,
                    commentBook = commentBook,
                    userVipLevel = userVipLevel as Int,
                    userVipType = userVipType as Int,
                    isAuthorVote = isAuthorVote as Int,
                    replyCount = replyCount as Int,
                    replyUserNick = replyUserNick as String,
                    replyUserId = replyUserId as Int
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
            var localConstructor = constructorRef
            // Only the first call that lacks some key pays for the lookup; later calls reuse the
            // cached constructor.
            if (localConstructor == null) {
                // The parameter list mirrors the 28 properties in order, then adds one Int for the
                // mask and the Util.DEFAULT_CONSTRUCTOR_MARKER type. getDeclaredConstructor throws
                // NoSuchMethodException if CommentModel's constructor no longer matches this list,
                // for example after a property is added or reordered.
                localConstructor = CommentModel::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        CommentChapterModel::class.java,
                        List::class.java,
                        CommentBookModel::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                // The constructor is stored only after a successful lookup, so a failed lookup is
                // tried again on the next call.
                this.constructorRef = localConstructor
            }
            // The arguments follow the same order. mask0 tells the constructor which positions to
            // replace with defaults, and the final null fills the marker parameter. Reflection
            // unboxes the Int and Boolean arguments for the primitive parameters; this works
            // because those variables never hold null. An exception thrown by the constructor
            // arrives wrapped in InvocationTargetException, unlike on the direct path.
            return localConstructor.newInstance(
                    commentId,
                    commentType,
                    commentTarget,
                    commentTop,
                    commentGood,
                    parentId,
                    userId,
                    commentTitle,
                    commentContent,
                    commentTimeSeconds,
                    commentTime,
                    commentSender,
                    voteNum,
                    isVote,
                    userNick,
                    userAvatar,
                    isVip,
                    isAuthor,
                    discountVip,
                    chapter,
                    replay,
                    commentBook,
                    userVipLevel,
                    userVipType,
                    isAuthorVote,
                    replyCount,
                    replyUserNick,
                    replyUserId,
                    mask0,
                    null)
        }
    }

    /**
     * Writes every property under the same key that fromJson reads it from, in option-list order.
     */
    override fun toJson(writer: JsonWriter, value_: CommentModel?) {
        // This adapter writes only non-null models; null is rejected before anything is written,
        // so the writer's state is unchanged.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name call below must be followed by exactly one value, written by the adapter on
        // the next line, or the writer fails on the following name.
        writer.beginObject()
        writer.name("comment_id")
        intAdapter.toJson(writer, value_.commentId)
        writer.name("comment_type")
        intAdapter.toJson(writer, value_.type)
        writer.name("comment_target")
        intAdapter.toJson(writer, value_.target)
        writer.name("comment_top")
        intAdapter.toJson(writer, value_.top)
        writer.name("comment_good")
        intAdapter.toJson(writer, value_.good)
        writer.name("parent_id")
        intAdapter.toJson(writer, value_.parentId)
        writer.name("user_id")
        intAdapter.toJson(writer, value_.userId)
        writer.name("comment_title")
        stringAdapter.toJson(writer, value_.commentTitle)
        writer.name("comment_content")
        stringAdapter.toJson(writer, value_.commentContent)
        writer.name("comment_timeseconds")
        intAdapter.toJson(writer, value_.commentTimeSeconds)
        writer.name("comment_time")
        stringAdapter.toJson(writer, value_.commentTime)
        writer.name("comment_sender")
        intAdapter.toJson(writer, value_.sender)
        writer.name("vote_num")
        intAdapter.toJson(writer, value_.voteNum)
        writer.name("is_vote")
        intAdapter.toJson(writer, value_.isVote)
        writer.name("user_nick")
        stringAdapter.toJson(writer, value_.userNick)
        writer.name("user_avatar")
        stringAdapter.toJson(writer, value_.userAvatar)
        writer.name("is_vip")
        booleanAdapter.toJson(writer, value_.isVip)
        writer.name("is_author")
        booleanAdapter.toJson(writer, value_.isAuthor)
        writer.name("discount_vip")
        booleanAdapter.toJson(writer, value_.discountVip)
        writer.name("chapter")
        nullableCommentChapterModelAdapter.toJson(writer, value_.chapter)
        // replay is written under reply and commentBook under books, matching the keys fromJson
        // reads.
        writer.name("reply")
        nullableListOfCommentModelAdapter.toJson(writer, value_.replay)
        writer.name("books")
        nullableCommentBookModelAdapter.toJson(writer, value_.commentBook)
        writer.name("user_vip_level")
        intAdapter.toJson(writer, value_.userVipLevel)
        writer.name("user_vip_type")
        intAdapter.toJson(writer, value_.userVipType)
        writer.name("is_vote_author")
        intAdapter.toJson(writer, value_.isAuthorVote)
        writer.name("reply_count")
        intAdapter.toJson(writer, value_.replyCount)
        writer.name("reply_user_nick")
        stringAdapter.toJson(writer, value_.replyUserNick)
        writer.name("reply_user_id")
        intAdapter.toJson(writer, value_.replyUserId)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the model type, shown wherever the adapter itself is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(CommentModel)"
    }
}
