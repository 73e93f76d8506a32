/*
 * Converts between InviteEventDataModel and a JSON object keyed event_id, event_name, event_desc
 * and event_img. fromJson clears one mask bit per key it reads, using intAdapter for the id and
 * one shared stringAdapter for the three text fields. When all four keys arrive it calls the
 * constructor with named arguments. Otherwise it passes the mask to the reflected default-argument
 * constructor, cached in constructorRef, so each absent field takes its declared default. toJson
 * writes all four keys in fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import app.reflect.JsonUtil

class InviteEventDataModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<InviteEventDataModel>() {
    /**
     * Indices 0 to 3 follow this order and map to mask bits 1, 2, 4 and 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("event_id", "event_name", "event_desc", "event_img")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "eventId")

    /**
     * A single String adapter serves eventName, eventDesc and eventImg.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "eventName")

    @Volatile
    private var constructorRef: Constructor<InviteEventDataModel>? = null
    override fun fromJson(reader: JsonReader): InviteEventDataModel? {
        // A set bit marks a property missing from the JSON, to be filled with its default.
        var mask = -1
        var eventId = 0
        var eventName: String? = null
        var eventDesc: String? = null
        var eventImg: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    eventId = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("eventId", "event_id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // A null for any text field throws instead of becoming the empty-string
                    // default.
                    eventName = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("eventName", "event_name", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    eventDesc = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("eventDesc", "event_desc", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    eventImg = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("eventImg", "event_img", reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 1, 2, 4 and 8 cleared. If only event_name is missing, the mask is -1
        // & ~1 & ~4 & ~8 = -14, so bit 2 stays set and the reflective call makes eventName empty.
        return if (mask == -16) {
            // The null checks and the cast below cannot fail on this branch, because mask -16
            // means each text local got a non-null value.
            InviteEventDataModel(
                eventId = eventId!!,
                eventName = eventName
                    ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                eventDesc = eventDesc
                    ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                eventImg = eventImg as String
            )
        } else {
            // The parameter list is the four properties followed by the Int mask and the marker
            // type, the form of Kotlin's default-argument constructor.
            val localConstructor: Constructor<InviteEventDataModel>? =
                this.constructorRef
                    ?: InviteEventDataModel::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                    )
                        ?.also { this.constructorRef = it }
            val result =
                localConstructor!!.newInstance(
                    eventId,
                    eventName,
                    eventDesc,
                    eventImg,
                    mask,
                    null
                )
            result
        }
    }

    override fun toJson(writer: JsonWriter, value: InviteEventDataModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event_id")
        intAdapter.toJson(writer, value.eventId)
        writer.name("event_name")
        stringAdapter.toJson(writer, value.eventName)
        writer.name("event_desc")
        stringAdapter.toJson(writer, value.eventDesc)
        writer.name("event_img")
        stringAdapter.toJson(writer, value.eventImg)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(InviteEventDataModel)"
}
