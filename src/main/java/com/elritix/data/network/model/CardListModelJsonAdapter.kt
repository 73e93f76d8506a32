/*
 * Converts between JSON objects and CardListModel instances with Moshi, using eight snake_case
 * keys. fromJson matches each key by its index in the options table and decodes the value with one
 * of three shared adapters. It also clears one bit of a mask for each key it sees. If every key
 * appeared it calls the plain constructor; otherwise it uses a cached reflective constructor that
 * fills absent properties with their declared defaults. toJson requires a non-null value and hands
 * some name/value pairs to Util helpers.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil
import app.util2.Util

/**
 * [JsonAdapter] for [CardListModel].
 *
 */
class CardListModelJsonAdapter(moshi: Moshi) : JsonAdapter<CardListModel>() {
    /**
     * Capacity 35 is the exact length of "GeneratedJsonAdapter(CardListModel)": 21 + 13 + 1
     * characters.
     */
    public override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("CardListModel").append(')') }
    /**
     * Each key's position here is the index selectName returns, so reordering this list means
     * renumbering the when branches and the mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("daily_receive",  
        "product_id", "expired", "card_type", "title", "desc", "status", "remain_days")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), 
        "dailyReceive")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "productId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), 
        "expired")

    @Volatile
    private var constructorRef: Constructor<CardListModel>? = null

    public override fun fromJson(reader: JsonReader): CardListModel {
        // Primitive slots start at zero, not null, because reflection cannot pass null to an int
        // or long parameter; the value is ignored when the mask marks that property as defaulted.
        var dailyReceive: Int? = 0
        var productId: String? = null
        var expired: Long? = 0L
        var cardType: Int? = 0
        var title: String? = null
        var desc: String? = null
        var status: String? = null
        var remainDays: Int? = 0
        // Starts with all bits set; the key at index i clears bit i, so after the loop any set bit
        // among the low eight marks an absent property.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
        -1 -> {

            reader.skipName()
            reader.skipValue()
        }
        0 -> {
            // A JSON null for a present key throws instead of taking the default; a repeated key
            // overwrites the earlier value and clears the same bit again.
            dailyReceive = this.intAdapter.fromJson(reader) ?: 
                throw JsonUtil.missingProperty("dailyReceive", "daily_receive", reader)
            mask0 = mask0 and 1.inv()
        }

        1 -> {
            productId = this.stringAdapter.fromJson(reader) ?: 
                throw JsonUtil.missingProperty("productId", "product_id", reader)
            mask0 = mask0 and 2.inv()
        }

        2 -> {
            expired = this.longAdapter.fromJson(reader) ?: 
                throw JsonUtil.missingProperty("expired", "expired", reader)
            mask0 = mask0 and 4.inv()
        }

        3 -> {
            cardType = this.intAdapter.fromJson(reader) ?: 
                throw JsonUtil.missingProperty("cardType", "card_type", reader)
            mask0 = mask0 and 8.inv()
        }

        4 -> {
            title = this.stringAdapter.fromJson(reader) ?: 
                throw JsonUtil.missingProperty("title", "title", reader)
            mask0 = mask0 and 0x10.inv()
        }

        5 -> {
            desc = this.stringAdapter.fromJson(reader) ?: 
                throw JsonUtil.missingProperty("desc", "desc", reader)
            mask0 = mask0 and 0x20.inv()
        }

        6 -> {
            status = this.stringAdapter.fromJson(reader) ?: 
                throw JsonUtil.missingProperty("status", "status", reader)
            mask0 = mask0 and 0x40.inv()
        }

        7 -> {
            remainDays = this.intAdapter.fromJson(reader) ?: 
                throw JsonUtil.missingProperty("remainDays", "remain_days", reader)
            mask0 = mask0 and 0x80.inv()
        }
            }
        }
        reader.endObject()
        // -256 is -1 with bits 0 to 7 cleared, so all eight keys appeared and every cast below
        // holds. If only remain_days was missing, bit 7 stays set, mask0 is -128, and the
        // reflective path runs.
        if (mask0 == -256) {
            return CardListModel(
                dailyReceive = dailyReceive as Int,
                productId = productId as String,
                expired = expired as Long,
                cardType = cardType as Int,
                title = title as String,
                desc = desc as String,
                status = status as String,
                remainDays = remainDays as Int
            )
        }
        // Some properties were absent: the default-arguments constructor fills them in
        val localConstructor: Constructor<CardListModel> = this.constructorRef
            ?: CardListModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells Kotlin's defaults constructor which arguments to replace; the trailing
        // null fills the marker parameter.
        return localConstructor.newInstance(
            dailyReceive, productId, expired, cardType, title, desc, status, remainDays, mask0, null
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CardListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("daily_receive")
        // No writer.name call comes before productId. Instead the "product_id" key is passed to
        // this helper with dailyReceive, and "card_type" and "title" are passed the same way
        // below.
        Util.writeIntAndString(value_.dailyReceive, this.intAdapter, writer, "product_id")

        this.stringAdapter.toJson(writer, value_.productId)
        writer.name("expired")
        Util.writeLongAndString(value_.expired, this.longAdapter, writer, "card_type")

        Util.writeIntAndString(value_.cardType, this.intAdapter, writer, "title")

        this.stringAdapter.toJson(writer, value_.title)
        writer.name("desc")
        this.stringAdapter.toJson(writer, value_.desc)
        writer.name("status")
        this.stringAdapter.toJson(writer, value_.status)
        writer.name("remain_days")
        // Writes the value and closes the object
        Util.writeIntAndNull(value_.remainDays, this.intAdapter, writer)
    }
}
