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
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "book_id", "book_name", "book_cover", "author_id", "author_name", "avatar", "premium", "purchase_price", "currency_code", "expiry_time", "create_time"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bookName")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "expiryTime")

    @Volatile
    private var constructorRef: Constructor<PremiumModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PremiumModel)"

    override fun fromJson(reader: JsonReader): PremiumModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var id: Int = 0
        var bookId: Int = 0
        var bookName: String? = null
        var bookCover: String? = null
        var authorId: Int = 0
        var authorName: String? = null
        var avatar: String? = null
        var premium: Int = 0
        var purchasePrice: String? = null
        var currencyCode: String? = null
        var expiryTime: Long = 0L
        var createTime: Long = 0L
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookId", "book_id", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    bookName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookName", "book_name", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    bookCover = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookCover", "book_cover", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    authorId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("authorId", "author_id", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    authorName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("authorName", "author_name", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    avatar = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("avatar", "avatar", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    premium = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("premium", "premium", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    purchasePrice = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("purchasePrice", "purchase_price", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    currencyCode = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("currencyCode", "currency_code", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    expiryTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("expiryTime", "expiry_time", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    createTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("createTime", "create_time", reader)
                    mask0 = mask0 and 0x800.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffff000.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return PremiumModel(
                id,
                bookId,
                bookName as String,
                bookCover as String,
                authorId,
                authorName as String,
                avatar as String,
                premium,
                purchasePrice as String,
                currencyCode as String,
                expiryTime,
                createTime
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: PremiumModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            id, bookId, bookName, bookCover, authorId, authorName, avatar, premium, purchasePrice, currencyCode, expiryTime, createTime, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PremiumModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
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
        writer.name("premium")
        intAdapter.toJson(writer, value_.premium)
        writer.name("purchase_price")
        stringAdapter.toJson(writer, value_.purchasePrice)
        writer.name("currency_code")
        stringAdapter.toJson(writer, value_.currencyCode)
        writer.name("expiry_time")
        longAdapter.toJson(writer, value_.expiryTime)
        writer.name("create_time")
        longAdapter.toJson(writer, value_.createTime)
        writer.endObject()
    }
}
