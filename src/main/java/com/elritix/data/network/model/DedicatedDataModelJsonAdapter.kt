package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for DedicatedDataModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class DedicatedDataModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<DedicatedDataModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book", "event"
    )

    private val nullableDedicatedBookModelAdapter: JsonAdapter<DedicatedBookModel?> =
        moshi.adapter(DedicatedBookModel::class.java, emptySet(), "book")

    private val nullableDedicatedEventModelAdapter: JsonAdapter<DedicatedEventModel?> =
        moshi.adapter(DedicatedEventModel::class.java, emptySet(), "event")

    @Volatile
    private var constructorRef: Constructor<DedicatedDataModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DedicatedDataModel)"

    override fun fromJson(reader: JsonReader): DedicatedDataModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var book: DedicatedBookModel? = null
        var event: DedicatedEventModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    book = nullableDedicatedBookModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    event = nullableDedicatedEventModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return DedicatedDataModel(
                book,
                event
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: DedicatedDataModel::class.java.getDeclaredConstructor(
            DedicatedBookModel::class.java,
            DedicatedEventModel::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            book, event, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: DedicatedDataModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book")
        nullableDedicatedBookModelAdapter.toJson(writer, value_.book)
        writer.name("event")
        nullableDedicatedEventModelAdapter.toJson(writer, value_.event)
        writer.endObject()
    }
}
