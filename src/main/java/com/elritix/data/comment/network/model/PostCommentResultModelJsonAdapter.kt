package com.elritix.data.comment.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for PostCommentResultModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class PostCommentResultModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<PostCommentResultModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code", "desc", "data"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    private val nullablePostCommentDataModelAdapter: JsonAdapter<PostCommentDataModel?> =
        moshi.adapter(PostCommentDataModel::class.java, emptySet(), "comment")

    @Volatile
    private var constructorRef: Constructor<PostCommentResultModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PostCommentResultModel)"

    override fun fromJson(reader: JsonReader): PostCommentResultModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var code: Int = 0
        var message: String? = null
        var comment: PostCommentDataModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("code", "code", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    message = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("message", "desc", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    comment = nullablePostCommentDataModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffff8.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return PostCommentResultModel(
                code,
                message as String,
                comment
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: PostCommentResultModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            PostCommentDataModel::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            code, message, comment, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PostCommentResultModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.message)
        writer.name("data")
        nullablePostCommentDataModelAdapter.toJson(writer, value_.comment)
        writer.endObject()
    }
}
