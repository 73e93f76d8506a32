package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [DailyRewardsModel]. Absent keys take the constructor's defaults.
 */
class DailyRewardsModelJsonAdapter(moshi: Moshi) : JsonAdapter<DailyRewardsModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reward", "premium_name")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "reward")

    @Volatile
    private var constructorRef: Constructor<DailyRewardsModel>? = null

    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("DailyRewardsModel").append(')') }

    override fun fromJson(reader: JsonReader): DailyRewardsModel {
        var reward: String? = null
        var premiumName: String? = null
        // Bit i of mask<i / 32> stands for parameter i; reading a key clears its bit, and a bit still
        // set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    reward = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reward", "reward", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    premiumName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premiumName", "premium_name", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            // Every key with a default was present: call the constructor directly.
            return DailyRewardsModel(
                reward = reward as String,
                premiumName = premiumName as String
            )
        } else {
            // Some keys were absent: the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<DailyRewardsModel> = this.constructorRef
                ?: DailyRewardsModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                reward,
                premiumName,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DailyRewardsModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reward")
        stringAdapter.toJson(writer, value_.reward)
        writer.name("premium_name")
        stringAdapter.toJson(writer, value_.premiumName)
        writer.endObject()
    }
}
