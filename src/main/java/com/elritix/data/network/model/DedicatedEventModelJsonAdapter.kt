package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for DedicatedEventModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class DedicatedEventModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<DedicatedEventModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "event_id", "type", "status", "amount"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "eventId")

    @Volatile
    private var constructorRef: Constructor<DedicatedEventModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DedicatedEventModel)"

    override fun fromJson(reader: JsonReader): DedicatedEventModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var eventId: Int = 0
        var type: Int = 0
        var status: Int = 0
        var amount: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    eventId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("eventId", "event_id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    type = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    status = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    amount = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("amount", "amount", reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffff0.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return DedicatedEventModel(
                eventId,
                type,
                status,
                amount
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: DedicatedEventModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            eventId, type, status, amount, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: DedicatedEventModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event_id")
        intAdapter.toJson(writer, value_.eventId)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("amount")
        intAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }
}
