/*
 * Maps ReaderNativeAdRewardModel to a JSON object with Int keys ads_click_id and reward_num.
 * fromJson clears one mask bit per key read and picks a constructor based on the final mask.
 * toJson opens the object, names the first key, then hands the values, the int adapter, the writer
 * and the second key name to the Util helpers.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import app.util2.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ReaderNativeAdRewardModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReaderNativeAdRewardModel>() {

    /**
     * Index 0 is ads_click_id and index 1 is reward_num; any other name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ads_click_id", "reward_num")
    /**
     * One Int adapter serves both properties in both directions.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "id"
    )
    @Volatile
    private var constructorRef: Constructor<ReaderNativeAdRewardModel>? = null

    override fun fromJson(reader: JsonReader): ReaderNativeAdRewardModel? {
        var id = 0
        var reward = 0
        // Bit 0 tracks id and bit 1 tracks reward. With only reward_num present, -1 and the
        // inverse of 2 give -3.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value; a null result throws the
                    // exception from JsonUtil.missingProperty.
                    id = intAdapter.fromJson(reader) ?: throw JsonUtil.missingProperty("id",
                        "ads_click_id", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    reward = intAdapter.fromJson(reader) ?: throw JsonUtil.missingProperty("reward",
                        "reward_num", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 means both bits were cleared. Any other mask, such as -3, goes to the synthetic
        // constructor, which uses the default 0 for every property whose bit is still set.
        return if (mask0 == -4) {
            ReaderNativeAdRewardModel(id, reward)
        } else {
            val localConstructor = constructorRef ?:
            ReaderNativeAdRewardModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(
                id,
                reward,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ReaderNativeAdRewardModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ads_click_id")
        // The id value is passed along with the name of the next key, reward_num.
        Util.writeIntAndString(
            value.id,
            intAdapter,
            writer,
            "reward_num"
        )
        Util.writeIntAndNull(
            value.reward,
            intAdapter,
            writer
        )
    }

    override fun toString(): String {
        // 21 prefix characters plus 25 for the class name plus 1 gives 47.
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("ReaderNativeAdRewardModel").append(')')
        }
    }
}
