/*
 * Reads and writes BookRewardModel as a JSON object of nine keys. fromJson assigns each key it
 * finds through an Int, Long or String adapter and clears that key's bit in a mask. When all nine
 * arrive, it calls the primary constructor; otherwise it uses the cached default-argument
 * constructor, so missing keys take the declared defaults of 0 or an empty string. toJson rejects
 * null, writes the user_id name, then hands each later key name to Util helpers together with a
 * value and its adapter.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil
import app.util2.Util

class BookRewardModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookRewardModel>() {
    /**
     * Holds the default-argument constructor, found on the first read that misses a key and reused
     * after that; it is volatile so that other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<BookRewardModel>? = null

    /**
     * A key's index in this list equals the position of its mask bit: user_id is bit 0x1 and
     * user_vip_type, at index 8, is 0x100.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "user_id", "num", "cost_time", "avatar_url", "prize_desc", "name", "ranking",
        "user_vip_level", "user_vip_type"
    )

    /**
     * This adapter is shared by all five Int properties, and the Long and String adapters below
     * are likewise shared by type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "userID"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(), "costTime"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "avatarUrl"
    )

    override fun fromJson(reader: JsonReader): BookRewardModel? {
        // The primitives start at 0 only so they hold a value; if a key is absent, its set mask
        // bit makes the constructor use the declared default instead.
        var userID: Int = 0
        var num: Int = 0
        var costTime: Long = 0L
        var avatarUrl: String? = null
        var prizeDesc: String? = null
        var name: String? = null
        var ranking: Int = 0
        var userVipLevel: Int = 0
        var userVipType: Int = 0
        // Each cleared bit marks a property that was read from the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for an unlisted key, which stays unread
            // until skipName.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any of these non-null properties throws rather than falling
                    // back to the default.
                    userID = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("userID", "user_id", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    num = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("num", "num", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    costTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("costTime", "cost_time", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    avatarUrl = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("avatarUrl", "avatar_url", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    prizeDesc = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("prizeDesc", "prize_desc", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    ranking = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("ranking", "ranking", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    userVipLevel = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("userVipLevel", "user_vip_level", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    userVipType = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("userVipType", "user_vip_type", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -512 is ~0x1FF, the mask with all nine low bits cleared. For {"user_id": 7} alone, mask0
        // ends at -2, so the reflective branch runs and the other eight properties get 0 or an
        // empty string.
        if (mask0 == -512) {
            // All properties were present, so the primary constructor is used.
            return BookRewardModel(
                userID = userID,
                num = num,
                costTime = costTime,
                avatarUrl = avatarUrl as String,
                prizeDesc = prizeDesc as String,
                name = name as String,
                ranking = ranking,
                userVipLevel = userVipLevel,
                userVipType = userVipType
            )
        }
        // Missing properties are filled in with their defaults by the synthetic constructor.
        val localConstructor: Constructor<BookRewardModel> = this.constructorRef
            ?: BookRewardModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The parameter types looked up above mirror the nine properties plus an int mask and the
        // marker; here mask0 supplies the int and null fills the marker.
        return localConstructor.newInstance(
            userID, num, costTime, avatarUrl, prizeDesc, name, ranking, userVipLevel, userVipType,
            mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value: BookRewardModel?) {
        // Refuses a null model instead of writing JSON null; nullable use goes through nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        // Each helper receives the value, its adapter, the writer and the name of the following
        // key (num, cost_time, avatar_url), and writer.name is not called for those keys in this
        // method.
        Util.writeIntAndString(value.userID, intAdapter, writer, "num")
        Util.writeIntAndString(value.num, intAdapter, writer, "cost_time")
        Util.writeLongAndString(value.costTime, longAdapter, writer, "avatar_url")
        stringAdapter.toJson(writer, value.avatarUrl)
        writer.name("prize_desc")
        stringAdapter.toJson(writer, value.prizeDesc)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("ranking")
        // The last three Int properties follow the same pattern; writeIntAndNull takes no
        // following key name because user_vip_type is the last key.
        Util.writeIntAndString(value.ranking, intAdapter, writer, "user_vip_level")
        Util.writeIntAndString(value.userVipLevel, intAdapter, writer, "user_vip_type")
        Util.writeIntAndNull(value.userVipType, intAdapter, writer)
    }

    override fun toString(): String = (("GeneratedJsonAdapter(" + "BookRewardModel" + ")"))
}
