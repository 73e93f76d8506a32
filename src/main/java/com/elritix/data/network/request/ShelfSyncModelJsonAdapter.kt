package com.elritix.data.network.request

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Moshi adapter for ShelfSyncModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class ShelfSyncModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ShelfSyncModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_ids", "section_id"
    )

    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "bookIds")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "sectionId")

    @Volatile
    private var constructorRef: Constructor<ShelfSyncModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ShelfSyncModel)"

    override fun fromJson(reader: JsonReader): ShelfSyncModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var bookIds: List<Int>? = null
        var sectionId: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bookIds = listOfIntAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookIds", "book_ids", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("sectionId", "section_id", reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return ShelfSyncModel(
                bookIds as List<Int>,
                sectionId
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: ShelfSyncModel::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            bookIds, sectionId, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ShelfSyncModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_ids")
        listOfIntAdapter.toJson(writer, value_.bookIds)
        writer.name("section_id")
        intAdapter.toJson(writer, value_.sectionId)
        writer.endObject()
    }
}
