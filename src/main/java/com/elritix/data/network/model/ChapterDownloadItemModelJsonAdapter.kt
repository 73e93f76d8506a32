/*
 * Converts ChapterDownloadItemModel to and from a JSON object with eleven snake_case keys using
 * Moshi. fromJson matches each key against a fixed Options table and reads its value with one of
 * three shared delegate adapters (Int, String or Float). It records which properties arrived in a
 * bitmask. The mask then decides between calling the ordinary constructor and a reflectively
 * looked-up defaults constructor, which is cached in constructorRef. toJson writes every property
 * back under the same keys in the same order, but unknown keys seen while reading are dropped.
 */
package com.elritix.data.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.util2.Util

/**
 * The Moshi instance is used only to build the delegate adapters once, at construction; it is not
 * kept as a property.
 */
class ChapterDownloadItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<ChapterDownloadItemModel>() {
    @Volatile
    private var constructorRef: Constructor<ChapterDownloadItemModel>? = null
    /**
     * A key's position here is both the index selectName returns and its bit number in mask0
     * (index 3, "count", clears 0x8). Reordering or inserting a key must therefore be matched in
     * the when branches and in the -2048 check.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "chapter_num", "chapter_title",
            "chapter_code_desc", "count",
            "discount", "discount_relief",
            "if_discount_price", "origin_price",
            "real_price", "discount_desc",
            "chapter_id"
        )
    /**
     * The last argument only names the property in Moshi's error messages; this one adapter serves
     * all six Int properties.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "chapterNum")
    /**
     * Shared by all four String properties.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "chapterTitle")
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "discount")

    /**
     * Consumes exactly one JSON object from reader. The locals start at placeholder values (0, 0f
     * or null) that reach the model only when the key is present; otherwise the mask tells the
     * defaults constructor to replace them.
     */
    override fun fromJson(reader: JsonReader): ChapterDownloadItemModel {
        reader.beginObject()
        var chapterNum: Int? = 0
        var chapterTitle: String? = null
        var chapterCodeDesc: String? = null
        var count: Int? = 0
        var discount: Float? = 0f
        var discountRelief: String? = null
        var ifDiscountPrice: Int? = 0
        var originPrice: Int? = 0
        var realPrice: Int? = 0
        var discountReliefZH: String? = null
        var chapterId: Int? = 0
        // Each property read from JSON clears its bit; properties still set take the constructor's defaults
        var mask0 = -1
        while (reader.hasNext()) {
            // An unknown key gives -1 and is skipped together with its value. A key repeated in
            // the object is read again, overwriting the earlier value and clearing the same bit,
            // so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // In every branch, a null from the delegate throws the exception built by
                    // Util.unexpectedNull, naming both the Kotlin property and the JSON key. An
                    // explicit JSON null is never replaced by a default.
                    chapterNum =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "chapterNum",
                            "chapter_num",
                            reader
                        )
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    chapterTitle =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "chapterTitle",
                            "chapter_title",
                            reader
                        )
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    chapterCodeDesc =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "chapterCodeDesc",
                            "chapter_code_desc",
                            reader
                        )
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    discount =
                        floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discount", "discount", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    discountRelief =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "discountRelief",
                            "discount_relief",
                            reader
                        )
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    ifDiscountPrice =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "ifDiscountPrice",
                            "if_discount_price",
                            reader
                        )
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    originPrice =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "originPrice",
                            "origin_price",
                            reader
                        )
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    realPrice =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "realPrice",
                            "real_price",
                            reader
                        )
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    // The JSON key discount_desc fills discountReliefZH, not discountRelief, and
                    // toJson writes it back under the same key.
                    discountReliefZH =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "discountReliefZH",
                            "discount_desc",
                            reader
                        )
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    chapterId =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterId", "chapter_id", reader)
                    mask0 = mask0 and 0x400.inv()
                }
            }
        }
        // Closing the object leaves the reader positioned after it, so an enclosing list adapter
        // can continue with the next element.
        reader.endObject()
        // -2048 is -1 with the low eleven bits cleared, meaning every key appeared. In that case
        // no placeholder null reaches the casts, and the plain constructor runs without
        // reflection.
        if (mask0 == -2048) {
            return ChapterDownloadItemModel(
                chapterNum = chapterNum as Int,
                chapterTitle = chapterTitle as String,
                chapterCodeDesc = chapterCodeDesc as String,
                count = count as Int,
                discount = discount as Float,
                discountRelief = discountRelief as String,
                ifDiscountPrice = ifDiscountPrice as Int,
                originPrice = originPrice as Int,
                realPrice = realPrice as Int,
                discountReliefZH = discountReliefZH as String,
                chapterId = chapterId as Int
            )
        }
        // With any key missing, the defaults constructor is used; it takes the eleven values, the
        // mask as an Int and the marker type. Example: for JSON lacking only count, mask0 is -2048
        // or 0x8 = -2040, and that set bit makes the constructor ignore the passed 0 and apply
        // count's declared default.
        val localConstructor: Constructor<ChapterDownloadItemModel> = constructorRef
            ?: ChapterDownloadItemModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // The trailing null fills the marker parameter. The placeholders for missing keys are
        // passed but discarded because their bits are set.
        return localConstructor.newInstance(
            chapterNum,
            chapterTitle,
            chapterCodeDesc,
            count,
            discount,
            discountRelief,
            ifDiscountPrice,
            originPrice,
            realPrice,
            discountReliefZH,
            chapterId,
            mask0,
            null
        )
    }

    /**
     * Writes all eleven keys unconditionally, in Options order. A null value throws instead of
     * writing JSON null; Moshi's nullSafe() wrapper is the way to allow nulls.
     */
    override fun toJson(writer: JsonWriter, value: ChapterDownloadItemModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chapter_num")
        intAdapter.toJson(writer, value.chapterNum)
        writer.name("chapter_title")
        stringAdapter.toJson(writer, value.chapterTitle)
        writer.name("chapter_code_desc")
        stringAdapter.toJson(writer, value.chapterCodeDesc)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("discount")
        floatAdapter.toJson(writer, value.discount)
        writer.name("discount_relief")
        stringAdapter.toJson(writer, value.discountRelief)
        writer.name("if_discount_price")
        intAdapter.toJson(writer, value.ifDiscountPrice)
        writer.name("origin_price")
        intAdapter.toJson(writer, value.originPrice)
        writer.name("real_price")
        intAdapter.toJson(writer, value.realPrice)
        writer.name("discount_desc")
        stringAdapter.toJson(writer, value.discountReliefZH)
        writer.name("chapter_id")
        intAdapter.toJson(writer, value.chapterId)
        writer.endObject()
    }

    /**
     * 46 is the exact length of the description text passed with it.
     */
    override fun toString(): String = StringNumberHelpers.stringWithCapacity(46, "GeneratedJsonAdapter(ChapterDownloadItemModel)")
}
