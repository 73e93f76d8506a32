/*
 * Reads and writes the JSON object of a comment post with Moshi. fromJson walks the keys once,
 * keeping each value in a local and clearing that parameter's mask bit. It then calls either the
 * primary constructor, when every optional key was seen, or a reflected defaults constructor
 * cached in constructorRef. toJson writes all eight keys back in options order.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [CommentPostModel]. "comment_target" and "comment_content" are required; absent
 * other keys take the constructor's defaults.
 */
class CommentPostModelJsonAdapter(moshi: Moshi) : JsonAdapter<CommentPostModel>() {
    /**
     * The position of each key here is the index selectName returns, and index i is also
     * constructor parameter i and mask bit i, so adding or moving a key means changing the when
     * branches and the mask constants together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("comment_target",
        "comment_content", "comment_type", "chapter_id", "what_paragraph", "parent_id",
        "reply_parent_id", "reply_user_id")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "commentTarget")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "content")

    /**
     * Shared by the six optional int keys; a JSON null read here stays null and still clears the
     * key's bit, so an explicit null replaces the constructor default instead of falling back to
     * it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "commentType")

    /**
     * Looked up on the first parse that takes the defaults path and reused after that; two threads
     * racing here only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CommentPostModel>? = null

    /**
     * 38 is the exact length of the built name.
     */
    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("CommentPostModel").append(')') }

    override fun fromJson(reader: JsonReader): CommentPostModel {
        // The required values start as null so that a key that never appeared can be caught after
        // the loop and reported by missingProperty.
        var commentTarget: Int? = null
        var content: String? = null
        var commentType: Int? = null
        var chapterId: Int? = null
        var whatParagraph: Int? = null
        var parentId: Int? = null
        var replyParentId: Int? = null
        var replyUserId: Int? = null
        // Bit i of mask<i / 32> stands for parameter i; reading a key clears its bit, and a bit still
        // set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Branches 0 and 1 clear no bit because these keys are required, so bits 0 and 1
                // stay set in every parse.
                0 -> {
                    commentTarget = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentTarget", "comment_target", reader)
                }
                1 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "comment_content", reader)
                }
                2 -> {
                    commentType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    chapterId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    whatParagraph = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    parentId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    replyParentId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    replyUserId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    // skipName comes first so that the reader stands on the value, which skipValue
                    // then drops along with any nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff03 is -1 with bits 2 to 7 cleared, which happens only when all six optional keys
        // were read. Example: comment_target, comment_content and chapter_id leave 0xfffffff7, so
        // the defaults path runs, chapterId keeps its read value and the other five take their
        // defaults.
        if (mask0 == 0xffffff03.toInt()) {
            // Every key with a default was present: call the constructor directly.
            return CommentPostModel(
                commentTarget = commentTarget ?: throw Util.missingProperty("commentTarget", "comment_target", reader),
                content = content ?: throw Util.missingProperty("content", "comment_content", reader),
                commentType = commentType,
                chapterId = chapterId,
                whatParagraph = whatParagraph,
                parentId = parentId,
                replyParentId = replyParentId,
                replyUserId = replyUserId
            )
        } else {
            // Some keys were absent: the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<CommentPostModel> = this.constructorRef
                ?: CommentPostModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments follow getDeclaredConstructor's order: the eight values, then mask0,
            // then null for the marker; a missing required value throws before the reflective
            // call.
            return localConstructor.newInstance(
                commentTarget ?: throw Util.missingProperty("commentTarget", "comment_target", reader),
                content ?: throw Util.missingProperty("content", "comment_content", reader),
                commentType,
                chapterId,
                whatParagraph,
                parentId,
                replyParentId,
                replyUserId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CommentPostModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comment_target")
        intAdapter.toJson(writer, value_.commentTarget)
        writer.name("comment_content")
        stringAdapter.toJson(writer, value_.content)
        // A null optional value goes to the writer as null, and Moshi's JsonWriter drops that key
        // unless serializeNulls is set, so the output can hold fewer than eight keys.
        writer.name("comment_type")
        nullableIntAdapter.toJson(writer, value_.commentType)
        writer.name("chapter_id")
        nullableIntAdapter.toJson(writer, value_.chapterId)
        writer.name("what_paragraph")
        nullableIntAdapter.toJson(writer, value_.whatParagraph)
        writer.name("parent_id")
        nullableIntAdapter.toJson(writer, value_.parentId)
        writer.name("reply_parent_id")
        nullableIntAdapter.toJson(writer, value_.replyParentId)
        writer.name("reply_user_id")
        nullableIntAdapter.toJson(writer, value_.replyUserId)
        writer.endObject()
    }
}
