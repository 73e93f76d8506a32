/*
 * Converts FuelLogItemModel to and from a JSON object keyed id, title, amount and create_time,
 * with one Int adapter shared by id and amount plus a String and a Long adapter. fromJson clears
 * one mask bit per key read. It then builds the model with the plain constructor if all four keys
 * were read, or otherwise through a reflectively found defaults constructor cached in
 * constructorRef. toJson writes all four keys from the model's properties.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for FuelLogItemModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class FuelLogItemModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<FuelLogItemModel>() {
    /**
     * The index order here fixes the switch cases and mask bits below: id is bit 0, title bit 1,
     * amount bit 2 and create_time bit 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "amount", "create_time"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "createTime")

    @Volatile
    private var constructorRef: Constructor<FuelLogItemModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FuelLogItemModel)"

    override fun fromJson(reader: JsonReader): FuelLogItemModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        // Primitive locals start at 0; if their key is absent, the mask bit stays set and the
        // model's own default is used instead.
        var id: Int = 0
        var title: String? = null
        var amount: Int = 0
        var createTime: Long = 0L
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
                    // A JSON null for title throws rather than taking the empty-string default.
                    // Since the bit is cleared only after a non-null read, the later cast to
                    // String cannot see null.
                    title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    amount = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("amount", "amount", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    // create_time goes through the Long adapter, so values beyond the Int range
                    // are kept.
                    createTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("createTime", "create_time", reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // Example: {"id":5,"amount":2} leaves mask0 = -1 and ~0x1 and ~0x4 = 0xfffffffa, which is
        // not 0xfffffff0, so title and createTime come out as "" and 0L.
        if (mask0 == 0xfffffff0.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return FuelLogItemModel(
                id,
                title as String,
                amount,
                createTime
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: FuelLogItemModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The mask tells the constructor which of the passed values to replace with defaults; the
        // final null fills the marker parameter.
        return localConstructor.newInstance(
            id, title, amount, createTime, mask0, null
        )
    }

    /**
     * The output always holds all four keys, even when they carry default values.
     */
    override fun toJson(writer: JsonWriter, value_: FuelLogItemModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("amount")
        intAdapter.toJson(writer, value_.amount)
        writer.name("create_time")
        longAdapter.toJson(writer, value_.createTime)
        writer.endObject()
    }
}
