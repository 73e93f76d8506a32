/*
 * Reads and writes a RewardTopThreeItemModel as a JSON object with the keys num, user_id,
 * avatar_url and name, using one shared Int adapter and one shared String adapter taken from the
 * Moshi instance. fromJson walks the object once and records each known key in a bitmask. It then
 * builds the model through the primary constructor when all four keys appeared. Otherwise it uses
 * Kotlin's defaults constructor, found by reflection and cached in constructorRef. toJson writes
 * all four keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

class RewardTopThreeItemModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<RewardTopThreeItemModel>() {
    /**
     * Filled lazily by fromJson. Two threads may both look it up on first use, but each stores an
     * equivalent constructor, so the race only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<RewardTopThreeItemModel>? = null

    /**
     * The index of each name here is what selectName returns, so this order must match the branch
     * numbers and the bit positions in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "num",
        "user_id",
        "avatar_url",
        "name"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "num")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(), "avatarUrl")

    override fun fromJson(reader: JsonReader): RewardTopThreeItemModel {
        // The ints start at 0 only as placeholders; when a key is absent, its mask bit tells the
        // defaults constructor to ignore the passed value.
        var num: Int? = 0
        var userId: Int? = 0
        var avatarUrl: String? = null
        var name: String? = null
        // A bit stays set for every field missing from the JSON, so the constructor default is used.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    num = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("num", "num", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    userId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userId", "user_id", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    avatarUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("avatarUrl", "avatar_url", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with its low four bits cleared is -16, and the casts below hold because every field
        // was then assigned a non-null value. If only name is missing, bit 8 stays set, the mask
        // ends at -8 and the reflective path runs.
        if (mask == -16) {
            return RewardTopThreeItemModel(
                num = num as Int,
                userId = userId as Int,
                avatarUrl = avatarUrl as String,
                name = name as String
            )
        }
        val localConstructor: Constructor<RewardTopThreeItemModel> = this.constructorRef
            ?: RewardTopThreeItemModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The final null fills the trailing marker parameter of the defaults constructor.
        return localConstructor.newInstance(num, userId, avatarUrl, name, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: RewardTopThreeItemModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("num")
        intAdapter.toJson(writer, value.num)
        writer.name("user_id")
        intAdapter.toJson(writer, value.userId)
        writer.name("avatar_url")
        stringAdapter.toJson(writer, value.avatarUrl)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    /**
     * A capacity of 45 is 21 characters for the prefix, 23 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(")
        append("RewardTopThreeItemModel")
        append(')')
    }
}
