/*
 * Converts the JSON object for a monthly card to a MonthlyCardListModel and back through Moshi,
 * using one shared adapter per value type for its 26 properties. fromJson reads keys in any order
 * into nullable locals and clears one mask bit per key it reads. If every key was present, it
 * casts the locals into the primary constructor. Otherwise it calls a reflective defaults
 * constructor, looked up once and cached, which takes the values, the mask and a marker. toJson
 * writes all 26 keys in options order, so its output read back takes the direct path.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [MonthlyCardListModel]. Absent keys take the constructor's defaults.
 */
class MonthlyCardListModelJsonAdapter(moshi: Moshi) : JsonAdapter<MonthlyCardListModel>() {
    /**
     * selectName returns a name's index in this list, and that index is both the when branch and
     * the mask bit for the key: product_id is 0 and badge_color is 25. Adding or moving a name
     * shifts every later branch, bit constant and the full-mask check.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product_id", "mark",
        "currency", "order_type", "card_type", "price", "order_fee", "coin", "premium",
        "receive_premium", "days", "title", "title_background_color", "title_font_color",
        "envelope_color", "expired", "status", "activity_text", "daily_receive_paypal",
        "is_activity", "expiry_time", "current_time", "daily_receive", "buy_url", "badge_text",
        "badge_color")

    /**
     * Shared by the 12 String properties. The name passed is only the first property that uses it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by the 9 Int properties, from order_type through daily_receive.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "orderType")

    /**
     * Shared by price and order_fee, the only Float properties.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "price")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isActivity")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "expiryTime")

    @Volatile
    private var constructorRef: Constructor<MonthlyCardListModel>? = null

    /**
     * The capacity 42 equals the result's length: 21 characters for "GeneratedJsonAdapter(", 20
     * for the model name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(").append("MonthlyCardListModel").append(')') }

    override fun fromJson(reader: JsonReader): MonthlyCardListModel {
        // String locals start as null. If their key is absent, the null passed to the defaults
        // constructor is discarded in favour of the default.
        var id: String? = null
        var mark: String? = null
        var currency: String? = null
        // Primitive-backed locals start at zero values instead of null, so newInstance can unbox
        // them when their key is absent. The set mask bit makes the constructor ignore these
        // placeholders.
        var orderType: Int? = 0
        var cardType: Int? = 0
        var price: Float? = 0f
        var orderFee: Float? = 0f
        var coin: Int? = 0
        var premium: Int? = 0
        var receivePremium: Int? = 0
        var days: Int? = 0
        var title: String? = null
        var titleBackgroundColor: String? = null
        var titleFontColor: String? = null
        var envelopeColor: String? = null
        var expired: Int? = 0
        var status: String? = null
        var activityText: String? = null
        var dailyReceivePaypal: Int? = 0
        var isActivity: Boolean? = false
        var expiryTime: Long? = 0L
        var currentTime: Long? = 0L
        var dailyReceive: Int? = 0
        var buyUrl: String? = null
        var badgeText: String? = null
        var badgeColor: String? = null
        // Bit i of mask<i / 32> stands for parameter i; reading a key clears its bit, and a bit still
        // set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Each constant is the inverse of 1 shl index: 0xfffffffe clears bit 0 here,
                    // and a repeated key simply overwrites the value and clears the same bit
                    // again.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "product_id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    mark = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mark", "mark", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "currency", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    orderType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderType", "order_type", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    cardType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardType", "card_type", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // A JSON null for price throws the error built by Util.unexpectedNull, which
                    // names the property and the JSON key; it does not fall back to the default.
                    price = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    orderFee = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderFee", "order_fee", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    coin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coin", "coin", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    premium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premium", "premium", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    receivePremium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receivePremium", "receive_premium", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    days = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("days", "days", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    titleBackgroundColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleBackgroundColor", "title_background_color", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    titleFontColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleFontColor", "title_font_color", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    envelopeColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("envelopeColor", "envelope_color", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    expired = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expired", "expired", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    activityText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activityText", "activity_text", reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    dailyReceivePaypal = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dailyReceivePaypal", "daily_receive_paypal", reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    // is_activity is the only Boolean key and clears bit 19.
                    isActivity = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActivity", "is_activity", reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    // expiry_time and current_time are read as Long, clearing bits 20 and 21.
                    expiryTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiryTime", "expiry_time", reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    currentTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentTime", "current_time", reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    dailyReceive = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dailyReceive", "daily_receive", reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    buyUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buyUrl", "buy_url", reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    badgeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badgeText", "badge_text", reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    badgeColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badgeColor", "badge_color", reader)
                    // badge_color is the last index, 25, so 0xfdffffff clears the highest bit the
                    // adapter uses; bits 26 to 31 are never cleared.
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    // An unknown name reaches this branch even though it is listed after the
                    // numbered ones, because when matches by value and not by position.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfc000000 is -1 with bits 0 to 25 cleared. If badge_color alone is missing, mask0 is
        // 0xfe000000, the check fails, and the else branch lets badgeColor take its default. A
        // duplicate key cannot make the check pass early, because each branch clears only its own
        // bit.
        if (mask0 == 0xfc000000.toInt()) {
            // Every key with a default was present: call the constructor directly.
            return MonthlyCardListModel(
                id = id as String,
                mark = mark as String,
                currency = currency as String,
                orderType = orderType as Int,
                cardType = cardType as Int,
                price = price as Float,
                orderFee = orderFee as Float,
                coin = coin as Int,
                premium = premium as Int,
                receivePremium = receivePremium as Int,
                days = days as Int,
                title = title as String,
                titleBackgroundColor = titleBackgroundColor as String,
                titleFontColor = titleFontColor as String,
                envelopeColor = envelopeColor as String,
                expired = expired as Int,
                status = status as String,
                activityText = activityText as String,
                dailyReceivePaypal = dailyReceivePaypal as Int,
                isActivity = isActivity as Boolean,
                expiryTime = expiryTime as Long,
                currentTime = currentTime as Long,
                dailyReceive = dailyReceive as Int,
                buyUrl = buyUrl as String,
                badgeText = badgeText as String,
                badgeColor = badgeColor as String
            )
        } else {
            // Some keys were absent: the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<MonthlyCardListModel> = this.constructorRef
                ?: MonthlyCardListModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the declared parameter order exactly: the 26 values, then mask0,
            // then null for the marker. A value out of order would reach the wrong parameter or
            // fail the reflective type check.
            return localConstructor.newInstance(
                id,
                mark,
                currency,
                orderType,
                cardType,
                price,
                orderFee,
                coin,
                premium,
                receivePremium,
                days,
                title,
                titleBackgroundColor,
                titleFontColor,
                envelopeColor,
                expired,
                status,
                activityText,
                dailyReceivePaypal,
                isActivity,
                expiryTime,
                currentTime,
                dailyReceive,
                buyUrl,
                badgeText,
                badgeColor,
                mask0,
                null
            )
        }
    }

    /**
     * Keys are written in the same order as options, and defaults are written like any other
     * value, so a missing key on input reappears with its default value on output.
     */
    override fun toJson(writer: JsonWriter, value_: MonthlyCardListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("mark")
        stringAdapter.toJson(writer, value_.mark)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("order_type")
        intAdapter.toJson(writer, value_.orderType)
        writer.name("card_type")
        intAdapter.toJson(writer, value_.cardType)
        writer.name("price")
        floatAdapter.toJson(writer, value_.price)
        writer.name("order_fee")
        floatAdapter.toJson(writer, value_.orderFee)
        writer.name("coin")
        intAdapter.toJson(writer, value_.coin)
        writer.name("premium")
        intAdapter.toJson(writer, value_.premium)
        writer.name("receive_premium")
        intAdapter.toJson(writer, value_.receivePremium)
        writer.name("days")
        intAdapter.toJson(writer, value_.days)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("title_background_color")
        stringAdapter.toJson(writer, value_.titleBackgroundColor)
        writer.name("title_font_color")
        stringAdapter.toJson(writer, value_.titleFontColor)
        writer.name("envelope_color")
        stringAdapter.toJson(writer, value_.envelopeColor)
        writer.name("expired")
        intAdapter.toJson(writer, value_.expired)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("activity_text")
        stringAdapter.toJson(writer, value_.activityText)
        writer.name("daily_receive_paypal")
        intAdapter.toJson(writer, value_.dailyReceivePaypal)
        writer.name("is_activity")
        booleanAdapter.toJson(writer, value_.isActivity)
        writer.name("expiry_time")
        longAdapter.toJson(writer, value_.expiryTime)
        writer.name("current_time")
        longAdapter.toJson(writer, value_.currentTime)
        writer.name("daily_receive")
        intAdapter.toJson(writer, value_.dailyReceive)
        writer.name("buy_url")
        stringAdapter.toJson(writer, value_.buyUrl)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value_.badgeText)
        writer.name("badge_color")
        stringAdapter.toJson(writer, value_.badgeColor)
        // Closes the object after all 26 name and value pairs. Nothing is skipped, whatever the
        // values are.
        writer.endObject()
    }
}
