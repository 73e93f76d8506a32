/*
 * Decodes a JSON object into PremiumModel and encodes it back under the same twenty-one keys.
 * fromJson reads each matched key with the shared int, long or string adapter and clears the bit
 * in mask0 that equals the key's options index. When all twenty-one bits are clear, the public
 * constructor is called. Otherwise a synthetic constructor, looked up once and cached, receives
 * mask0 and replaces each parameter whose bit is still set with the model's default of zero, 0L or
 * an empty string. toJson writes every property, so its own output takes the direct path when read
 * back.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for PremiumModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class PremiumModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<PremiumModel>() {
    /**
     * Key 0, premium_id, through key 20, expire_time: each index is also the mask bit and the
     * constructor position for that property. Inserting or reordering a key means shifting every
     * later mask, the all-read value and the constructor's parameter list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "premium_id", "coin", "remain", "create_time", "end_time", "type", "status", "desc", "button_text", "action", "book_id", "book_name", "book_cover", "author_id", "author_name", "avatar", "purchase_price", "promoted_price", "currency_code", "days", "expire_time"
    )

    /**
     * One int adapter serves the seven Int properties: premiumId, coin, remain, status, bookId,
     * authorId and days.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "premiumId")

    /**
     * Shared by the three Long properties: createTime, endTime and expireTime.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "createTime")

    /**
     * Shared by the eleven String properties, from type through currencyCode, including both
     * prices, which are read as strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<PremiumModel>? = null

    /**
     * Fixed text, the same for every instance.
     */
    override fun toString(): String = "GeneratedJsonAdapter(PremiumModel)"

    /**
     * Fails on a non-object, or with the exception from JsonUtil.unexpectedNull when any known key
     * holds JSON null instead of a value.
     */
    override fun fromJson(reader: JsonReader): PremiumModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        // The primitive locals start at zero as placeholders. If a key is absent, its bit stays
        // set and the constructor replaces the passed value with the default.
        var premiumId: Int = 0
        var coin: Int = 0
        var remain: Int = 0
        var createTime: Long = 0L
        var endTime: Long = 0L
        // The string locals stay null until read. A null is passed only where its bit is set, so
        // the non-null property gets "" instead.
        var type: String? = null
        var status: Int = 0
        var desc: String? = null
        var buttonText: String? = null
        var action: String? = null
        var bookId: Int = 0
        var bookName: String? = null
        var bookCover: String? = null
        var authorId: Int = 0
        var authorName: String? = null
        var avatar: String? = null
        var purchasePrice: String? = null
        var promotedPrice: String? = null
        var currencyCode: String? = null
        var days: Int = 0
        var expireTime: Long = 0L
        // Fails here if the value is not a JSON object.
        reader.beginObject()
        while (reader.hasNext()) {
            // A matched name is consumed and its index returned. An unknown name returns -1 and is
            // left for skipName.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, and clearing the same bit twice
                    // has no further effect.
                    premiumId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("premiumId", "premium_id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    coin = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("coin", "coin", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    remain = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("remain", "remain", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    // Times are read as Long, so values beyond the Int range are kept.
                    createTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("createTime", "create_time", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    endTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("endTime", "end_time", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    type = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    status = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    buttonText = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("buttonText", "button_text", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    action = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("action", "action", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookId", "book_id", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    bookName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookName", "book_name", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    bookCover = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookCover", "book_cover", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    authorId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("authorId", "author_id", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    authorName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("authorName", "author_name", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    avatar = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("avatar", "avatar", reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    purchasePrice = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("purchasePrice", "purchase_price", reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    promotedPrice = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("promotedPrice", "promoted_price", reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    currencyCode = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("currencyCode", "currency_code", reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    days = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("days", "days", reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    // 0x100000 is bit 20, the last key. All twenty-one bits fit in the single Int
                    // mask.
                    expireTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("expireTime", "expire_time", reader)
                    mask0 = mask0 and 0x100000.inv()
                }
            }
        }
        // Consumes the closing brace, leaving the reader after this object.
        reader.endObject()
        // 0xffe00000 is -1 with bits 0 to 20 cleared. Only then has every string local been
        // assigned a non-null value, so each cast below holds.
        if (mask0 == 0xffe00000.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return PremiumModel(
                premiumId,
                coin,
                remain,
                createTime,
                endTime,
                type as String,
                status,
                desc as String,
                buttonText as String,
                action as String,
                bookId,
                bookName as String,
                bookCover as String,
                authorId,
                authorName as String,
                avatar as String,
                purchasePrice as String,
                promotedPrice as String,
                currencyCode as String,
                days,
                expireTime
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: PremiumModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Example: if only premium_id and book_id were read, bits 0 and 10 are cleared and mask0
        // is 0xfffffbfe. The other nineteen parameters, including the eleven strings passed as
        // null or the model's own values, take their defaults. The final null fills the marker
        // parameter.
        return localConstructor.newInstance(
            premiumId, coin, remain, createTime, endTime, type, status, desc, buttonText, action, bookId, bookName, bookCover, authorId, authorName, avatar, purchasePrice, promotedPrice, currencyCode, days, expireTime, mask0, null
        )
    }

    /**
     * Writes all twenty-one keys in options order, so reading the output back clears every bit.
     */
    override fun toJson(writer: JsonWriter, value_: PremiumModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every value is written through the same shared adapters used for reading, so the key
        // names and types match fromJson.
        writer.beginObject()
        writer.name("premium_id")
        intAdapter.toJson(writer, value_.premiumId)
        writer.name("coin")
        intAdapter.toJson(writer, value_.coin)
        writer.name("remain")
        intAdapter.toJson(writer, value_.remain)
        writer.name("create_time")
        longAdapter.toJson(writer, value_.createTime)
        writer.name("end_time")
        longAdapter.toJson(writer, value_.endTime)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("button_text")
        stringAdapter.toJson(writer, value_.buttonText)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value_.bookName)
        writer.name("book_cover")
        stringAdapter.toJson(writer, value_.bookCover)
        writer.name("author_id")
        intAdapter.toJson(writer, value_.authorId)
        writer.name("author_name")
        stringAdapter.toJson(writer, value_.authorName)
        writer.name("avatar")
        stringAdapter.toJson(writer, value_.avatar)
        writer.name("purchase_price")
        stringAdapter.toJson(writer, value_.purchasePrice)
        writer.name("promoted_price")
        stringAdapter.toJson(writer, value_.promotedPrice)
        writer.name("currency_code")
        stringAdapter.toJson(writer, value_.currencyCode)
        writer.name("days")
        intAdapter.toJson(writer, value_.days)
        writer.name("expire_time")
        longAdapter.toJson(writer, value_.expireTime)
        writer.endObject()
    }
}
