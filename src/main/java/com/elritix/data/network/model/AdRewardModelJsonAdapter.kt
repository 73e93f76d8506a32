/*
 * Maps a JSON object to an AdRewardModel and back. fromJson reads each known key into a typed
 * local and clears that key's bit in mask0. When the object ends, a fully cleared mask goes
 * straight to the primary constructor; any other mask goes through the defaults constructor, which
 * is found by reflection and kept in constructorRef. toJson writes all eight keys, so its output
 * reads back along the direct path.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for AdRewardModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class AdRewardModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdRewardModel>() {
    /**
     * Index i here is both the when-branch number and the bit 1 shl i. For example, "coins" is
     * index 4 and bit 0x10, and "enabled" is index 7 and bit 0x80.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "desc", "url", "coins", "limit", "count", "enabled"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    /**
     * Shared by title, desc and url; intAdapter likewise serves id, coins, limit and count.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "enabled")

    /**
     * Filled on the first read that misses a key and reused after that. Being volatile, the stored
     * reference is visible across threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AdRewardModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AdRewardModel)"

    override fun fromJson(reader: JsonReader): AdRewardModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        // The Int and Boolean locals start at 0 and false, and the strings at null. For a key that
        // is never read these are placeholders only: its bit stays set, so the model's default
        // replaces them.
        var id: Int = 0
        var title: String? = null
        var desc: String? = null
        var url: String? = null
        var coins: Int = 0
        var limit: Int = 0
        var count: Int = 0
        var enabled: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            // A name that matches no option yields -1 and is left unread, which is why skipName
            // comes before skipValue. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    url = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("url", "url", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    coins = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("coins", "coins", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    limit = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("limit", "limit", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    count = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("count", "count", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    enabled = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("enabled", "enabled", reader)
                    mask0 = mask0 and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // All eight low bits cleared gives 0xffffff00. For {"coins":5,"enabled":true} only 0x10
        // and 0x80 clear, leaving 0xffffff6f, so id, title, desc, url, limit and count take their
        // defaults below. The string casts hold because each cleared bit means a non-null value
        // was stored.
        if (mask0 == 0xffffff00.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return AdRewardModel(
                id,
                title as String,
                desc as String,
                url as String,
                coins,
                limit,
                count,
                enabled
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: AdRewardModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The primitive locals are boxed for the reflective call. mask0 comes after the eight
        // values, and null fills the marker slot.
        return localConstructor.newInstance(
            id, title, desc, url, coins, limit, count, enabled, mask0, null
        )
    }

    /**
     * Emits every property, defaults too, in options order. A null must be handled by a nullSafe()
     * wrapper, since this method throws on it.
     */
    override fun toJson(writer: JsonWriter, value_: AdRewardModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("coins")
        intAdapter.toJson(writer, value_.coins)
        writer.name("limit")
        intAdapter.toJson(writer, value_.limit)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.endObject()
    }
}
