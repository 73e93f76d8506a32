/*
 * Moshi adapter that converts ChapterCommentDataModel to and from a JSON object with three keys.
 * fromJson reads the keys in any order, skips unknown ones, rejects an explicit null for any of
 * the three, and clears one bit of mask0 for each key it sees. When all three keys were present it
 * calls the data class constructor directly. Otherwise a cached reflective constructor receives
 * the mask, so Kotlin fills in defaults for the missing fields. toJson writes all three keys in a
 * fixed order.
 */
package com.elritix.data.comment.network.model

import com.elritix.data.network.model.ParagraphCommentDataModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import com.elritix.common.network.model.CommentModel
import java.lang.reflect.Constructor

class ChapterCommentDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChapterCommentDataModel>() {
    @Volatile
    private var constructorRef: Constructor<ChapterCommentDataModel>? = null

    /**
     * Option indexes 0, 1 and 2 match the when branches below and the mask bits 1, 2 and 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("chapter_comment_count", "paragraph_comment_data",
            "chapter_comment_first")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "chapterCommentCount")

    private val listOfParagraphCommentDataModelAdapter: JsonAdapter<List<ParagraphCommentDataModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ParagraphCommentDataModel::class.java), emptySet(), "paragraphCommentData")

    private val listOfCommentModelAdapter: JsonAdapter<List<CommentModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CommentModel::class.java),
            emptySet(), "chapterFirstCommentData")

    override fun fromJson(reader: JsonReader): ChapterCommentDataModel {
        // Starts at 0 rather than null. If the key is missing this placeholder is passed on, but
        // the constructor still substitutes the default because bit 0 is set.
        var chapterCommentCount: Int? = 0
        var paragraphCommentData: List<ParagraphCommentDataModel>? = null
        var chapterFirstCommentData: List<CommentModel>? = null
        // Bit set for each parameter that was not present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here rather than falling back to the default of
                    // 0.
                    chapterCommentCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterCommentCount",
                        "chapter_comment_count", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    paragraphCommentData = listOfParagraphCommentDataModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paragraphCommentData",
                        "paragraph_comment_data", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    chapterFirstCommentData = listOfCommentModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterFirstCommentData",
                        "chapter_comment_first", reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 7.inv() means bits 0 to 2 are all clear. For example, with only chapter_comment_count
        // present the mask is -2, which takes the reflective path.
        if (mask0 == 7.inv()) {
            // The casts cannot fail here, because every branch that clears a bit also assigns a
            // non-null value.
            return ChapterCommentDataModel(
                chapterCommentCount = chapterCommentCount as Int,
                paragraphCommentData = paragraphCommentData as List<ParagraphCommentDataModel>,
                chapterFirstCommentData = chapterFirstCommentData as List<CommentModel>
            )
        }
        // Missing parameters: use the synthetic defaults constructor
        val localConstructor: Constructor<ChapterCommentDataModel> = this.constructorRef
            ?: ChapterCommentDataModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                List::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Missing lists are passed as null, and their set bits tell the constructor to replace
        // them with emptyList().
        return localConstructor.newInstance(chapterCommentCount, paragraphCommentData,
            chapterFirstCommentData, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ChapterCommentDataModel?) {
        if (value == null) {
            // Writing null is rejected, so callers must wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chapter_comment_count")
        intAdapter.toJson(writer, value.chapterCommentCount)
        writer.name("paragraph_comment_data")
        listOfParagraphCommentDataModelAdapter.toJson(writer, value.paragraphCommentData)
        writer.name("chapter_comment_first")
        listOfCommentModelAdapter.toJson(writer, value.chapterFirstCommentData)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ChapterCommentDataModel").append(')')
    }
}
