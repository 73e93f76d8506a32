/*
 * Reads and writes the JSON object for PayermaxDataModel, mapping the keys "switch" and
 * "subscription_status" onto its two properties. fromJson walks the object once and clears one bit
 * of a mask for each key it reads. It then builds the model with the plain constructor when both
 * keys were read, or with a cached reflective constructor that takes the mask when either is
 * missing. toJson always writes both keys. The position of a name in options, its branch number in
 * fromJson and the bit it clears must stay in step.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class PayermaxDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<PayermaxDataModel>() {

    @Volatile
    private var constructorRef: Constructor<PayermaxDataModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "switch",
        "subscription_status",
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "switch")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "subscriptionstatus")

    override fun fromJson(reader: JsonReader): PayermaxDataModel {
        var switch: Int = 0
        var subscriptionstatus: String? = null

        // A cleared bit marks a property read from the JSON; the others take their defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null here throws instead of falling back to the default; only a key
                    // that is absent gets the default.
                    switch = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("switch", "switch", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    subscriptionstatus = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull(
                            "subscriptionstatus",
                            "subscription_status",
                            reader
                        )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, so this branch runs only when both keys were
        // read; with only "switch" present, mask0 stays 0xfffffffe and the else branch runs.
        return if (mask0 == 0xfffffffc.toInt()) {
            PayermaxDataModel(
                switch = switch,
                subscriptionstatus = subscriptionstatus as String,
            )
        } else {
            val localConstructor: Constructor<PayermaxDataModel> = constructorRef ?: PayermaxDataModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(
                switch,
                subscriptionstatus,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PayermaxDataModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("switch")
        intAdapter.toJson(writer, value.switch)
        writer.name("subscription_status")
        stringAdapter.toJson(writer, value.subscriptionstatus)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PayermaxDataModel)"
}
