/*
 * Converts OrderModel to and from JSON under the keys fee and type, with either key optional.
 * fromJson tracks the keys it sees in a bit mask and builds the model directly when both appear.
 * Otherwise it uses the cached reflective default-argument constructor, so omitted fields take 0.
 * toJson writes fee then type through Util helpers that share the int adapter.
 */
package com.elritix.data.network.request

import app.reflect.JsonUtil
import app.util2.Util
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class OrderModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderModel>() {

    @Volatile
    private var constructorRef: Constructor<OrderModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("fee", "type")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "fee"
    )

    override fun toString(): String {
        return StringNumberHelpers.stringWithCapacity(32, "GeneratedJsonAdapter(OrderModel)")
    }

    override fun fromJson(reader: JsonReader): OrderModel? {
        // fee and type both start from the value this helper returns for the reader. Each is
        // overwritten only when its key is read, and the mask, not this starting value, decides
        // what the constructor keeps.
        var fee: Int? = StringNumberHelpers.beginJsonObject(reader, "reader", 0)
        var type: Int? = fee
        // Each bit cleared in mask0 marks a property that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val value = intAdapter.fromJson(reader)
                    fee = value
                    if (fee == null) throw JsonUtil.unexpectedNull(
                        "fee",
                        "fee",
                        reader
                    )
                    // Clears bit 0 for fee; the type branch clears bit 1 with -3.
                    mask0 = mask0 and -2
                }

                1 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) throw JsonUtil.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                    mask0 = mask0 and -3
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both bits are clear, so both values came from the JSON and the !! assertions
        // hold.
        return if (mask0 == -4) {
            OrderModel(fee!!, type!!)
        } else {
            // Missing properties take their defaults through the synthetic constructor.
            @Suppress("UNCHECKED_CAST")
            val constructorRef =
                this.constructorRef ?:
                OrderModel::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                )
                        .also { this.constructorRef = it }
            // For example, {"type":2} leaves mask0 at -3: bit 0 is still set, so fee takes its
            // default of 0 while type keeps 2.
            constructorRef.newInstance(fee, type, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: OrderModel?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()

        writer.name("fee")
        // The helper gets the next key, type, along with the fee value.
        Util.writeIntAndString(value.fee, intAdapter, writer, "type")

        Util.writeIntAndNull(value.type, intAdapter, writer)
    }
}
