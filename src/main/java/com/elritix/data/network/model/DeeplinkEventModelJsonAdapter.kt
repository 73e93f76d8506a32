package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for DeeplinkEventModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class DeeplinkEventModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeeplinkEventModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "deeplink", "book_id", "chapter_id"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "deeplink")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "bookId")

    @Volatile
    private var constructorRef: Constructor<DeeplinkEventModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DeeplinkEventModel)"

    override fun fromJson(reader: JsonReader): DeeplinkEventModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var deeplink: String? = null
        var bookId: Int = 0
        var chapterId: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    deeplink = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("deeplink", "deeplink", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookId", "book_id", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    chapterId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("chapterId", "chapter_id", reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffff8.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return DeeplinkEventModel(
                deeplink as String,
                bookId,
                chapterId
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: DeeplinkEventModel::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            deeplink, bookId, chapterId, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeeplinkEventModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deeplink")
        stringAdapter.toJson(writer, value_.deeplink)
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("chapter_id")
        intAdapter.toJson(writer, value_.chapterId)
        writer.endObject()
    }
}
