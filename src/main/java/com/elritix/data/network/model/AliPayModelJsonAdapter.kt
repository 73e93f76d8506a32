/*
 * Turns a JSON object with a payload key into AliPayModel and back, using Moshi's string adapter.
 * Reading sets order only when payload appears with a non-null value and marks that in bit 0 of a
 * mask. Without payload, a cached reflective default-argument constructor applies the property's
 * default. Writing emits payload with the order text.
 */
package com.elritix.data.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil
import java.lang.reflect.Constructor

class AliPayModelJsonAdapter(moshi: Moshi) : JsonAdapter<AliPayModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("payload")
    @Volatile
    private var constructorRef: Constructor<AliPayModel>? = null

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "order")

    override fun fromJson(reader: JsonReader): AliPayModel {
        // Starts as null; if payload never appears, null is passed to the synthetic constructor
        // and bit 0 makes it use the empty-string default.
        var order: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    order = stringAdapter.fromJson(reader)
                    // A JSON null payload is an error, not a missing value.
                    if (order == null) {
                        throw JsonUtil.unexpectedNull("order",
                                "payload", reader)
                    }
                    mask0 = mask0 and 0x00000001.inv()
                }
            }
        }
        reader.endObject()
        // Bit 0 cleared means payload was present, so the cast to String cannot fail.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters are present
            return AliPayModel(
                order as String
            )
        } else {
            // The synthetic constructor takes the String, the int mask and the marker; the lookup
            // runs once and is then reused.
            val localConstructor: Constructor<AliPayModel> = this.constructorRef ?:
            AliPayModel::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).run {
                this@AliPayModelJsonAdapter.constructorRef = this
                this
            }
            return localConstructor.newInstance(
                order,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AliPayModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("payload")
        // The property order is written under the JSON key payload.
        stringAdapter.toJson(writer, value.order)
        writer.endObject()
    }

    override fun toString(): String = StringNumberHelpers.stringWithCapacity(33, "GeneratedJsonAdapter(AliPayModel)")
}
