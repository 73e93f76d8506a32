package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for EndPageChapterModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class EndPageChapterModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<EndPageChapterModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "content"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<EndPageChapterModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EndPageChapterModel)"

    override fun fromJson(reader: JsonReader): EndPageChapterModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var id: Int = 0
        var title: String? = null
        var content: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    content = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("content", "content", reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffff8.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return EndPageChapterModel(
                id,
                title as String,
                content as String
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: EndPageChapterModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            id, title, content, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: EndPageChapterModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
