/*
 * Converts a page-of-comments JSON object to CommentPaginationModel<T> and back, where types[0]
 * supplies T for both the list items and the top comment. fromJson records in mask0 which of the
 * five keys it saw. If all five were present, it calls the constructor directly. Otherwise it
 * calls Kotlin's defaults constructor, looked up by reflection once and then cached. toJson writes
 * all five keys in a fixed order.
 */
package com.elritix.common.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import java.lang.reflect.Type

/**
 * Moshi adapter for CommentPaginationModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class CommentPaginationModelJsonAdapter<T>(moshi: Moshi, types: Array<Type>) :
    JsonAdapter<CommentPaginationModel<T>>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data", "current_page", "page_size", "total_page", "top_comment"
    )

    /**
     * types must have at least one entry; an empty array fails here, when the adapter is created.
     */
    private val listOfTAdapter: JsonAdapter<List<T>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, types[0]), emptySet(), "data")

    /**
     * One Int adapter serves all three page fields; the third argument only names the field in
     * Moshi's error messages.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "current_page")

    /**
     * Uses the same element type as the list items. An explicit JSON null for top_comment is kept
     * as null rather than rejected.
     */
    private val nullableTAdapter: JsonAdapter<T?> =
        moshi.adapter(types[0], emptySet(), "topComment")

    /**
     * Volatile so a constructor cached by one thread is seen by others. Two threads racing may
     * both look it up, and both find the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CommentPaginationModel<T>>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CommentPaginationModel)"

    override fun fromJson(reader: JsonReader): CommentPaginationModel<T> {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        // Starts as null, not an empty list; when the key is absent, the defaults constructor
        // supplies the empty list.
        var data: List<T>? = null
        var current_page: Int = 0
        var page_size: Int = 0
        var total_page: Int = 0
        var topComment: T? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If a key appears twice, the later value overwrites the earlier one, and its
                    // bit is simply cleared again.
                    data = listOfTAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("data", "data", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    current_page = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("current_page", "current_page", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    page_size = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("page_size", "page_size", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    total_page = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("total_page", "total_page", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    // No null check here because topComment is nullable; an explicit null still
                    // counts as present.
                    topComment = nullableTAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with its low five bits cleared, meaning all five keys were read.
        // Example: a body with only data and total_page clears 0x1 and 0x8, leaving 0xfffffff6.
        // The defaults path then gives current_page 0, page_size 0 and topComment null.
        if (mask0 == 0xffffffe0.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return CommentPaginationModel(
                data as List<T>,
                current_page,
                page_size,
                total_page,
                topComment
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?: (CommentPaginationModel::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Any::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ) as Constructor<CommentPaginationModel<T>>).also { this.constructorRef = it }
        // mask0 is passed as the defaults bitmask, so for keys that were absent, the locals passed
        // here are ignored in favour of the defaults. The final null fills the marker parameter.
        return localConstructor.newInstance(
            data, current_page, page_size, total_page, topComment, mask0, null
        )
    }

    /**
     * A null page is refused; wrapping the adapter with nullSafe() handles null instead.
     */
    override fun toJson(writer: JsonWriter, value_: CommentPaginationModel<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfTAdapter.toJson(writer, value_.data)
        writer.name("current_page")
        intAdapter.toJson(writer, value_.current_page)
        writer.name("page_size")
        intAdapter.toJson(writer, value_.page_size)
        writer.name("total_page")
        intAdapter.toJson(writer, value_.total_page)
        writer.name("top_comment")
        // Written even when null; the writer's serializeNulls setting decides whether the key
        // appears in the output.
        nullableTAdapter.toJson(writer, value_.topComment)
        writer.endObject()
    }
}
