/*
 * Converts between JSON objects and RewardItemModel. While reading, each recognised key is decoded
 * by the int or string adapter and clears its bit in a mask. The final mask picks either the
 * direct constructor (all five keys seen) or a reflective default-argument constructor that is
 * looked up once and cached. Writing always emits all five keys in options order.
 */
package com.elritix.data.network.model

import app.reflect.JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Moshi adapter for RewardItemModel. Every key may be absent: a missing key takes the model's default, an explicit
 * null fails for a non-null property.
 */
class RewardItemModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<RewardItemModel>() {
    /**
     * Each name's index here must match its when branch and mask bit, so the order cannot change
     * on its own.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "icon", "reward", "status"
    )

    /**
     * Shared by id, reward and status.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    /**
     * Shared by title and icon.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<RewardItemModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RewardItemModel)"

    override fun fromJson(reader: JsonReader): RewardItemModel {
        // Bit i of the mask is cleared once the key at options index i is read.
        var mask0 = -1
        // These zeros are placeholders. For any key that never appears, the default-argument
        // constructor replaces them with the model's defaults.
        var id: Int = 0
        var title: String? = null
        var icon: String? = null
        var reward: Int = 0
        var status: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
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
                    icon = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("icon", "icon", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    reward = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("reward", "reward", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    status = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // The five low bits are cleared only if every key was read. Example: an object with only
        // status gives -1 and not 0x10 = 0xffffffef; bits 0 to 3 stay set, so id, title, icon and
        // reward fall back to their defaults.
        if (mask0 == 0xffffffe0.toInt()) {
            // Every key was read: call the primary constructor directly.
            @Suppress("UNCHECKED_CAST")
            return RewardItemModel(
                id,
                title as String,
                icon as String,
                reward,
                status
            )
        }
        // Some keys are missing: the synthetic constructor fills in the defaults for the set mask bits.
        val localConstructor = this.constructorRef ?: RewardItemModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            id, title, icon, reward, status, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RewardItemModel?) {
        // A null model throws rather than producing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, so default values such as an empty icon still appear in the
        // output.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("reward")
        intAdapter.toJson(writer, value_.reward)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
