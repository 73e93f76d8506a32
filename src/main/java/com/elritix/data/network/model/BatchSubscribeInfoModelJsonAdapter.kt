/*
 * Maps a JSON object onto BatchSubscribeInfoModel and back, covering eight values: two chapter
 * titles, four integer amounts, a float discount and a discount text. Several keys differ from the
 * property names they fill: origin_price feeds price, real_price feeds discountPrice and
 * discount_relief feeds discountText. fromJson clears one mask bit per key it reads, then chooses
 * between the direct constructor and the cached reflective defaults constructor, so absent keys
 * take the model's own defaults. toJson writes the same eight keys back, in options order and with
 * the same names it reads.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [BatchSubscribeInfoModel]. Absent keys take the constructor's defaults.
 */
class BatchSubscribeInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<BatchSubscribeInfoModel>() {
    /**
     * The order of these eight names fixes which when branch and which mask bit each key uses; for
     * example, bit 7 belongs to discount_relief.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start_chapter_title",
        "end_chapter_title", "count", "origin_price", "real_price", "dedicated_premium", "discount",
        "discount_relief")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "startChapterTitle")

    /**
     * There are three shared adapters: the String adapter for both titles and discountText, this
     * Int adapter for the four amounts, and the Float adapter for discount alone.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "discount")

    @Volatile
    private var constructorRef: Constructor<BatchSubscribeInfoModel>? = null

    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(").append("BatchSubscribeInfoModel").append(')') }

    override fun fromJson(reader: JsonReader): BatchSubscribeInfoModel {
        // These initial values are placeholders. For any key not read, its bit stays set and the
        // defaults constructor ignores the value passed for it.
        var startChapterTitle: String? = null
        var endChapterTitle: String? = null
        var count: Int? = 0
        var price: Int? = 0
        var discountPrice: Int? = 0
        var dedicatedPremium: Int? = 0
        var discount: Float? = 0f
        var discountText: String? = null
        // Bit i of mask<i / 32> stands for parameter i; reading a key clears its bit, and a bit still
        // set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    startChapterTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startChapterTitle", "start_chapter_title", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    endChapterTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endChapterTitle", "end_chapter_title", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // On a null, the error names both the property price and the JSON key
                    // origin_price, so a failure can be traced from either side.
                    price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "origin_price", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    discountPrice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountPrice", "real_price", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    dedicatedPremium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dedicatedPremium", "dedicated_premium", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // discount is read through the Float adapter, and an explicit null throws here
                    // just as it does for every other key.
                    discount = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discount", "discount", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    discountText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountText", "discount_relief", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 means bits 0 to 7 are all cleared. Example: {"count":5,"discount":0.8} clears
        // bit 2 and bit 6 and leaves 0xffffffbb, so the defaults constructor keeps count=5 and
        // discount=0.8 and uses the model's defaults for the other six.
        if (mask0 == 0xffffff00.toInt()) {
            // Every key with a default was present: call the constructor directly.
            return BatchSubscribeInfoModel(
                startChapterTitle = startChapterTitle as String,
                endChapterTitle = endChapterTitle as String,
                count = count as Int,
                price = price as Int,
                discountPrice = discountPrice as Int,
                dedicatedPremium = dedicatedPremium as Int,
                discount = discount as Float,
                discountText = discountText as String
            )
        } else {
            // Some keys were absent: the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<BatchSubscribeInfoModel> = this.constructorRef
                ?: BatchSubscribeInfoModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Ten arguments: the eight values in parameter order, then the mask, then null for the
            // marker. Their types must line up with the parameter list looked up above.
            return localConstructor.newInstance(
                startChapterTitle,
                endChapterTitle,
                count,
                price,
                discountPrice,
                dedicatedPremium,
                discount,
                discountText,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BatchSubscribeInfoModel?) {
        // A null model cannot be written here; callers that need null must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start_chapter_title")
        stringAdapter.toJson(writer, value_.startChapterTitle)
        writer.name("end_chapter_title")
        stringAdapter.toJson(writer, value_.endChapterTitle)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("origin_price")
        // price and discountPrice are written under origin_price and real_price, the same keys
        // fromJson reads them from, so a written object decodes back to the same values.
        intAdapter.toJson(writer, value_.price)
        writer.name("real_price")
        intAdapter.toJson(writer, value_.discountPrice)
        writer.name("dedicated_premium")
        intAdapter.toJson(writer, value_.dedicatedPremium)
        writer.name("discount")
        floatAdapter.toJson(writer, value_.discount)
        writer.name("discount_relief")
        stringAdapter.toJson(writer, value_.discountText)
        writer.endObject()
    }
}
