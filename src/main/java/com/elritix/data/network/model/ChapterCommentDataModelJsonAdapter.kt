/*
 * Converts between ChapterCommentDataModel and a JSON object with the keys chapter_comment_count
 * and paragraph_comment_data, using Moshi. fromJson reads the keys in any order, skips unknown
 * ones, and records in a bitmask which keys were present. It then calls the plain constructor when
 * both were read, or a reflective defaults constructor when one was missing. toJson always writes
 * both keys. The nested Int and list adapters come from the Moshi instance passed in and are
 * created once per adapter.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class ChapterCommentDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<ChapterCommentDataModel>() {

    @Volatile
    private var constructorRef: Constructor<ChapterCommentDataModel>? = null

    /**
     * The position of each name is the index selectName returns, so this order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "chapter_comment_count", "paragraph_comment_data"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "chapterCommentCount"
    )
    private val listOfParagraphCommentDataModelAdapter: JsonAdapter<List<ParagraphCommentDataModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ParagraphCommentDataModel::class.java), emptySet(),
            "paragraphCommentData"
        )

    override fun toString(): String =
        buildString(45) { append("GeneratedJsonAdapter(ChapterCommentDataModel)") }

    override fun fromJson(reader: JsonReader): ChapterCommentDataModel {
        // The Int starts at 0 rather than null because it reaches a primitive int parameter of the
        // defaults constructor even when the key is absent.
        var chapterCommentCount: Int? = 0
        var paragraphCommentData: List<ParagraphCommentDataModel>? = null
        // Each cleared bit marks a property read from JSON; the others keep their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null value here throws through unexpectedNull instead of falling back to
                    // the default.
                    chapterCommentCount = intAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull(
                                "chapterCommentCount",
                                "chapter_comment_count",
                                reader
                            )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    paragraphCommentData = listOfParagraphCommentDataModelAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull(
                                "paragraphCommentData",
                                "paragraph_comment_data",
                                reader
                            )
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, so both properties were read and the casts below
        // hold.
        if (mask0 == -4) {
            return ChapterCommentDataModel(
                chapterCommentCount = chapterCommentCount as Int,
                paragraphCommentData = paragraphCommentData as List<ParagraphCommentDataModel>
            )
        }
        val localConstructor: Constructor<ChapterCommentDataModel> = this.constructorRef
            ?: ChapterCommentDataModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Each set bit in mask0 tells the constructor to use that parameter's default; e.g. JSON
        // with only chapter_comment_count gives mask0 = -2, so paragraphCommentData takes its
        // declared default.
        return localConstructor.newInstance(chapterCommentCount, paragraphCommentData, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ChapterCommentDataModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chapter_comment_count")
        intAdapter.toJson(writer, value_.chapterCommentCount)
        writer.name("paragraph_comment_data")
        listOfParagraphCommentDataModelAdapter.toJson(
            writer,
            value_.paragraphCommentData
        )
        writer.endObject()
    }
}
