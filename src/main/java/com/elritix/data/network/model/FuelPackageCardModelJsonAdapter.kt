package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Moshi adapter for FuelPackageCardModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class FuelPackageCardModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<FuelPackageCardModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title", "desc", "products"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val listOfPurchaseProductModelAdapter: JsonAdapter<List<PurchaseProductModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PurchaseProductModel::class.java), emptySet(), "products")

    @Volatile
    private var constructorRef: Constructor<FuelPackageCardModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FuelPackageCardModel)"

    override fun fromJson(reader: JsonReader): FuelPackageCardModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        var title: String? = null
        var desc: String? = null
        var products: List<PurchaseProductModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    products = listOfPurchaseProductModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("products", "products", reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffff8.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return FuelPackageCardModel(
                title as String,
                desc as String,
                products as List<PurchaseProductModel>
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: FuelPackageCardModel::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            title, desc, products, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: FuelPackageCardModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("products")
        listOfPurchaseProductModelAdapter.toJson(writer, value_.products)
        writer.endObject()
    }
}
