/*
 * Moshi adapter for CommentListModel that reads and writes the jx_list and zx_list arrays through
 * one shared list adapter. fromJson accepts null for either list and records which keys it saw in
 * two mask bits. With both keys present it calls the constructor directly. Otherwise it passes the
 * mask to a cached reflective constructor, which fills in emptyList() for each absent key. toJson
 * writes both keys on every call.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import com.elritix.common.network.model.CommentModel
import java.lang.reflect.Constructor

class CommentListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommentListModel>() {
    @Volatile
    private var constructorRef: Constructor<CommentListModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("jx_list",
        "zx_list")

    /**
     * Serves both fields because they share a type, and a JSON null passes through instead of
     * throwing.
     */
    private val nullableListOfCommentModelAdapter: JsonAdapter<List<CommentModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CommentModel::class.java),
            emptySet(), "recommendComment")

    override fun fromJson(reader: JsonReader): CommentListModel {
        var recommendComment: List<CommentModel>? = null
        var zxList: List<CommentModel>? = null
        // Bit set for each parameter that was not present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Unlike ChapterCommentDataModel, a JSON null is kept as null here, and the
                    // key still counts as present.
                    recommendComment = nullableListOfCommentModelAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    zxList = nullableListOfCommentModelAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 3.inv() means both bits are clear. With only zx_list present the mask is -1 and 2.inv()
        // = -3, which differs from -4, so recommendComment gets its default.
        if (mask0 == 3.inv()) {
            return CommentListModel(
                recommendComment = recommendComment,
                zxList = zxList
            )
        }
        // Missing parameters: use the synthetic defaults constructor
        val localConstructor: Constructor<CommentListModel> = this.constructorRef
            ?: CommentListModel::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // An absent key leaves its variable null and its bit set, so the constructor uses
        // emptyList() instead of that null.
        return localConstructor.newInstance(recommendComment, zxList, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: CommentListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("jx_list")
        nullableListOfCommentModelAdapter.toJson(writer, value.recommendComment)
        writer.name("zx_list")
        nullableListOfCommentModelAdapter.toJson(writer, value.zxList)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CommentListModel").append(')')
    }
}
