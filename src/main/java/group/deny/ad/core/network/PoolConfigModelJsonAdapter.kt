/*
 * Reads and writes PoolConfigModel using its four pool_ad_* keys. fromJson reads each known key
 * with the shared string or int adapter and clears one mask bit per key found. After the object
 * ends, it picks the plain constructor when all four keys were present, or the Kotlin defaults
 * constructor when any were missing, caching that constructor in constructorRef. toJson writes all
 * four keys in a fixed order.
 */
package group.deny.ad.core.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import app.reflect.JsonUtil

class PoolConfigModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<PoolConfigModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("pool_ad_type", "pool_ad_platform",
                "pool_ad_id", "pool_ad_weight")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "adType")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "weight")

    @Volatile
    private var constructorRef: Constructor<PoolConfigModel>? = null

    override fun fromJson(reader: JsonReader): PoolConfigModel {
        // Null until read; for a missing string key, the null passed to the defaults constructor
        // is replaced by the model's default.
        var adType: String? = null
        var adNetwork: String? = null
        var adId: String? = null
        var weight: Int? = 0

        // A cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            // Index order matches options: 0 pool_ad_type, 1 pool_ad_platform, 2 pool_ad_id, 3
            // pool_ad_weight, clearing bits 0 to 3 in turn; a key seen twice is read again and the
            // later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    adType = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected, so a key that is present never leaves its
                    // property null.
                    if (adType == null) {
                        throw JsonUtil.unexpectedNull("adType", "pool_ad_type", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    adNetwork = stringAdapter.fromJson(reader)
                    if (adNetwork == null) {
                        throw JsonUtil.unexpectedNull("adNetwork", "pool_ad_platform", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    adId = stringAdapter.fromJson(reader)
                    if (adId == null) {
                        throw JsonUtil.unexpectedNull("adId", "pool_ad_id", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    weight = intAdapter.fromJson(reader)
                    if (weight == null) {
                        throw JsonUtil.unexpectedNull("weight", "pool_ad_weight", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()

        // Example: with only pool_ad_id and pool_ad_weight present, the mask goes 0xffffffff,
        // 0xfffffffb, 0xfffffff3. That is not 0xfffffff0, so bits 0 and 1 stay set and the
        // defaults constructor fills adType with "" and adNetwork with "admob".
        return if (mask0 == 0xfffffff0.toInt()) {

            PoolConfigModel(
                adType!!,
                adNetwork!!,
                adId!!,
                weight!!
            )
        } else {
            // The lookup runs only while constructorRef is null; the parameter list is the model's
            // four properties followed by the mask int and the marker.
            val localConstructor: Constructor<PoolConfigModel> =
                this.constructorRef ?:
                    PoolConfigModel::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        JsonUtil.defaultConstructorMarker
                    ).also { this.constructorRef = it }

            localConstructor.newInstance(
                adType,
                adNetwork,
                adId,
                weight,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PoolConfigModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("pool_ad_type")
        stringAdapter.toJson(writer, value.adType)
        writer.name("pool_ad_platform")
        stringAdapter.toJson(writer, value.adNetwork)
        writer.name("pool_ad_id")
        stringAdapter.toJson(writer, value.adId)
        writer.name("pool_ad_weight")
        intAdapter.toJson(writer, value.weight)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PoolConfigModel)"
    }
}
