/*
 * Reads and writes ArpuEventModel as a JSON object with the keys arpu, time_cycle, adjust_token
 * and adjust_event. It uses a double, an int and a string adapter from the given Moshi, and both
 * string fields share the one string adapter. fromJson stores each field in a nullable local while
 * it scans keys in any order. It builds the model only after endObject, throwing if any key is
 * absent or read as null. toJson writes all four keys in declaration order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil

class ArpuEventModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ArpuEventModel>() {

    /**
     * Each name's position fixes its branch index in fromJson's when: 0 is arpu, 1 is time_cycle,
     * 2 is adjust_token and 3 is adjust_event.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("arpu", "time_cycle", "adjust_token", "adjust_event")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "arpu")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "timeCycle")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "adjustToken")

    override fun fromJson(reader: JsonReader): ArpuEventModel? {
        reader.beginObject()
        var arpu: Double? = null
        var timeCycle: Int? = null
        var adjustToken: String? = null
        var adjustEvent: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> arpu = doubleAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("arpu", "arpu", reader)
                1 -> timeCycle = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("timeCycle", "time_cycle", reader)
                2 -> adjustToken = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("adjustToken", "adjust_token", reader)
                3 -> adjustEvent = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("adjustEvent", "adjust_event", reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is skipped before
                    // its value. Unknown keys are therefore ignored rather than causing a failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object that has every key except adjust_event gets through the loop, then
        // throws here on adjustEvent.
        return ArpuEventModel(
            arpu = arpu ?: throw JsonUtil.missingProperty("arpu", "arpu", reader),
            timeCycle = timeCycle ?: throw JsonUtil.missingProperty("timeCycle", "time_cycle", reader),
            adjustToken = adjustToken ?: throw JsonUtil.missingProperty("adjustToken", "adjust_token", reader),
            adjustEvent = adjustEvent ?: throw JsonUtil.missingProperty("adjustEvent", "adjust_event", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ArpuEventModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("arpu")
        doubleAdapter.toJson(writer, value.arpu)
        writer.name("time_cycle")
        intAdapter.toJson(writer, value.timeCycle)
        writer.name("adjust_token")
        stringAdapter.toJson(writer, value.adjustToken)
        writer.name("adjust_event")
        stringAdapter.toJson(writer, value.adjustEvent)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ArpuEventModel)"
    }
}
