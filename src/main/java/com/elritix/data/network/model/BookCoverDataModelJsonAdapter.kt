/*
 * Converts BookCoverDataModel to and from a JSON object with keys comment, ai_tag and score_uv.
 * The two nested objects go through the adapters Moshi returns for BookCoverCommentModel and
 * BookCoverAiTagModel. fromJson clears one mask bit per key it reads and, when any key is missing,
 * finishes through a cached Kotlin defaults constructor. toJson writes all three keys in
 * declaration order.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class BookCoverDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookCoverDataModel>() {

    /**
     * The reflective lookup happens once, on the first incomplete object, and the stored
     * constructor is reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<BookCoverDataModel>? = null

    /**
     * Indices 0, 1 and 2 map to comment, ai_tag and score_uv, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("comment", "ai_tag", "score_uv")

    private val bookCoverCommentModelAdapter: JsonAdapter<BookCoverCommentModel> =
        moshi.adapter(BookCoverCommentModel::class.java, emptySet(), "comment")
    private val bookCoverAiTagModelAdapter: JsonAdapter<BookCoverAiTagModel> =
        moshi.adapter(BookCoverAiTagModel::class.java, emptySet(), "aiTagData")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "scoreUserCount")

    override fun fromJson(reader: JsonReader): BookCoverDataModel {
        // Kept non-null so that a missing score_uv still supplies a value to the primitive int
        // parameter of the defaults constructor.
        var scoreUserCount: Int? = 0
        var commentModel: BookCoverCommentModel? = null
        var aiTagModel: BookCoverAiTagModel? = null
        // Bit 0 is comment, bit 1 is ai_tag and bit 2 is score_uv; a bit still set means that
        // field falls back to its default.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for the nested object throws instead of defaulting, so an absent
                    // key and a null value are treated differently.
                    commentModel = bookCoverCommentModelAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("comment", "comment", reader)
                    mask = mask and Init.INT_MASK_BOOK_COMMENT_INV
                }

                1 -> {
                    aiTagModel = bookCoverAiTagModelAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("aiTagData", "ai_tag", reader)
                    mask = mask and Init.INT_MASK_BOOK_AI_TAG_INV
                }

                2 -> {
                    scoreUserCount = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "scoreUserCount",
                        "score_uv",
                        reader
                    )
                    mask = mask and Init.INT_MASK_BOOK_SCORE_USER_COUNT_INV
                }
            }
        }

        reader.endObject()
        // When all three keys are read, -1 and ~1 and ~2 and ~4 equals -8, which is
        // INT_ALL_FIELDS_SET_MASK.
        return when (mask) {
            Init.INT_ALL_FIELDS_SET_MASK -> BookCoverDataModel(commentModel!!, aiTagModel!!, scoreUserCount!!)
            else -> {
                // Some fields are missing: the synthetic constructor fills in their defaults
                val localConstructor = constructorRef ?: BookCoverDataModel::class.java.getDeclaredConstructor(
                    BookCoverCommentModel::class.java,
                    BookCoverAiTagModel::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
                // A body with only score_uv gives mask -5 (bits 0 and 1 set), so comment becomes
                // BookCoverCommentModel() and aiTagData becomes BookCoverAiTagModel(), and the
                // null arguments for them are ignored.
                localConstructor.newInstance(commentModel, aiTagModel, scoreUserCount, mask, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: BookCoverDataModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("comment")
        bookCoverCommentModelAdapter.toJson(writer, value_.comment)

        writer.name("ai_tag")
        bookCoverAiTagModelAdapter.toJson(writer, value_.aiTagData)

        writer.name("score_uv")
        intAdapter.toJson(writer, value_.scoreUserCount)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BookCoverDataModel)"
    }

    private object Init {
        const val MASK_BOOK_COMMENT: Int = 1 shl 0
        const val INT_MASK_BOOK_COMMENT_INV = MASK_BOOK_COMMENT.inv()
        const val MASK_BOOK_AI_TAG: Int = 1 shl 1
        const val INT_MASK_BOOK_AI_TAG_INV = MASK_BOOK_AI_TAG.inv()
        const val MASK_BOOK_SCORE_USER_COUNT: Int = 1 shl 2
        const val INT_MASK_BOOK_SCORE_USER_COUNT_INV = MASK_BOOK_SCORE_USER_COUNT.inv()

        const val INT_ALL_FIELDS_SET_MASK = INT_MASK_BOOK_COMMENT_INV and INT_MASK_BOOK_AI_TAG_INV and
                INT_MASK_BOOK_SCORE_USER_COUNT_INV
    }
}
