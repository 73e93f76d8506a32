package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for CloudShelfModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class CloudShelfModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<CloudShelfModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id", "section_id", "folder_name", "top", "top_time", "update_time", "status"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "bookId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "folderName")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "topTime")

    @Volatile
    private var constructorRef: Constructor<CloudShelfModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CloudShelfModel)"

    override fun fromJson(reader: JsonReader): CloudShelfModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var bookId: Int = 0
        var sectionId: Int = 0
        var folderName: String? = null
        var top: Int = 0
        var topTime: Long = 0L
        var updateTime: Long = 0L
        var status: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookId", "book_id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("sectionId", "section_id", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    folderName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("folderName", "folder_name", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    top = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("top", "top", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    topTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("topTime", "top_time", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    updateTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("updateTime", "update_time", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    status = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xffffff80.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return CloudShelfModel(
                bookId,
                sectionId,
                folderName as String,
                top,
                topTime,
                updateTime,
                status
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: CloudShelfModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            bookId, sectionId, folderName, top, topTime, updateTime, status, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: CloudShelfModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("section_id")
        intAdapter.toJson(writer, value_.sectionId)
        writer.name("folder_name")
        stringAdapter.toJson(writer, value_.folderName)
        writer.name("top")
        intAdapter.toJson(writer, value_.top)
        writer.name("top_time")
        longAdapter.toJson(writer, value_.topTime)
        writer.name("update_time")
        longAdapter.toJson(writer, value_.updateTime)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
