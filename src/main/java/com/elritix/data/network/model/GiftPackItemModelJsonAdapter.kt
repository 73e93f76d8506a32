/*
 * Converts the JSON object for a gift pack item to a GiftPackItemModel and back through Moshi. One
 * Int adapter serves id, type, amount and status, and one String adapter serves name. fromJson
 * reads keys in any order into locals and tracks in a bit mask which keys were seen. It then
 * builds the model either with the primary constructor or with a cached reflective defaults
 * constructor. toJson writes all five keys, so its output read back always takes the direct path.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for GiftPackItemModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class GiftPackItemModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<GiftPackItemModel>() {
    /**
     * The position of a name in this list is what selectName returns and also the mask bit its
     * branch clears, so reordering names means renumbering the when branches and their bits
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "type", "amount", "status"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<GiftPackItemModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GiftPackItemModel)"

    override fun fromJson(reader: JsonReader): GiftPackItemModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var id: Int = 0
        var name: String? = null
        var type: Int = 0
        var amount: Int = 0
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
                    // A key repeated in the body overwrites the earlier value, and clearing its
                    // bit again changes nothing.
                    id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    type = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    amount = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("amount", "amount", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    status = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with its five low bits cleared. For example, a body holding only id and
        // name leaves mask0 at 0xfffffffc, so bits 2 to 4 stay set and type, amount and status
        // take their default 0 below.
        if (mask0 == 0xffffffe0.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return GiftPackItemModel(
                id,
                name as String,
                type,
                amount,
                status
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: GiftPackItemModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The mask follows the five values and null fills the marker slot. An absent Int is passed
        // as its 0 placeholder and an absent name as null; the defaults constructor replaces both
        // because their bits are set.
        return localConstructor.newInstance(
            id, name, type, amount, status, mask0, null
        )
    }

    /**
     * Writes every property, including default values, so the output always carries all five keys
     * in options order.
     */
    override fun toJson(writer: JsonWriter, value_: GiftPackItemModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("amount")
        intAdapter.toJson(writer, value_.amount)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
