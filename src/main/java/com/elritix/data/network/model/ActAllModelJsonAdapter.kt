/*
 * Reads and writes the JSON object of an event with Moshi. Every one of the ten keys may be
 * absent, in which case the model's default is used, but a key that is present with a JSON null
 * fails. fromJson clears one mask bit per key it reads. It then picks the primary constructor or a
 * reflected defaults constructor cached in constructorRef. toJson writes all ten keys back in
 * options order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.util2.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [ActAllModel]. Absent keys take the constructor's defaults.
 */
class ActAllModelJsonAdapter(moshi: Moshi) : JsonAdapter<ActAllModel>() {
    /**
     * Index i here is parameter i and mask bit i; url and img sit at indexes 8 and 9, so their
     * bits are 0x100 and 0x200.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("event_id", "event_name",
        "event_desc", "active_time", "expiry_time", "event_status", "fire_status", "is_need_login",
        "url", "img")

    /**
     * Serves event_id, event_status, fire_status and is_need_login; a null read through it throws
     * unexpectedNull.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "eventId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "eventName")

    /**
     * Serves active_time and expiry_time under the same null rule as the int keys.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "activeTime")

    @Volatile
    private var constructorRef: Constructor<ActAllModel>? = null

    /**
     * 33 is the exact length of the built name.
     */
    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(").append("ActAllModel").append(')') }

    override fun fromJson(reader: JsonReader): ActAllModel {
        // The Int and Long locals start at 0, not null, because newInstance unboxes them into
        // primitive parameters where a null would fail; for an absent key the 0 is only a
        // placeholder that the defaults constructor replaces.
        var eventId: Int? = 0
        // The String locals can still be null when passed to the defaults constructor, since the
        // bit of an absent key stays set and the model's default is used in its place.
        var eventName: String? = null
        var eventDesc: String? = null
        var activeTime: Long? = 0L
        var expiryTime: Long? = 0L
        var eventStatus: Int? = 0
        var fireStatus: Int? = 0
        var isNeedLogin: Int? = 0
        var url: String? = null
        var image: String? = null
        // Bit i of mask<i / 32> stands for parameter i; reading a key clears its bit, and a bit still
        // set makes the defaults constructor use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Every branch clears a bit, so the mask alone records which keys appeared.
            when (reader.selectName(options)) {
                0 -> {
                    eventId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId", "event_id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    eventName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventName", "event_name", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    eventDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventDesc", "event_desc", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    activeTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activeTime", "active_time", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    expiryTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiryTime", "expiry_time", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    eventStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventStatus", "event_status", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    fireStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fireStatus", "fire_status", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    isNeedLogin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNeedLogin", "is_need_login", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // Optional keys still reject an explicit null: {"url": null} throws here
                    // rather than falling back to the default.
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "img", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 is -1 with the low ten bits cleared, which happens only when each of the ten
        // keys was read, so every cast below meets a non-null value. Example: {"event_id": 5,
        // "url": "u"} leaves 0xfffffefe, so bits 1 to 7 and 9 stay set and those eight fields take
        // their defaults.
        if (mask0 == 0xfffffc00.toInt()) {
            // Every key with a default was present: call the constructor directly.
            return ActAllModel(
                eventId = eventId as Int,
                eventName = eventName as String,
                eventDesc = eventDesc as String,
                activeTime = activeTime as Long,
                expiryTime = expiryTime as Long,
                eventStatus = eventStatus as Int,
                fireStatus = fireStatus as Int,
                isNeedLogin = isNeedLogin as Int,
                url = url as String,
                image = image as String
            )
        } else {
            // Some keys were absent: the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<ActAllModel> = this.constructorRef
                ?: ActAllModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments match getDeclaredConstructor's order: the ten values, then mask0
            // holding the bits still set, then null for the marker.
            return localConstructor.newInstance(
                eventId,
                eventName,
                eventDesc,
                activeTime,
                expiryTime,
                eventStatus,
                fireStatus,
                isNeedLogin,
                url,
                image,
                mask0,
                null
            )
        }
    }

    /**
     * Rejects a null model, then writes the ten keys in options order, each through the same
     * adapter that reads it.
     */
    override fun toJson(writer: JsonWriter, value_: ActAllModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event_id")
        intAdapter.toJson(writer, value_.eventId)
        writer.name("event_name")
        stringAdapter.toJson(writer, value_.eventName)
        writer.name("event_desc")
        stringAdapter.toJson(writer, value_.eventDesc)
        writer.name("active_time")
        longAdapter.toJson(writer, value_.activeTime)
        writer.name("expiry_time")
        longAdapter.toJson(writer, value_.expiryTime)
        writer.name("event_status")
        intAdapter.toJson(writer, value_.eventStatus)
        writer.name("fire_status")
        intAdapter.toJson(writer, value_.fireStatus)
        writer.name("is_need_login")
        intAdapter.toJson(writer, value_.isNeedLogin)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("img")
        stringAdapter.toJson(writer, value_.image)
        writer.endObject()
    }
}
