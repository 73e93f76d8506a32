/*
 * Converts ArpuConfigModel to and from a JSON object with the keys switch and event_arpu_list. The
 * int field goes through a Moshi int adapter, and the list goes through a List<ArpuEventModel>
 * adapter taken from the same Moshi instance. fromJson reads the keys in any order and skips
 * unknown ones. It throws if either key is absent or its value reads as null. toJson always writes
 * both keys, in a fixed order.
 */
package com.elritix.data.network.model

import androidx.work.MiscHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.reflect.JsonUtil

class ArpuConfigModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArpuConfigModel>() {
    /**
     * Each name's position here is the branch index that selectName returns in fromJson, so
     * reordering these names means renumbering the when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("switch", "event_arpu_list")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "switch")

    // parameterized type List<ArpuEventModel>
    private val listOfArpuEventModelAdapter: JsonAdapter<List<ArpuEventModel>> = moshi.adapter(MiscHelpers.parameterizedType(List::class.java, ArpuEventModel::class.java), emptySet(), "eventArpuList")

    override fun fromJson(reader: JsonReader): ArpuConfigModel? {
        reader.beginObject()
        var switchValue: Int? = null
        var eventArpuList: List<ArpuEventModel>? = null
        while (reader.hasNext()) {
            // selectName returns -1 for an unmatched key without consuming it, so skipName must
            // run before skipValue. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> switchValue = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("switch", "switch", reader)
                1 -> eventArpuList = listOfArpuEventModelAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("eventArpuList", "event_arpu_list", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Example: {"switch":1,"x":2,"event_arpu_list":[]} yields switch 1 and an empty list,
        // because only a missing or null value is rejected.
        return ArpuConfigModel(
                switch = switchValue ?: throw JsonUtil.missingProperty("switch", "switch", reader),
                eventArpuList = eventArpuList ?: throw JsonUtil.missingProperty("eventArpuList", "event_arpu_list", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ArpuConfigModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("switch")
        intAdapter.toJson(writer, value.switch)
        writer.name("event_arpu_list")
        listOfArpuEventModelAdapter.toJson(writer, value.eventArpuList)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(ArpuConfigModel)"
}
