/*
 * Converts VipUserDataModel to and from JSON with Moshi, using one delegate adapter per property
 * type. fromJson reads is_open, expiry_time and channel_code in any order, skips unknown keys, and
 * clears bits 0 to 2 of mask0 for the keys it finds. With all three present it calls the plain
 * constructor. Otherwise it calls the defaults constructor cached in constructorRef, so missing
 * keys take the values declared in VipUserDataModel. toJson writes all three keys every time.
 */
package com.elritix.data.network.model

import com.google.android.gms.internal.ads.StringNumberHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class VipUserDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<VipUserDataModel>() {
    private val options = JsonReader.Options.of("is_open",
            "expiry_time",
            "channel_code")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "isOpen")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "expiryTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "openChannelCode")

    @Volatile
    private var constructorRef: Constructor<VipUserDataModel>? = null

    @Suppress("Unchecked")
    override fun fromJson(reader: JsonReader): VipUserDataModel {
        // Bit 0 is is_open, bit 1 is expiry_time and bit 2 is channel_code. A bit still set after
        // the loop means that key never appeared.
        var mask0 = -1
        var isOpen: Boolean? = false
        var expiryTime: Long? = 0L
        var openChannelCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any of the three keys throws instead of using the default,
                    // and a repeated key keeps its last value.
                    isOpen = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isOpen",
                            "is_open", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    expiryTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("expiryTime",
                            "expiry_time", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    openChannelCode = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("openChannelCode",
                            "channel_code", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 has exactly bits 0 to 2 cleared. For example, {"is_open":true} leaves
        // 0xfffffffe, so the reflective call runs and yields expiryTime 0 and openChannelCode as
        // the empty string.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return VipUserDataModel(
                isOpen = isOpen as Boolean,
                expiryTime = expiryTime as Long,
                openChannelCode = openChannelCode as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (includes DefaultConstructorMarker)
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The signature is the three property types in declaration order, then the int
                // mask, then the marker class.
                localConstructor = VipUserDataModel::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, JsonUtil.markerClass)
                constructorRef = localConstructor
            }
            // openChannelCode may be null when channel_code was absent, which is accepted because
            // bit 2 stays set and the constructor substitutes the empty-string default.
            return (localConstructor.newInstance(
                isOpen, expiryTime, openChannelCode, mask0,
                null
            ) as VipUserDataModel)
        }
    }

    override fun toJson(writer: JsonWriter, value: VipUserDataModel?) {
        // A null model throws rather than being emitted as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_open")
        booleanAdapter.toJson(writer, value.isOpen)
        writer.name("expiry_time")
        longAdapter.toJson(writer, value.expiryTime)
        writer.name("channel_code")
        stringAdapter.toJson(writer, value.openChannelCode)
        writer.endObject()
    }

    /**
     * 38 equals the character count of the adapter label.
     */
    override fun toString(): String = StringNumberHelpers.stringWithCapacity(38, "GeneratedJsonAdapter\u0028VipUserDataModel\u0029")
}
