/*
 * Reads and writes PurchaseWithVipModel as a JSON object with the keys "data", "is_review" and
 * "user_prize_number", each handled by a child adapter obtained from Moshi at construction.
 * fromJson clears one mask bit for each key it reads. If all three keys appear, it calls the
 * primary constructor. Otherwise, a cached defaults constructor fills the missing properties with
 * the class defaults. A JSON null for any of the three keys throws instead of falling back.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class PurchaseWithVipModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<PurchaseWithVipModel>() {
    @Volatile
    private var constructorRef: Constructor<PurchaseWithVipModel>? = null

    /**
     * Positions 0, 1 and 2 match the when branches in fromJson, so reordering these names means
     * changing the branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "is_review",
        "user_prize_number")
    private val listOfPurchaseProductModelAdapter: JsonAdapter<List<PurchaseProductModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PurchaseProductModel::class.java),
        setOf(), "data")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
        "isReview")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(),
        "userPrizeNumber")

    override fun fromJson(reader: JsonReader): PurchaseWithVipModel {
        var data_: List<PurchaseProductModel>? = null
        // These starting values are placeholders. When a key is missing, its mask bit stays set
        // and the constructor substitutes the declared default, so changing them here has no
        // effect on the result.
        var isReview: Boolean = false
        var userPrizeNumber: Int = 0
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
                data_ = listOfPurchaseProductModelAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("data_", "data", reader)
                mask0 = mask0 and 1.inv()
            }
            1 -> {
                isReview = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isReview", "is_review", reader)
                mask0 = mask0 and 2.inv()
            }
            2 -> {
                userPrizeNumber = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("userPrizeNumber", "user_prize_number", reader)
                mask0 = mask0 and 4.inv()
            }
            -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
            }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0 to 2 cleared. With only "data" present the mask is -2, so the set
        // bits 1 and 2 make the defaults constructor supply false and 0.
        if (mask0 == -8) {
            return PurchaseWithVipModel(
                data_ as List<PurchaseProductModel>,
                isReview,
                userPrizeNumber)
        }
        // Missing properties take their defaults through the synthetic constructor.
        val localConstructor: Constructor<PurchaseWithVipModel> = this.constructorRef
            ?: PurchaseWithVipModel::class.java.getDeclaredConstructor(
                List::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The parameter types looked up above must match the Kotlin constructor followed by one
        // int for the mask and the marker type; the final null fills that marker argument.
        return localConstructor.newInstance(data_, isReview, userPrizeNumber, mask0, null)
        }

    override fun toJson(writer: JsonWriter, value_: PurchaseWithVipModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written on every call, in the same order as the options list.
        writer.beginObject()
        writer.name("data")
        listOfPurchaseProductModelAdapter.toJson(writer, value_.data)
        writer.name("is_review")
        booleanAdapter.toJson(writer, value_.isReview)
        writer.name("user_prize_number")
        intAdapter.toJson(writer, value_.userPrizeNumber)
        writer.endObject()
    }

    /**
     * 42 is the exact length of "GeneratedJsonAdapter(PurchaseWithVipModel)", so the builder never
     * grows.
     */
    override fun toString(): String  = buildString(42) {
        append("GeneratedJsonAdapter(").append("PurchaseWithVipModel")
        append(')')
    }
    }
