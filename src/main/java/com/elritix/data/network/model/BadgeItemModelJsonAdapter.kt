/*
 * Turns a JSON object into a BadgeItemModel and back, mapping snake_case keys such as unread_num
 * and max_reward_value onto the model's properties. fromJson reads the keys in any order and
 * records each key it sees in a bit mask. If all five keys were present it calls the plain
 * constructor; if any were missing it calls the reflective defaults constructor. toJson writes all
 * five keys in a fixed order. Properties of the same type share one value adapter, and the
 * looked-up constructor is cached across calls.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [BadgeItemModel]. Absent keys take the constructor's defaults.
 */
class BadgeItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<BadgeItemModel>() {
    /**
     * Each name's index here is the number selectName returns and the mask bit it clears, so
     * reordering these names means changing the when branches and the mask constants to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("show", "message", "multiparty",
        "unread_num", "max_reward_value")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "show")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * One adapter serves every property of its type: show and multiparty share the Boolean
     * adapter, and unreadNum and maxRewardValue share this Int adapter.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "unreadNum")

    /**
     * Looked up on the first decode that has a missing key and reused after that; volatile so a
     * reference stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<BadgeItemModel>? = null

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("BadgeItemModel").append(')') }

    override fun fromJson(reader: JsonReader): BadgeItemModel {
        // These starting values are only placeholders, because an absent key leaves its mask bit
        // set and the defaults constructor then ignores whatever value is passed for it.
        var show: Boolean? = false
        var message: String? = null
        var multiparty: Boolean? = false
        var unreadNum: Int? = 0
        var maxRewardValue: Int? = 0
        // Bit i of mask<i / 32> stands for parameter i; reading a key clears its bit, and a bit still
        // set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here instead of falling back to the default. If
                    // a key repeats, it is read again, the last value wins, and clearing the same
                    // bit twice changes nothing.
                    show = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("show", "show", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    multiparty = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("multiparty", "multiparty", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    unreadNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unreadNum", "unread_num", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    maxRewardValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxRewardValue", "max_reward_value", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is the mask with exactly bits 0 to 4 cleared, meaning all five keys were
        // read; bits 5 and up are never touched. Example: {"show":true,"unread_num":3} leaves
        // 0xfffffff6, so the else branch runs with bits 1, 2 and 4 still set, and message,
        // multiparty and maxRewardValue take the model's defaults.
        if (mask0 == 0xffffffe0.toInt()) {
            // Every key with a default was present: call the constructor directly.
            return BadgeItemModel(
                show = show as Boolean,
                message = message as String,
                multiparty = multiparty as Boolean,
                unreadNum = unreadNum as Int,
                maxRewardValue = maxRewardValue as Int
            )
        } else {
            // Some keys were absent: the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<BadgeItemModel> = this.constructorRef
                ?: BadgeItemModel::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The argument order must match the parameter types above: the five values, then the
            // mask, then null for the marker parameter.
            return localConstructor.newInstance(
                show,
                message,
                multiparty,
                unreadNum,
                maxRewardValue,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BadgeItemModel?) {
        // This adapter cannot write a null model; callers that need null must wrap it with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("show")
        booleanAdapter.toJson(writer, value_.show)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("multiparty")
        booleanAdapter.toJson(writer, value_.multiparty)
        writer.name("unread_num")
        intAdapter.toJson(writer, value_.unreadNum)
        writer.name("max_reward_value")
        intAdapter.toJson(writer, value_.maxRewardValue)
        writer.endObject()
    }
}
