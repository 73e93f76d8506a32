/*
 * Converts BookSetPurchaseInfoModel to and from JSON for Moshi. fromJson matches each key against
 * a fixed option table and reads the value through either a shared Int adapter or a list adapter.
 * It clears one mask bit per property read. With all five properties present it calls the primary
 * constructor; otherwise it looks up the Kotlin defaults constructor once, caches it, and passes
 * the mask so absent properties keep their declared defaults. toJson writes the five keys back in
 * declaration order.
 */
package com.elritix.data.bookset.network.model

import androidx.work.MiscHelpers
import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil
import app.util2.Util

class BookSetPurchaseInfoModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BookSetPurchaseInfoModel>() {
    /**
     * Cached defaults constructor, marked volatile so a constructor stored by one thread is seen
     * by the others; concurrent first calls can at most each look it up and store the same one.
     */
    @Volatile
    private var constructorRef: Constructor<BookSetPurchaseInfoModel>? = null
    /**
     * This key order fixes the indexes that selectName returns: coin 0, dedicated_premium 1, list
     * 2, premium 3, total 4. Each index also selects mask bit 1 shl index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coin", "dedicated_premium", "list", "premium", "total")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "coin")
    private val listOfBookSetDetailModelAdapter: JsonAdapter<List<BookSetDetailModel>> = moshi.adapter(
        MiscHelpers.parameterizedType(
            MutableList::class.java,
            BookSetDetailModel::class.java
        ), emptySet(), "list")
    override fun toString(): String {
        // 46 equals the length of the returned text.
        return StringNumberHelpers.stringWithCapacity(46, "GeneratedJsonAdapter(BookSetPurchaseInfoModel)")
    }

    override fun fromJson(reader: JsonReader): BookSetPurchaseInfoModel {
        // Whatever the helper returns seeds all four Int slots. A slot whose key never appears is
        // passed on only together with its mask bit still set, which makes the defaults
        // constructor ignore it.
        var coin: Int? = StringNumberHelpers.beginJsonObject(reader, "reader", 0)
        var dedicatedPremium: Int? = coin
        var list: List<BookSetDetailModel>? = null
        var premium: Int? = coin
        var total: Int? = coin
        // Each bit still set marks a property that was absent and takes its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their value and leave the mask
                    // unchanged, so extra fields in the payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    coin = intAdapter.fromJson(reader)
                    if (coin == null) {
                        // An explicit JSON null throws here instead of falling back to the
                        // default. A repeated key just overwrites the earlier value and clears the
                        // same bit again.
                        throw JsonUtil.unexpectedNull("coin", "coin", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    dedicatedPremium = intAdapter.fromJson(reader)
                    if (dedicatedPremium == null) {
                        throw JsonUtil.unexpectedNull("dedicatedPremium", "dedicated_premium", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    list = listOfBookSetDetailModelAdapter.fromJson(reader)
                    if (list == null) {
                        throw JsonUtil.unexpectedNull("list", "list", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    premium = intAdapter.fromJson(reader)
                    if (premium == null) {
                        throw JsonUtil.unexpectedNull("premium", "premium", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    total = intAdapter.fromJson(reader)
                    if (total == null) {
                        throw JsonUtil.unexpectedNull("total", "total", reader)
                    }
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, meaning every key was read. For example, JSON
        // with only coin and list leaves -1 and ~1 and ~4 = -6, so the defaults path runs and
        // dedicatedPremium, premium and total become 0.
        if (mask0 == -32) {
            return BookSetPurchaseInfoModel(
                coin!!,
                dedicatedPremium!!,
                list as List<BookSetDetailModel>,
                premium!!,
                total!!
            )
        } else {
            // Some properties were absent: go through the synthetic defaults constructor.
            val localConstructor: Constructor<BookSetPurchaseInfoModel> = this.constructorRef
                ?: BookSetPurchaseInfoModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    MutableList::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing mask and null marker fill the synthetic parameters, and their order
            // must match the getDeclaredConstructor call above.
            return localConstructor.newInstance(coin, dedicatedPremium, list, premium, total, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: BookSetPurchaseInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coin")
        // The next key's name is passed into each helper call instead of a separate writer.name
        // call, so reordering fields means changing these string arguments too.
        Util.writeIntAndString(value.coin, intAdapter, writer, "dedicated_premium")
        Util.writeIntAndString(value.dedicatedPremium, intAdapter, writer, "list")
        listOfBookSetDetailModelAdapter.toJson(writer, value.list)
        writer.name("premium")
        Util.writeIntAndString(value.premium, intAdapter, writer, "total")
        Util.writeIntAndNull(value.total, intAdapter, writer)
    }


}
