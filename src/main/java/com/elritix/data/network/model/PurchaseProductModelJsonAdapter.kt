/*
 * Converts between a JSON object and the 36 properties of PurchaseProductModel. fromJson reads
 * each known key with one of five shared value adapters and skips unknown keys. It records each
 * key it reads by clearing a bit in mask0 (properties 0 to 31) or mask1 (properties 32 to 35).
 * Once the object closes, the two masks decide between the plain constructor and the defaults
 * constructor. The defaults constructor is found by reflection, cached in constructorRef, and
 * fills in absent properties. toJson writes every property back under the same JSON names, in the
 * same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [PurchaseProductModel]. Absent keys take the constructor's defaults.
 */
class PurchaseProductModelJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseProductModel>() {
    /**
     * Index i in this list is what selectName returns for that name and is the parameter position
     * whose bit branch i clears. Indices 0 to 31 map to bits of mask0, and 32 to 35 map to bits 0
     * to 3 of mask1. Adding a key means extending this list, the when branches, both mask checks
     * and both constructor calls together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "premium",
        "priceValue", "first", "currency", "type", "badge_text", "badge_color", "is_open_vip",
        "vip_premium", "prize", "coin_num", "premium_num", "is_activity", "expiry_time",
        "current_time", "is_new_user_event", "default_selected", "prize_premium",
        "prize_premium_num", "prize_expire_time", "vip_premium_num", "coin_unit", "discount",
        "discount_days", "discount_desc", "discount_relief", "event_id", "is_most",
        "order_subject_num", "premium_unit", "vip_time_type", "is_first_month", "first_month_price",
        "origin_price")

    /**
     * Shared by every String property. The name argument is the first property that uses it and
     * only labels Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Serves priceValue, prizePremiumNum, vipPremiumNum, eventId, isMost, vipTimeType,
     * firstMonthPrice and originPrice.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "priceValue")

    /**
     * Serves first, isOpenVip, isActivity, isNewUserEvent, defaultSelected and isFirstMonth.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "first")

    /**
     * Serves expiryTime, currentTime and prizeExpireTime.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "expiryTime")

    /**
     * Used only for discount.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "discount")

    /**
     * Looked up on the first parse that lacks a key and reused afterwards. Concurrent first
     * lookups find the same constructor, so whichever write lands is fine.
     */
    @Volatile
    private var constructorRef: Constructor<PurchaseProductModel>? = null

    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(").append("PurchaseProductModel").append(')') }

    /**
     * Throws if the next token is not an object, if any known key holds JSON null, or if a value
     * does not fit its adapter. On success the reader is left after the closing brace.
     */
    override fun fromJson(reader: JsonReader): PurchaseProductModel {
        var id: String? = null
        var name: String? = null
        var premium: String? = null
        // These start values matter only on the defaults path, where an absent property's slot is
        // still passed but ignored because its bit stays set. Non-null starts for the primitive
        // slots keep newInstance from getting null where an int, boolean, long or double parameter
        // is declared.
        var priceValue: Int? = 0
        var first: Boolean? = false
        var currencyCode: String? = null
        var type: String? = null
        var badgeText: String? = null
        var badgeColor: String? = null
        var isOpenVip: Boolean? = false
        var vipPremium: String? = null
        var prize: String? = null
        var coinNum: String? = null
        var premiumNum: String? = null
        var isActivity: Boolean? = false
        var expiryTime: Long? = 0L
        var currentTime: Long? = 0L
        var isNewUserEvent: Boolean? = false
        var defaultSelected: Boolean? = false
        var prizePremium: String? = null
        var prizePremiumNum: Int? = 0
        var prizeExpireTime: Long? = 0L
        var vipPremiumNum: Int? = 0
        var coinUnit: String? = null
        var discount: Double? = 0.0
        var discountDays: String? = null
        var discountDesc: String? = null
        var discountRelief: String? = null
        var eventId: Int? = 0
        var isMost: Int? = 0
        var orderSubjectNum: String? = null
        var premiumUnit: String? = null
        var vipTimeType: Int? = 0
        var isFirstMonth: Boolean? = false
        var firstMonthPrice: Int? = 0
        var originPrice: Int? = 0
        // Bit i of mask<i / 32> stands for parameter i; reading a key clears its bit, and a bit still
        // set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        // Both masks start as all ones. Bits 4 to 31 of mask1 have no parameter and are never
        // cleared.
        var mask1 = -1
        reader.beginObject()
        // Keys may arrive in any order, and each branch handles exactly one key. A repeated key
        // clears the same bit again, and its last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here instead of falling back to a default, and every
                    // branch follows this rule. Only an absent key gets the model's default.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    // 0xfffffffe has only bit 0 clear, so the and clears parameter 0's bit. Each
                    // later branch clears the next bit up, ending with 0x7fffffff for bit 31.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    premium = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premium", "premium", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // Matched only by the exact camelCase name priceValue. A snake_case
                    // price_value falls to the -1 branch and is skipped.
                    priceValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceValue", "priceValue", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    first = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("first", "first", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // The JSON key currency fills the property currencyCode.
                    currencyCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currencyCode", "currency", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    badgeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badgeText", "badge_text", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    badgeColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badgeColor", "badge_color", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    isOpenVip = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOpenVip", "is_open_vip", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    vipPremium = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipPremium", "vip_premium", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    prize = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prize", "prize", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    coinNum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinNum", "coin_num", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    premiumNum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premiumNum", "premium_num", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    isActivity = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActivity", "is_activity", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    // Read as a Long, so expiry_time and current_time values beyond the Int range
                    // still parse.
                    expiryTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiryTime", "expiry_time", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    currentTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentTime", "current_time", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    isNewUserEvent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNewUserEvent", "is_new_user_event", reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    defaultSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("defaultSelected", "default_selected", reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    prizePremium = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prizePremium", "prize_premium", reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    prizePremiumNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prizePremiumNum", "prize_premium_num", reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    prizeExpireTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prizeExpireTime", "prize_expire_time", reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    vipPremiumNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipPremiumNum", "vip_premium_num", reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    coinUnit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinUnit", "coin_unit", reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    discount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discount", "discount", reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    discountDays = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountDays", "discount_days", reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    discountDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountDesc", "discount_desc", reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    discountRelief = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountRelief", "discount_relief", reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    eventId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId", "event_id", reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    // is_most is read as an Int, not a Boolean, so a JSON true or false here
                    // throws in intAdapter.
                    isMost = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMost", "is_most", reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                30 -> {
                    orderSubjectNum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderSubjectNum", "order_subject_num", reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }
                31 -> {
                    premiumUnit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premiumUnit", "premium_unit", reader)
                    // Branch 31 clears the top bit of mask0. Parameters from 32 onwards use mask1.
                    mask0 = mask0 and 0x7fffffff.toInt()
                }
                32 -> {
                    vipTimeType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipTimeType", "vip_time_type", reader)
                    // Clears bit 0 of mask1, which belongs to parameter 32, vipTimeType. Branches
                    // 33 to 35 clear bits 1 to 3.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                33 -> {
                    isFirstMonth = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFirstMonth", "is_first_month", reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                34 -> {
                    firstMonthPrice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstMonthPrice", "first_month_price", reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                35 -> {
                    originPrice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originPrice", "origin_price", reader)
                    mask1 = mask1 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    // selectName returns -1 without consuming the name, so skipName has to run
                    // before skipValue.
                    reader.skipValue()
                }
            }
        }
        // The masks are final only after the closing brace has been consumed.
        reader.endObject()
        // The plain constructor is used only when all 36 keys arrived: every bit of mask0 is then
        // clear, and only bits 0 to 3 of mask1 are. The casts below cannot fail then, because each
        // cleared bit came with a non-null value. Example: a response lacking discount (index 24)
        // leaves mask0 at 0x01000000. One lacking origin_price leaves mask1 at 0xfffffff8. Either
        // case goes to the defaults constructor.
        if (mask0 == 0x00000000.toInt() && mask1 == 0xfffffff0.toInt()) {
            // Every key with a default was present: call the constructor directly.
            return PurchaseProductModel(
                id = id as String,
                name = name as String,
                premium = premium as String,
                priceValue = priceValue as Int,
                first = first as Boolean,
                currencyCode = currencyCode as String,
                type = type as String,
                badgeText = badgeText as String,
                badgeColor = badgeColor as String,
                isOpenVip = isOpenVip as Boolean,
                vipPremium = vipPremium as String,
                prize = prize as String,
                coinNum = coinNum as String,
                premiumNum = premiumNum as String,
                isActivity = isActivity as Boolean,
                expiryTime = expiryTime as Long,
                currentTime = currentTime as Long,
                isNewUserEvent = isNewUserEvent as Boolean,
                defaultSelected = defaultSelected as Boolean,
                prizePremium = prizePremium as String,
                prizePremiumNum = prizePremiumNum as Int,
                prizeExpireTime = prizeExpireTime as Long,
                vipPremiumNum = vipPremiumNum as Int,
                coinUnit = coinUnit as String,
                discount = discount as Double,
                discountDays = discountDays as String,
                discountDesc = discountDesc as String,
                discountRelief = discountRelief as String,
                eventId = eventId as Int,
                isMost = isMost as Int,
                orderSubjectNum = orderSubjectNum as String,
                premiumUnit = premiumUnit as String,
                vipTimeType = vipTimeType as Int,
                isFirstMonth = isFirstMonth as Boolean,
                firstMonthPrice = firstMonthPrice as Int,
                originPrice = originPrice as Int
            )
        } else {
            // Some keys were absent: the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<PurchaseProductModel> = this.constructorRef
                ?: PurchaseProductModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Double::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the declared parameter order, then mask0 and mask1, then null for
            // the marker slot. Each set bit makes the model use its own default for that slot, so
            // the null Strings of absent keys are not kept. Example: if only id and name arrived,
            // mask0 is 0xfffffffc, and every other property takes its default.
            return localConstructor.newInstance(
                id,
                name,
                premium,
                priceValue,
                first,
                currencyCode,
                type,
                badgeText,
                badgeColor,
                isOpenVip,
                vipPremium,
                prize,
                coinNum,
                premiumNum,
                isActivity,
                expiryTime,
                currentTime,
                isNewUserEvent,
                defaultSelected,
                prizePremium,
                prizePremiumNum,
                prizeExpireTime,
                vipPremiumNum,
                coinUnit,
                discount,
                discountDays,
                discountDesc,
                discountRelief,
                eventId,
                isMost,
                orderSubjectNum,
                premiumUnit,
                vipTimeType,
                isFirstMonth,
                firstMonthPrice,
                originPrice,
                mask0,
                mask1,
                null
            )
        }
    }

    /**
     * Writes all 36 keys on every call, defaults included, each under the name fromJson matches
     * for it and in options order. A null model must be handled by nullSafe() around this adapter.
     */
    override fun toJson(writer: JsonWriter, value_: PurchaseProductModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // Each value goes through the same shared adapter that reads it, so the written form
        // matches what fromJson expects.
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("premium")
        stringAdapter.toJson(writer, value_.premium)
        writer.name("priceValue")
        // Written under the camelCase key priceValue, the same one options matches, even though
        // the keys around it are snake_case.
        intAdapter.toJson(writer, value_.priceValue)
        writer.name("first")
        booleanAdapter.toJson(writer, value_.first)
        writer.name("currency")
        // currencyCode goes out under currency, which is options index 5.
        stringAdapter.toJson(writer, value_.currencyCode)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value_.badgeText)
        writer.name("badge_color")
        stringAdapter.toJson(writer, value_.badgeColor)
        writer.name("is_open_vip")
        booleanAdapter.toJson(writer, value_.isOpenVip)
        writer.name("vip_premium")
        stringAdapter.toJson(writer, value_.vipPremium)
        writer.name("prize")
        stringAdapter.toJson(writer, value_.prize)
        writer.name("coin_num")
        stringAdapter.toJson(writer, value_.coinNum)
        writer.name("premium_num")
        stringAdapter.toJson(writer, value_.premiumNum)
        writer.name("is_activity")
        booleanAdapter.toJson(writer, value_.isActivity)
        writer.name("expiry_time")
        longAdapter.toJson(writer, value_.expiryTime)
        writer.name("current_time")
        longAdapter.toJson(writer, value_.currentTime)
        writer.name("is_new_user_event")
        booleanAdapter.toJson(writer, value_.isNewUserEvent)
        writer.name("default_selected")
        booleanAdapter.toJson(writer, value_.defaultSelected)
        writer.name("prize_premium")
        stringAdapter.toJson(writer, value_.prizePremium)
        writer.name("prize_premium_num")
        intAdapter.toJson(writer, value_.prizePremiumNum)
        writer.name("prize_expire_time")
        longAdapter.toJson(writer, value_.prizeExpireTime)
        writer.name("vip_premium_num")
        intAdapter.toJson(writer, value_.vipPremiumNum)
        writer.name("coin_unit")
        stringAdapter.toJson(writer, value_.coinUnit)
        writer.name("discount")
        doubleAdapter.toJson(writer, value_.discount)
        writer.name("discount_days")
        stringAdapter.toJson(writer, value_.discountDays)
        writer.name("discount_desc")
        stringAdapter.toJson(writer, value_.discountDesc)
        writer.name("discount_relief")
        stringAdapter.toJson(writer, value_.discountRelief)
        writer.name("event_id")
        intAdapter.toJson(writer, value_.eventId)
        writer.name("is_most")
        intAdapter.toJson(writer, value_.isMost)
        writer.name("order_subject_num")
        stringAdapter.toJson(writer, value_.orderSubjectNum)
        writer.name("premium_unit")
        stringAdapter.toJson(writer, value_.premiumUnit)
        writer.name("vip_time_type")
        intAdapter.toJson(writer, value_.vipTimeType)
        writer.name("is_first_month")
        booleanAdapter.toJson(writer, value_.isFirstMonth)
        writer.name("first_month_price")
        intAdapter.toJson(writer, value_.firstMonthPrice)
        writer.name("origin_price")
        intAdapter.toJson(writer, value_.originPrice)
        writer.endObject()
    }
}
