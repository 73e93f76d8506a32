/*
 * Converts PaymentChannelsModel to and from JSON: the "data" array goes through a list adapter
 * that relies on whatever adapter the Moshi instance holds for PaymentChannelModel, and
 * "is_review" goes through a Boolean adapter. fromJson uses the same scheme as the other model
 * adapters, clearing one bit per key read and picking the direct or the reflective constructor
 * from the result. toJson always writes both keys.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class PaymentChannelsModelJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentChannelsModel>() {

    @Volatile
    private var constructorRef: Constructor<PaymentChannelsModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "data",
        "is_review",
    )

    /**
     * The adapter is requested for the parameterized type List of PaymentChannelModel, so each
     * array element is decoded as a channel and not as a raw map.
     */
    private val listOfPaymentChannelModelAdapter: JsonAdapter<List<PaymentChannelModel>> =
        moshi.adapter(
            MiscHelpers.parameterizedType(
                List::class.java,
                PaymentChannelModel::class.java
            ),
            emptySet(),
            "channels"
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isReview")

    override fun fromJson(reader: JsonReader): PaymentChannelsModel {
        var channels: List<PaymentChannelModel>? = null
        var isReview: Boolean = false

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
                    // "data": null throws rather than giving an empty list; only a missing "data"
                    // key yields the emptyList() default.
                    channels = listOfPaymentChannelModelAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("channels", "data", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    isReview = booleanAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("isReview", "is_review", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Both bits cleared gives 0xfffffffc; a body of {"data": []} leaves bit 1 set, so mask0 is
        // 0xfffffffd and the reflective path supplies the default isReview.
        return if (mask0 == 0xfffffffc.toInt()) {
            PaymentChannelsModel(
                channels = channels as List<PaymentChannelModel>,
                isReview = isReview,
            )
        } else {
            val localConstructor: Constructor<PaymentChannelsModel> = constructorRef ?: PaymentChannelsModel::class.java.getDeclaredConstructor(
                List::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // When "data" is absent, channels is still null here and the set bit 0 marks it to be
            // replaced by its default.
            localConstructor.newInstance(
                channels,
                isReview,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PaymentChannelsModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both keys are written even when they hold defaults, so the output always reads back
        // through the direct-constructor branch.
        writer.beginObject()
        writer.name("data")
        listOfPaymentChannelModelAdapter.toJson(writer, value.channels)
        writer.name("is_review")
        booleanAdapter.toJson(writer, value.isReview)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaymentChannelsModel)"
}
