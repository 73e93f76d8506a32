/*
 * Converts BookCoverCommentModel to and from a JSON object with keys comment_total and
 * comment_list, tracking seen keys in an int mask as the other model adapters do. Keys the reader
 * does not recognise are skipped, and an explicit null for either key throws. A partial object is
 * completed through a cached reflective lookup of the Kotlin defaults constructor.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.common.network.model.CommentModel
import java.lang.reflect.Constructor

class BookCoverCommentModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookCoverCommentModel>() {

    @Volatile
    private var constructorRef: Constructor<BookCoverCommentModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("comment_total", "comment_list")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "commentTotal")

    private val listOfCommentModelAdapter: JsonAdapter<List<CommentModel>> =
        moshi.adapter(
            MiscHelpers.parameterizedType(List::class.java, CommentModel::class.java),
            emptySet(), "commentList")

    override fun fromJson(reader: JsonReader): BookCoverCommentModel {
        // Starts at 0, not null, because if comment_total is absent this value still reaches a
        // primitive int parameter of the defaults constructor, and reflection cannot pass null
        // there.
        var commentTotal: Int? = 0
        var commentList: List<CommentModel>? = null
        // -1 sets every bit, marking both fields as not yet read.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    commentTotal = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "commentTotal",
                        "comment_total",
                        reader
                    )
                    mask = mask and Init.INT_MASK_BOOK_COMMENT_TOTAL_INV
                }

                1 -> {
                    commentList = listOfCommentModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "commentList",
                        "comment_list",
                        reader
                    )
                    mask = mask and Init.INT_MASK_BOOK_COMMENT_LIST_INV
                }
            }
        }

        reader.endObject()
        // When both keys are read, -1 and ~1 and ~2 gives -4, the value of
        // INT_ALL_FIELDS_SET_MASK.
        return when (mask) {
            Init.INT_ALL_FIELDS_SET_MASK -> BookCoverCommentModel(commentTotal!!, commentList!!)
            else -> {
                // Some fields are missing: the synthetic constructor fills in their defaults
                val localConstructor = constructorRef ?: BookCoverCommentModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
                // With only comment_list present the mask is -2, so bit 0 stays set and
                // commentTotal takes its declared default of 0 while the passed 0 is ignored.
                localConstructor.newInstance(commentTotal, commentList, mask, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: BookCoverCommentModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("comment_total")
        // The Int is boxed for the generic adapter; both keys are written on every call, defaults
        // included.
        intAdapter.toJson(writer, value_.commentTotal)

        writer.name("comment_list")
        listOfCommentModelAdapter.toJson(writer, value_.commentList)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BookCoverCommentModel)"
    }

    private object Init {
        const val MASK_BOOK_COMMENT_TOTAL: Int = 1 shl 0
        const val INT_MASK_BOOK_COMMENT_TOTAL_INV = MASK_BOOK_COMMENT_TOTAL.inv()
        const val MASK_BOOK_COMMENT_LIST: Int = 1 shl 1
        const val INT_MASK_BOOK_COMMENT_LIST_INV = MASK_BOOK_COMMENT_LIST.inv()

        const val INT_ALL_FIELDS_SET_MASK = INT_MASK_BOOK_COMMENT_TOTAL_INV and INT_MASK_BOOK_COMMENT_LIST_INV
    }
}
