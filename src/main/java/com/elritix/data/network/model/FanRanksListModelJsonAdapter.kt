/*
 * Reads and writes FanRanksListModel as a JSON object with optional "list", "reward_num" and
 * "fuzzy_reward_num" keys. fromJson hands each value to its own Moshi adapter and clears one mask
 * bit for each key found, bits 0 to 2 in key order. If all three keys were seen, it calls the
 * ordinary constructor; otherwise it calls the cached default-argument constructor with the mask,
 * so missing keys take the class defaults. Explicit nulls are rejected for every key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class FanRanksListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FanRanksListModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("list", "reward_num", "fuzzy_reward_num")

    /**
     * List elements are converted by whatever adapter Moshi supplies for BookRewardModel.
     */
    private val listOfBookRewardModelAdapter: JsonAdapter<List<BookRewardModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BookRewardModel::class.java), emptySet(), "list")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "rewardNum")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "fuzzyRewardNum")

    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<FanRanksListModel>? = null

    override fun fromJson(reader: JsonReader): FanRanksListModel {
        // Reference slots may stay null, because a set mask bit tells the constructor to ignore
        // the passed value and use the default.
        var list: List<BookRewardModel>? = null
        // rewardNum starts at 0 because its constructor parameter is a primitive int, which cannot
        // receive null through reflection.
        var rewardNum: Int? = 0
        var fuzzyRewardNum: String? = null
        // Example: with only "list" and "reward_num" present, the mask is -1 & ~1 & ~2 =
        // 0xfffffffc; bit 2 stays set, so fuzzyRewardNum takes its default.
        var mask: Int = -1
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = listOfBookRewardModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    rewardNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rewardNum", "reward_num", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    fuzzyRewardNum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fuzzyRewardNum", "fuzzy_reward_num", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // Every property was read; otherwise the synthetic constructor fills in defaults by mask
        return if (mask == 0xfffffff8.toInt()) {
            // The casts hold because reaching this branch means each key was read and passed its
            // null check.
            FanRanksListModel(
                list = list as List<BookRewardModel>,
                rewardNum = rewardNum as Int,
                fuzzyRewardNum = fuzzyRewardNum as String
            )
        } else {
            val localConstructor: Constructor<FanRanksListModel> = constructorRef ?:
                FanRanksListModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The mask goes in as the int parameter, and null fills the trailing marker parameter.
            localConstructor.newInstance(
                list, rewardNum, fuzzyRewardNum, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: FanRanksListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("list")
        listOfBookRewardModelAdapter.toJson(writer, value.list)
        writer.name("reward_num")
        intAdapter.toJson(writer, value.rewardNum)
        writer.name("fuzzy_reward_num")
        stringAdapter.toJson(writer, value.fuzzyRewardNum)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FanRanksListModel)"
}
