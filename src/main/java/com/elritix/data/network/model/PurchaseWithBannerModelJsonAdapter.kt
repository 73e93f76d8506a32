/*
 * Converts JSON objects with the keys "data" and "banner" to and from PurchaseWithBannerModel,
 * handing each value to a child adapter that Moshi supplies once at construction. fromJson records
 * in a bit mask which keys it read. When both keys appear, it calls the primary constructor.
 * Otherwise it uses a defaults constructor, which it finds by reflection and caches.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class PurchaseWithBannerModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<PurchaseWithBannerModel>() {
    /**
     * Filled on the first fallback lookup and reused afterwards. Two threads may both look it up
     * on first use, and either stored result works the same.
     */
    @Volatile
    private var constructorRef: Constructor<PurchaseWithBannerModel>? = null

    /**
     * The index of each name is what selectName returns, so 0 means "data" and 1 means "banner" in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "banner")
    private val listOfPurchaseProductModelAdapter: JsonAdapter<List<PurchaseProductModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PurchaseProductModel::class.java),
            setOf(),
            "data"
        )
    private val nullableLinkBannerModelAdapter: JsonAdapter<LinkBannerModel?> =
        moshi.adapter(LinkBannerModel::class.java, setOf(), "banner")

    override fun fromJson(reader: JsonReader): PurchaseWithBannerModel {
        var data_: List<PurchaseProductModel>? = null
        var banner: LinkBannerModel? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws. A missing "data" key is left to the constructor
                    // default instead.
                    data_ = listOfPurchaseProductModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    // An explicit null is accepted and still clears the bit, so banner stays null
                    // rather than taking a default.
                    banner = nullableLinkBannerModelAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both keys were read. For example, JSON with
        // only "data" leaves the mask at -2 and falls through to the defaults constructor.
        if (mask0 == -4) {
            return PurchaseWithBannerModel(
                data_ as List<PurchaseProductModel>,
                banner
            )
        }
        // Missing properties take their defaults through the synthetic constructor.
        val localConstructor: Constructor<PurchaseWithBannerModel> = this.constructorRef
            ?: PurchaseWithBannerModel::class.java.getDeclaredConstructor(
                List::class.java,
                LinkBannerModel::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Bits still set in the mask tell the constructor which arguments to replace with
        // defaults; the trailing null fills the marker parameter.
        return localConstructor.newInstance(data_, banner, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: PurchaseWithBannerModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfPurchaseProductModelAdapter.toJson(writer, value_.data)
        writer.name("banner")
        nullableLinkBannerModelAdapter.toJson(writer, value_.banner)
        writer.endObject()
    }

    /**
     * 45 is the exact length of "GeneratedJsonAdapter(PurchaseWithBannerModel)": 21 + 23 + 1.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PurchaseWithBannerModel")
        append(')')
    }
}
