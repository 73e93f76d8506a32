/*
 * Converts between the JSON for one cost record and CostDetailModel. fromJson reads each known key
 * through one of three shared adapters into a local, clears that key's bit in mask0 and skips
 * unknown names. After endObject it calls the primary constructor when all nine keys were seen, or
 * otherwise a reflected defaults constructor cached in constructorRef. toJson writes all nine keys
 * back in options order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [CostDetailModel]. Absent keys take the constructor's defaults.
 */
class CostDetailModelJsonAdapter(moshi: Moshi) : JsonAdapter<CostDetailModel>() {
    /**
     * A key's index in this list is its selectName result and its mask bit; reduction_coin feeds
     * discountCoin and is_batch feeds batch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "book_id", "chapter_id",
        "coin", "premium", "cost_time", "chapter_title", "reduction_coin", "is_batch")

    /**
     * One adapter instance is shared by the seven Int keys.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "costTime")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "chapterTitle")

    @Volatile
    private var constructorRef: Constructor<CostDetailModel>? = null

    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("CostDetailModel").append(')') }

    override fun fromJson(reader: JsonReader): CostDetailModel {
        // The number locals start at non-null zeros and chapterTitle at null. In the direct
        // constructor call below each one was set by its branch, so the casts hold; in the
        // defaults path any unset one is replaced by the model's default.
        var id: Int? = 0
        var bookId: Int? = 0
        var chapterId: Int? = 0
        var coin: Int? = 0
        var premium: Int? = 0
        var costTime: Long? = 0L
        var chapterTitle: String? = null
        var discountCoin: Int? = 0
        var batch: Int? = 0
        // Bit i of mask<i / 32> stands for parameter i; reading a key clears its bit, and a bit still
        // set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    // 0xfffffffe is the inverse of bit 0; each later constant clears the next bit,
                    // up to 0xfffffeff for bit 8.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "book_id", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    chapterId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterId", "chapter_id", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    coin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coin", "coin", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    premium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premium", "premium", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // cost_time is the only key read as Long, so its value may exceed the Int
                    // range.
                    costTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("costTime", "cost_time", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    chapterTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterTitle", "chapter_title", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    discountCoin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountCoin", "reduction_coin", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    batch = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("batch", "is_batch", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the nine low bits matter here. Example: a record without premium and is_batch ends
        // with mask0 = 0xfffffe10, with bits 4 and 8 still set, so the defaults constructor
        // supplies those two values.
        if (mask0 == 0xfffffe00.toInt()) {
            // Every key with a default was present: call the constructor directly.
            return CostDetailModel(
                id = id as Int,
                bookId = bookId as Int,
                chapterId = chapterId as Int,
                coin = coin as Int,
                premium = premium as Int,
                costTime = costTime as Long,
                chapterTitle = chapterTitle as String,
                discountCoin = discountCoin as Int,
                batch = batch as Int
            )
        } else {
            // Some keys were absent: the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<CostDetailModel> = this.constructorRef
                ?: CostDetailModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the declared parameter order, then mask0, then null for the marker
            // slot. An explicit JSON null never gets this far, because every branch throws on it.
            return localConstructor.newInstance(
                id,
                bookId,
                chapterId,
                coin,
                premium,
                costTime,
                chapterTitle,
                discountCoin,
                batch,
                mask0,
                null
            )
        }
    }

    /**
     * Always writes all nine names, including values equal to the defaults; a null value_ throws.
     */
    override fun toJson(writer: JsonWriter, value_: CostDetailModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("chapter_id")
        intAdapter.toJson(writer, value_.chapterId)
        writer.name("coin")
        intAdapter.toJson(writer, value_.coin)
        writer.name("premium")
        intAdapter.toJson(writer, value_.premium)
        writer.name("cost_time")
        longAdapter.toJson(writer, value_.costTime)
        writer.name("chapter_title")
        stringAdapter.toJson(writer, value_.chapterTitle)
        writer.name("reduction_coin")
        intAdapter.toJson(writer, value_.discountCoin)
        writer.name("is_batch")
        intAdapter.toJson(writer, value_.batch)
        writer.endObject()
    }
}
