/*
 * Converts WalletDetailsModel to and from a JSON object with eight snake_case keys. It uses shared
 * Int, String and Long adapters taken from the Moshi instance at construction. fromJson reads keys
 * in any order and records in a bitmask which of the eight properties appeared. That mask decides
 * between the primary constructor and a reflective default-argument constructor cached in a
 * volatile field. toJson rejects a null model and always writes all eight keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

internal class WalletDetailsModelJsonAdapter(moshi: Moshi) : JsonAdapter<WalletDetailsModel>() {
    /**
     * Positions in this list are the indexes matched by the when branches in fromJson, so
     * inserting or reordering a name without renumbering the branches would route values to the
     * wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "user_id", "target_id",
        "gold_num", "cash_num", "timeline",
        "client_time", "title"
    )
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")
    /**
     * One String adapter serves goldNum, cashNum and title alike, just as intAdapter serves id,
     * userId, targetId and timeline.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "goldNum")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "clientTime")

    /**
     * Filled lazily on the first read that lacks a property; concurrent first reads may each look
     * the constructor up, which only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<WalletDetailsModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WalletDetailsModel)"

    override fun fromJson(reader: JsonReader): WalletDetailsModel {
        reader.beginObject()
        // Primitive-backed properties start at zero, not null, so that newInstance never passes
        // null into a primitive parameter when a key is absent; the placeholder is unused because
        // its mask bit stays set.
        var id: Int? = 0
        var userId: Int? = 0
        var targetId: Int? = 0
        var goldNum: String? = null
        var cashNum: String? = null
        var timeline: Int? = 0
        var clientTime: Long? = 0L
        var title: String? = null
        // One bit per property; a cleared bit marks a property that was read from the JSON
        var mask = -1
        while (reader.hasNext()) {
            // A key seen twice runs its branch again, so the later value wins and the already
            // cleared bit stays cleared; a JSON null for any key is rejected by throwing what
            // Util.unexpectedNull builds from the property and JSON names.
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userId",
                        "user_id",
                        reader
                    )
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    targetId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "targetId",
                        "target_id",
                        reader
                    )
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    goldNum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "goldNum",
                        "gold_num",
                        reader
                    )
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    cashNum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cashNum",
                        "cash_num",
                        reader
                    )
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    timeline = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timeline",
                        "timeline",
                        reader
                    )
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    clientTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "clientTime",
                        "client_time",
                        reader
                    )
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title",
                        "title",
                        reader
                    )
                    mask = mask and 0x80.inv()
                }
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so it is skipped before its
                    // value, and unknown keys are ignored instead of failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was present, so the primary constructor can be used
        if (mask == -256) {
            // Clearing all eight low bits turns -1 into -256; a missing key leaves its bit set, so
            // an object without "title" ends with mask -128 and takes the reflective path instead.
            return WalletDetailsModel(
                id = id as Int,
                userId = userId as Int,
                targetId = targetId as Int,
                goldNum = goldNum as String,
                cashNum = cashNum as String,
                timeline = timeline as Int,
                clientTime = clientTime as Long,
                title = title as String
            )
        }
        // Otherwise the synthetic constructor fills in the defaults for the missing properties
        val localConstructor: Constructor<WalletDetailsModel> = this.constructorRef
            ?: WalletDetailsModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask is the default-argument bitfield: each bit still set makes the constructor use
        // the declared default for that position, and the trailing null fills the marker
        // parameter.
        return localConstructor.newInstance(
            id,
            userId,
            targetId,
            goldNum,
            cashNum,
            timeline,
            clientTime,
            title,
            mask,
            null
        )
    }

    /**
     * Throws instead of writing JSON null, so callers that need nulls wrap this adapter with
     * nullSafe; the key order does not depend on which keys were present when reading.
     */
    override fun toJson(writer: JsonWriter, value: WalletDetailsModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("user_id")
        intAdapter.toJson(writer, value.userId)
        writer.name("target_id")
        intAdapter.toJson(writer, value.targetId)
        writer.name("gold_num")
        stringAdapter.toJson(writer, value.goldNum)
        writer.name("cash_num")
        stringAdapter.toJson(writer, value.cashNum)
        writer.name("timeline")
        intAdapter.toJson(writer, value.timeline)
        writer.name("client_time")
        longAdapter.toJson(writer, value.clientTime)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
