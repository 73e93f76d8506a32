/*
 * Parses and writes AdsRewardModel as a JSON object with one reward key, using Moshi's int
 * adapter. Parsing tracks with bit 0 of a mask whether reward appeared. If it did, the value goes
 * to the normal constructor; if not, a reflectively found default-argument constructor, cached
 * after the first use, supplies the default.
 */
package com.elritix.data.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import app.reflect.JsonUtil
import java.lang.reflect.Constructor

class AdsRewardModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdsRewardModel>() {
    /**
     * Only one key is matched, so selectName returns 0 for reward and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reward")
    @Volatile
    private var constructorRef: Constructor<AdsRewardModel>? = null

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "reward")

    override fun fromJson(reader: JsonReader): AdsRewardModel {
        var reward: Int? = 0
        // Begins with all bits set; only bit 0 has meaning here.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    reward = intAdapter.fromJson(reader)
                    if (reward == null) {
                        // A JSON null for reward raises an error instead of using 0.
                        throw JsonUtil.unexpectedNull("reward", "reward", reader)
                    }
                    mask0 = mask0 and 0x00000001.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, meaning reward was read.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters are present
            return AdsRewardModel(
                reward!!
            )
        } else {
            // Missing reward: the mask stays -1, so the constructor applies the default 0 even
            // though 0 is also passed.
            val localConstructor: Constructor<AdsRewardModel> = this.constructorRef ?:
            AdsRewardModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).run {
                this@AdsRewardModelJsonAdapter.constructorRef = this
                this
            }
            return localConstructor.newInstance(
                reward,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AdsRewardModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("reward")
        Util.writeIntAndNull(value.reward, intAdapter, writer)
    }

    override fun toString(): String = StringNumberHelpers.stringWithCapacity(36, "GeneratedJsonAdapter(AdsRewardModel)")
}
