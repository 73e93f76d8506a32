/*
 * Converts PaymentChannelModel to and from a JSON object with eleven keys. fromJson accepts the
 * keys in any order, reads every String through one shared adapter and every Int through another,
 * and clears one bit in mask0 for each key it reads. When all eleven were read it calls the
 * constructor directly. Otherwise it hands the mask to a reflective constructor, cached in
 * constructorRef, so the missing properties take their defaults. toJson writes every property
 * under its key in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class PaymentChannelModelJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentChannelModel>() {

    /**
     * Filled on the first read that lacks a key and reused afterwards; two threads may each look
     * it up once, and the later store simply replaces the earlier one.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentChannelModel>? = null

    /**
     * The index of a name here is both the number fromJson switches on and the bit it clears: the
     * key at index n clears bit n, so "opc_id" at index 10 clears 0x400. Reordering this list
     * means changing the branches and masks to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "badge_color",
        "badge_text",
        "channel_code",
        "channel_id",
        "channel_name",
        "channel_scale",
        "currency_code",
        "payment_type",
        "payment_logo",
        "country_code",
        "opc_id",
    )

    /**
     * One adapter serves all eight String properties, and intAdapter below serves the three Int
     * ones.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "badgeColor")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "channelId")

    override fun fromJson(reader: JsonReader): PaymentChannelModel {
        // String locals start as null and Int locals start at 0; when a key is absent, that
        // starting value is passed along and the set mask bit marks it to be replaced by the
        // default.
        var badgeColor: String? = null
        var badgeText: String? = null
        var channelCode: String? = null
        var channelId: Int = 0
        var channelName: String? = null
        var channelScale: Int = 0
        var currencyCode: String? = null
        var paymentType: String? = null
        var paymentLogo: String? = null
        var countryCode: String? = null
        var opcId: Int = 0

        // A cleared bit marks a property read from the JSON; the others take their defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of a known key, or -1 for any other key, whose name and
            // value are then skipped so unknown fields are ignored. If a key repeats, its later
            // value overwrites the earlier one, and its bit is already clear.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null throws an error naming both the property and the JSON key; only
                    // a key that is absent falls back to the default.
                    badgeColor = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("badgeColor", "badge_color", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    badgeText = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("badgeText", "badge_text", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    channelCode = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("channelCode", "channel_code", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    channelId = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("channelId", "channel_id", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    channelName = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("channelName", "channel_name", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    channelScale = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("channelScale", "channel_scale", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    currencyCode = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("currencyCode", "currency_code", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    paymentType = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("paymentType", "payment_type", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    paymentLogo = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("paymentLogo", "payment_logo", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    countryCode = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("countryCode", "country_code", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    opcId = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("opcId", "opc_id", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffff800 is -1 with its low eleven bits cleared, meaning every key was read, so every
        // String local is non-null here and the casts hold. JSON lacking only "payment_logo"
        // leaves bit 8 set, giving 0xfffff900 and taking the else branch.
        return if (mask0 == 0xfffff800.toInt()) {
            PaymentChannelModel(
                badgeColor = badgeColor as String,
                badgeText = badgeText as String,
                channelCode = channelCode as String,
                channelId = channelId,
                channelName = channelName as String,
                channelScale = channelScale,
                currencyCode = currencyCode as String,
                paymentType = paymentType as String,
                paymentLogo = paymentLogo as String,
                countryCode = countryCode as String,
                opcId = opcId,
            )
        } else {
            // The parameter types are the eleven property types in declaration order, then an Int
            // for the mask and the marker type; if they do not match a declared constructor
            // exactly, getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<PaymentChannelModel> =
                constructorRef
                    ?: PaymentChannelModel::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        JsonUtil.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            // Absent String properties go in as null and absent Int ones as 0, the mask says which
            // of them to replace with defaults, and null fills the marker slot.
            localConstructor.newInstance(
                badgeColor,
                badgeText,
                channelCode,
                channelId,
                channelName,
                channelScale,
                currencyCode,
                paymentType,
                paymentLogo,
                countryCode,
                opcId,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PaymentChannelModel?) {
        // A null value throws here; writing nulls as JSON null needs the adapter wrapped with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written, defaults included, so the output always has all eleven keys
        // and reading it back takes the direct-constructor branch.
        writer.beginObject()
        writer.name("badge_color")
        stringAdapter.toJson(writer, value.badgeColor)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value.badgeText)
        writer.name("channel_code")
        stringAdapter.toJson(writer, value.channelCode)
        writer.name("channel_id")
        intAdapter.toJson(writer, value.channelId)
        writer.name("channel_name")
        stringAdapter.toJson(writer, value.channelName)
        writer.name("channel_scale")
        intAdapter.toJson(writer, value.channelScale)
        writer.name("currency_code")
        stringAdapter.toJson(writer, value.currencyCode)
        writer.name("payment_type")
        stringAdapter.toJson(writer, value.paymentType)
        writer.name("payment_logo")
        stringAdapter.toJson(writer, value.paymentLogo)
        writer.name("country_code")
        stringAdapter.toJson(writer, value.countryCode)
        writer.name("opc_id")
        intAdapter.toJson(writer, value.opcId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaymentChannelModel)"
}
