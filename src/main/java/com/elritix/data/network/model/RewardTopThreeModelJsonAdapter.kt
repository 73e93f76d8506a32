/*
 * Converts RewardTopThreeModel to and from a JSON object with the keys list, reward_num and
 * fuzzy_reward_num. The list goes through a Moshi adapter for a List of RewardTopThreeItemModel,
 * which hands each element to Moshi's adapter for that item type. fromJson clears one mask bit per
 * key it finds. A complete object goes to the primary constructor, and a partial one goes to the
 * reflective defaults constructor cached in constructorRef, so missing keys take the defaults
 * declared on the model.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util2.Util
import java.lang.reflect.Constructor

class RewardTopThreeModelJsonAdapter(moshi: Moshi) : JsonAdapter<RewardTopThreeModel>() {
    @Volatile
    private var constructorRef: Constructor<RewardTopThreeModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "list",
        "reward_num",
        "fuzzy_reward_num"
    )

    /**
     * Types.newParameterizedType keeps the element type, so Moshi picks an adapter for
     * RewardTopThreeItemModel elements instead of reading them as untyped maps.
     */
    private val listOfRewardTopThreeItemModelAdapter: JsonAdapter<List<RewardTopThreeItemModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RewardTopThreeItemModel::class.java
            ), kotlin.collections.emptySet(), "list"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "rewardNum")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(), "fuzzyRewardNum")

    override fun fromJson(reader: JsonReader): RewardTopThreeModel {
        var list: List<RewardTopThreeItemModel>? = null
        var rewardNum: Int? = 0
        var fuzzyRewardNum: String? = null
        // A bit stays set for every field missing from the JSON, so the constructor default is used.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = listOfRewardTopThreeItemModelAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("list", "list", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    rewardNum = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("rewardNum", "reward_num", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    fuzzyRewardNum = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("fuzzyRewardNum", "fuzzy_reward_num", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1, 2 and 4 cleared is -8. A body with only list and reward_num leaves bit 4
        // set, ends at -5 and takes the reflective path.
        if (mask == -8) {
            return RewardTopThreeModel(
                    list = list as List<RewardTopThreeItemModel>,
                    rewardNum = rewardNum as Int,
                    fuzzyRewardNum = fuzzyRewardNum as String
            )
        }
        // The lookup lists the three field types, then an Int for the mask, then the marker type,
        // matching Kotlin's synthetic defaults constructor. newInstance below passes its arguments
        // in that same order.
        val localConstructor: Constructor<RewardTopThreeModel> = this.constructorRef
                ?: RewardTopThreeModel::class.java.getDeclaredConstructor(
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        return localConstructor.newInstance(list, rewardNum, fuzzyRewardNum, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: RewardTopThreeModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfRewardTopThreeItemModelAdapter.toJson(writer, value.list)
        writer.name("reward_num")
        intAdapter.toJson(writer, value.rewardNum)
        writer.name("fuzzy_reward_num")
        stringAdapter.toJson(writer, value.fuzzyRewardNum)
        writer.endObject()
    }

    /**
     * 41 is 21 characters for the prefix, 19 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("RewardTopThreeModel")
        append(')')
    }
}
